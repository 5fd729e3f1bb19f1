/*
 * Subclass of RoomService that holds an Android Context; each call to getInstance_ returns a new
 * object. rebind swaps the context and runs init_ again.
 */
package cn.synevel.community.android.core.service;

import android.content.Context;

public final class RoomService_
    extends RoomService
{

    private Context context_;

    private RoomService_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The constructor is private, so this is the only way to create one.
     */
    public static RoomService_ getInstance_(Context context) {
        return new RoomService_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
