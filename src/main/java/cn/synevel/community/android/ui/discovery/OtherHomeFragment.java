/*
 * Home fragment offering three entries that open the public phone, utilities and item list
 * screens. The item list entry is shown only when the current community enables it. The
 * OtherHomeFragment_ subclass fills in its fields and wires its click methods.
 */
package cn.synevel.community.android.ui.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.community.android.ui.mall.ItemListActivity_;
import cn.synevel.community.dto.Community;

public class OtherHomeFragment extends BaseFragment {

    RelativeLayout itemListLayout;

    CommunityApplication app;

    void clickPublicPhone() {
        startActivity(new Intent(getActivity(), PublicPhoneActivity_.class));

    }

    void clickPublicMulti() {
        startActivity(new Intent(getActivity(), UtilitiesActivity_.class));

    }

    void clickPublicExclusive() {
        startActivity(new Intent(getActivity(), ItemListActivity_.class));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a changed community takes effect on return. A null community
        // or a null switch hides the entry.
        Community community = app.getCommunity();
        if (community != null && community.getYzzxSwitch() != null && community.getYzzxSwitch()) {
            itemListLayout.setVisibility(View.VISIBLE);
        } else {
            itemListLayout.setVisibility(View.GONE);
        }
    }

}
