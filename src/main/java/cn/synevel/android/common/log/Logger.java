/*
 * Filters Android log calls against one static threshold that starts at ERROR; each method logs
 * only when its own level passes the threshold, and otherwise returns 0.
 */
package cn.synevel.android.common.log;

import android.util.Log;

import java.text.MessageFormat;

public class Logger
{

    private static Level level = Level.ERROR;

    public static void setLevel(Level level){
        if(level != null){
            Logger.level = level;
        }
    }

    public static int debug(String tag, String msg){
        return Level.DEBUG.includes(level)? Log.d(tag, msg):0;
    }

    /**
     * The message is a MessageFormat pattern, so {0}-style placeholders are filled from the
     * arguments and single quotes act as escapes.
     */
    public static int info(String tag, String msg, Object ... arguments){
        return Level.INFO.includes(level)? Log.i(tag, MessageFormat.format(msg, arguments)):0;
    }

    public static int warn(String tag, String msg){
        return Level.WARN.includes(level)? Log.w(tag, msg):0;
    }

    public static int error(String tag, String msg){
        return Level.ERROR.includes(level)? Log.e(tag, msg):0;
    }

    public static int error(String tag, String msg, Throwable tr){
        return Level.ERROR.includes(level)? Log.e(tag, msg, tr):0;
    }

    public enum Level{
        VERBOSE(1), DEBUG(2), INFO(3), WARN(4), ERROR(5), NONE(100);
        private int value;

        Level(int value){
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * True when the given threshold is not above this level; e.g. with threshold WARN(4),
         * ERROR.includes gives 4 <= 5 true, DEBUG.includes gives 4 <= 2 false, and NONE(100)
         * blocks every call.
         */
        public boolean includes(Level level){
            return level.getValue() <= this.value;
        }
    }
}
