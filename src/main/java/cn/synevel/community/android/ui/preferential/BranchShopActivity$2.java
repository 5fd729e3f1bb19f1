package cn.synevel.community.android.ui.preferential;

import android.view.View;

import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;

/**
 * Phone click handler that dials the captured branch number.
 */
class BranchShopActivity$2 implements android.view.View.OnClickListener {
    final BranchShopActivity activity;
    final String phone;

    BranchShopActivity$2(BranchShopActivity activity, String s) {
        this.activity = activity;
        phone = s;
    }

    @Override
    public void onClick(View view) {
        PhoneDialUtils.dialPhoneNumber(activity, phone);
    }
}
