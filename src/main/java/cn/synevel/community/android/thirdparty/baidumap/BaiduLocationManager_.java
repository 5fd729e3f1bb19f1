/*
 * Final subclass built through getInstance_, which returns a new instance on every call and runs
 * the parent constructor, so each call registers, configures and starts its own location client.
 * init_ is empty, so rebind only swaps the stored context.
 */
package cn.synevel.community.android.thirdparty.baidumap;

import android.content.Context;

public final class BaiduLocationManager_
    extends BaiduLocationManager
{

    private Context context_;

    private BaiduLocationManager_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static BaiduLocationManager_ getInstance_(Context context) {
        return new BaiduLocationManager_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
