/*
 * Shows one detail card per branch of a shop, using the shop name and branch list passed in the
 * starting intent. onCreate reads both extras, and then init finds the container and inflates a
 * card for each branch in list order. Each card hides the address, phone or traffic row, together
 * with its separator, when that value is empty. Tapping the address opens a map for that single
 * branch, and tapping the phone dials it.
 */
package cn.synevel.community.android.ui.preferential;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;

import java.util.ArrayList;

/**
 * 展示多个分店铺信息的页面
 */

public class BranchShopActivity extends BaseActionBarActivity {
    private LinearLayout mDynamicContainer;
    private ArrayList<BranchPlaza> mList;
    /**
     * 记录商家名称
     */
    String shopName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferential_branch_shop_layout);

        // The shop name is the fallback title for branches with no name of their own, and it is
        // also passed as the map title.
        shopName = getIntent().getStringExtra("cn.synevel.community.android.extra.map_plaza");
        mList = getIntent().getExtras().getParcelableArrayList("cn.synevel.community.android.extra.map_branch_plaza_list");

        init();
    }

    public void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDynamicContainer = (LinearLayout) findViewById(R.id.dynamic_container);
        fillBranchShop();
    }

    private void fillBranchShop() {
        // A null or empty list leaves the container with no cards.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {

                View v = getBranchDetailView(mList.get(i));
                mDynamicContainer.addView(v);
            }
        }
    }

    /**
     * Builds one card. Each of the three optional rows follows the same rule: it shows its label
     * prefix plus the value when the value is non-empty, and otherwise the row and its separator
     * are hidden.
     */
    private View getBranchDetailView(final BranchPlaza brandPlaza) {
        final String phone = brandPlaza.getPhone();
        String address = brandPlaza.getAddress();
        String trafficRoute = brandPlaza.getTrafficRoute();
        // Inflated without a parent, then added to the container by fillBranchShop.
        View v = LayoutInflater.from(this).inflate(R.layout.preferential_branch_shop_common_item, null);

        TextView brandTitle = (TextView) v.findViewById(R.id.tv_title);
        String name = TextUtils.isEmpty(brandPlaza.getName()) ? shopName : brandPlaza.getName();
        brandTitle.setText(name);

        TextView tvAddress = (TextView) v.findViewById(R.id.tv_address);
        View separatorView1 = v.findViewById(R.id.iv_separator_address);
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(getString(R.string.address) + address);
            // A one-element list is built once per card, so the map shows only the tapped branch.
            final ArrayList<BranchPlaza> branchList = new ArrayList<BranchPlaza>(1);
            branchList.add(brandPlaza);
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMap(shopName, shopName, branchList);
                }
            });
        } else {
            tvAddress.setVisibility(View.GONE);
            separatorView1.setVisibility(View.GONE);
        }

        TextView tvPhone = (TextView) v.findViewById(R.id.tv_phone);
        View separatorView2 = v.findViewById(R.id.iv_separator_phone);
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(getString(R.string.phone) + phone);
            // Dials the captured branch number.
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneDialUtils.dialPhoneNumber(BranchShopActivity.this, phone);
                }
            });
        } else {
            tvPhone.setVisibility(View.GONE);
            separatorView2.setVisibility(View.GONE);
        }

        TextView tvTraffic = (TextView) v.findViewById(R.id.tv_traffic);
        View separatorView3 = v.findViewById(R.id.iv_separator_traffic);
        // The traffic row only shows text; it has no click action.
        if (!TextUtils.isEmpty(trafficRoute)) {
            tvTraffic.setText(getString(R.string.traffic_route) + trafficRoute);
        } else {
            tvTraffic.setVisibility(View.GONE);
            separatorView3.setVisibility(View.GONE);
        }

        return v;
    }

}
