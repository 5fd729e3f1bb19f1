package cn.synevel.community.android.ui.preferential;

import android.view.View;

import java.util.ArrayList;

/**
 * Address click handler that opens the map for a single branch.
 */
class BranchShopActivity$1 implements android.view.View.OnClickListener {
    final BranchShopActivity activity;
    final ArrayList branchList;

    BranchShopActivity$1(BranchShopActivity activity, ArrayList list) {
        this.activity = activity;
        branchList = list;
    }

    @Override
    public void onClick(View view) {
        activity.showMap(activity.shopName, activity.shopName, branchList);
    }
}
