package cn.synevel.community.android.persistence.pref;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class DefaultPrefs_
    extends SharedPreferencesHelper
{

    public DefaultPrefs_(Context context) {
        super(context.getSharedPreferences("DefaultPrefs", 0));
    }

    public StringPrefField sessionToken() {
        return stringField("sessionToken", "");
    }

    public StringPrefField couponMobile() {
        return stringField("couponMobile", "");
    }

}
