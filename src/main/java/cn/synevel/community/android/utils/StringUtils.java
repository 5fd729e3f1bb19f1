/*
 * Formats dates, durations, money, counts and distances as display strings, hashes text with MD5
 * into lowercase hex, and fills TextViews with optional values. The date helpers build a new
 * SimpleDateFormat with Locale.CHINA on each call and use the default time zone. The range helpers
 * reuse dateLongToString and dateLongToStringShort. MD5Encode relies on HexEncode for its text
 * output.
 */
package cn.synevel.community.android.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.synevel.community.android.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public class StringUtils {
	/**
	 * Pattern ".00" prints two decimals but no integer digit below one: 3.5 gives "3.50" and 0.5
	 * gives ".50".
	 */
	static DecimalFormat decimalFormat = new DecimalFormat(".00");

    public static final String DATE_FORMAT_YMD = "yyyy年MM月dd日";

    public static final String DATE_FORMAT_MD="MM月dd日";
    public static final String DATE_FORMAT_DATE_TIME="yyyy-MM-dd HH:mm";
    public static String dateLongToString(String format, long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format,Locale.CHINA);
        return dateFormat.format(new Date(time));
    }
    public static String dateLongToString(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_YMD,Locale.CHINA);
        return dateFormat.format(new Date(time));
    }
    public static String dateLongToStringShort(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_MD,Locale.CHINA);
        return dateFormat.format(new Date(time));
    }
    public static String dateStartToEnd(long startTime, long endTime){
        return dateLongToString(startTime)+" ~ "+dateLongToString(endTime);
    }
    public static String dateStartToEndShort(long startTime,long endTime){
        return dateLongToStringShort(startTime)+" ~ "+dateLongToStringShort(endTime);
    }
    public static String dateStartToEnd(long startTime, long endTime,String separator){
        return dateLongToString(startTime)+separator+dateLongToString(endTime);
    }
    /**
     * Two dates give a range. An end date alone gives the date_suffix and colon strings before
     * that date. A start date alone, or no dates, gives no_expired. The activity is used only to
     * read string resources.
     */
    public static String dateStartToEndFormatted(Activity activity, Date startDate, Date endDate){
        if (startDate != null && endDate != null) {
            return dateLongToString(startDate.getTime())+" ~ "+dateLongToString(endDate.getTime());
        }
        if (endDate != null) {
            return activity.getResources().getString(R.string.date_suffix)
                    + activity.getResources().getString(R.string.colon) + dateLongToString(endDate.getTime());
        }
        return activity.getResources().getString(R.string.no_expired);
    }
    public static long dateStringToLong(String dateString, String format) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format,Locale.CHINA);
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException ex) {
            date = null;
        }
        // Returns -1 when the text does not match the pattern, so callers test for -1 rather than
        // catch ParseException.
        return date != null ? date.getTime() : -1L;
    }

    public static String howLong(String hourFmt,String dayFmt,long start, long end){
        long diff = Math.abs(start-end);
        // Integer division floors to whole hours before the double conversion, so 23 h 59 min
        // takes the hourly form as 23. Thirty hours gives 30 / 24 = 1.25, printed as 1 day.
        double diffHour = diff / (60 * 60 * 1000);
        if(diffHour <=23) return String.valueOf((int)diffHour)+hourFmt;
        return String.valueOf((int)(diffHour/24))+dayFmt;
    }
    public static String howLongToEnd(String dayFormat, String hourMinuteFormat,String plus72, long startTime, long endTime){
        long diff = Math.abs(endTime-startTime);
        int hour = (int) (diff / (60*60*1000));
        // Under 24 hours the format gets hours and leftover minutes, so 5 h 30 min passes 5 and
        // 30. Up to 72 hours it gets whole days, so 50 hours gives 2. Beyond that it gets plus72
        // followed by "3".
        if(hour <24){
            int minute = (int) ((diff-hour*3600000)/60/1000);
            return String.format(hourMinuteFormat,hour,minute);
        } else {
            if(hour <= 72){
                return String.format(dayFormat,hour / 24);
            } else {
                return String.format(dayFormat,plus72 + "3");
            }
        }

    }

    /**
     * The input is in hundredths: 1200 has no remainder and becomes "12", while 1250 keeps two
     * decimals as "12.50".
     */
    public static String formatMoney(double money) {
        DecimalFormat dm;
        double v = money % 100;
        if (v == 0) {
            dm = new DecimalFormat("0.##");
        } else {
            dm = new DecimalFormat("0.00");
        }
        return dm.format(money / 100);
    }

    public static String formatTimes(int time){
        // From 10000 up, counts are shown in 万. 15000 divides by 100 and prints "1.5万", while
        // 12345 uses one fixed decimal and prints "1.2万".
        if(time >= 10000){
            DecimalFormat dm;
            if(time % 100 == 0){
                dm = new DecimalFormat("0.#");
            } else {
                dm = new DecimalFormat("0.0");
            }
            return dm.format(time / 10000d) +"万";
        }
        return String.valueOf(time);
    }

    public static String formatDistance(int distance){
        // From 1000 up, metres become kilometres: 2000 gives "2公里" and 1500 gives "1.5公里", while
        // 800 stays "800米".
        if(distance >= 1000){
            DecimalFormat dm;
            if(distance % 1000 == 0){
                dm = new DecimalFormat("0.#");
            } else {
                dm = new DecimalFormat("0.0");
            }
            return dm.format(distance / 1000d) +"公里";
        }
        return distance +"米";
    }

    public static String getMD5(String s) {

        final byte[] result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            result = digest.digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder ret = new StringBuilder(result.length << 1);

        for (byte item : result) {
            // Zero-pads bytes below 0x10 so each byte gives exactly two hex digits and the result
            // is 32 characters.
            if ((item & 0xff) < 0x10)
                ret.append("0");
            ret.append(Integer.toHexString(item & 0xff));
        }
        return ret.toString();
    }



    /**
     * Hashes the raw bytes and hex-encodes them through HexEncode; if MD5 is unavailable it
     * returns the empty string instead of throwing.
     */
    public static String MD5Encode(byte[] src) {
        String value = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(src);
            value = HexEncode(md.digest());
        } catch (NoSuchAlgorithmException e1) {
            return value;
        }
        return value;
    }

    public static String MD5Encode(String src) {
        // getBytes() uses the platform default charset, unlike getMD5, which always encodes as
        // UTF-8.
        return MD5Encode(src.getBytes());
    }


    public static void setValueForUI(TextView v, String s) {

        // Only null hides the view; an empty or blank string still shows it, with empty text after
        // trimming.
        if (null != s) {
            v.setVisibility(View.VISIBLE);
            v.setText(s.trim());

        } else {
            v.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the trimmed s when lang3 StringUtils.isNotEmpty accepts it, otherwise falls back to srcText.
     */
    public static void setValueForUI(TextView v, String srcText, String s) {

        if (org.apache.commons.lang3.StringUtils.isNotEmpty(s)) {
            v.setText(s.trim());
        } else {
            v.setText(srcText);
        }

    }

    public static void main(String[] args) {
        System.out.println(MD5Encode("123456".getBytes()));

    }

    public static String HexEncode(byte[] buf) {
        final StringBuilder ret = new StringBuilder(buf.length << 1);

        for (final byte item : buf) {
            // Writes the high nibble, then the low nibble, so every byte becomes two lowercase hex
            // digits with no separate padding check.
            ret.append(Integer.toHexString((item & 0xf0) >>> 4));
            ret.append(Integer.toHexString(item & 0x0f));
        }
        return ret.toString();
    }
    public static String nullToStirng(Object object){
    	// Null becomes "" here and "0" in nullToZeroString; anything else gives its toString.
    	return object==null ? "" : object.toString();
    }
    public static String nullToZeroString(Object object){
    	return object==null ? "0" : object.toString();
    }
    public static String formatPrice(double price) {
        return decimalFormat.format(price);
    }

}
