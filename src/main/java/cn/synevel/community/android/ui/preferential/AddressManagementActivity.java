/*
 * Manages a list of named addresses. The current location is shown first, followed by the rows
 * stored through the DAO, and an empty table is first seeded from a string array. Tapping a row
 * that has coordinates makes it the selected address through AddressManager and closes the screen.
 * Tapping a row's setting link opens the map picker with the row id as request code.
 * onActivityResult receives the picked place as integer microdegrees. With INDEX_ADD it only
 * records the place for clickSubmit to insert under the typed name; any other code updates the
 * stored row with that id. Every change rebuilds the list.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.AddressLocal;
import cn.synevel.community.android.core.service.AddressManager;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理界面
 */
public class AddressManagementActivity extends BaseActionBarActivity {
    TextView tvPlaceChoosed;
    ViewAnimator mViewAnimator;
    CommunityApplication app;

    LinearLayout addressContainer;
    EditText evEditName;

    /**
     * These fields hold the last picked place between onActivityResult and savePlaceChoosed. A
     * value of 0 in either coordinate means no usable pick.
     */
    private String addressChoosed;
    private String addressName;
    private int latChoosed;
    private int lonChoosed;

    /**
     * INDEX_ADD is the request code for picking a place for a new address, which is also why
     * onActivityResult returns early for it.
     */
    private static final int INDEX_ADD = 0;
    private static final int INDEX_EDIT = 1;
    /**
     * This field is only set here, so every edited address also becomes the selected one.
     */
    private boolean isSelectedWhenSetting = true;

    /**
     * init runs once the views are bound, so addressContainer exists when the list is first built.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        refreshAddressListView();
    }

    /**
     * 刷新地址列表
     */
    private void refreshAddressListView() {
        // The container is cleared first so that each refresh rebuilds the list instead of
        // appending duplicate rows.
        addressContainer.removeAllViews();

        // 将当前位置信息显示在第一个位置
        AddressLocal addressLocal = app.getCurrentLocation();
        // The title is set on each refresh, so the first row always carries the current-location
        // label.
        addressLocal.setName(getString(R.string.current_location_title));
        attachOneLocalAddress(addressLocal);

        fillAddressSavedLocal();
    }

    /**
     * 显示数据库中保存的地址，若没有则先用初始地址列表初始化
     */
    private void fillAddressSavedLocal() {
        List<cn.synevel.community.android.persistence.dao.AddressLocal> localAddressList = app.getDaoManager().getAddressLocalDao().queryBuilder().list();
        // A null or empty query result both trigger seeding. The seeded rows are inserted and also
        // shown right away, without a second query.
        if (localAddressList == null || localAddressList.size() == 0) {
            localAddressList = new ArrayList<>();
            // 若数据库中不存在，则插入初始地址（未设置位置）
            String[] initAddressArr = getResources().getStringArray(R.array.init_address_array);
            for (String addrName : initAddressArr) {
                cn.synevel.community.android.persistence.dao.AddressLocal addressLocal =
                        new cn.synevel.community.android.persistence.dao.AddressLocal(null, addrName, "未设置", null, null, false);
                app.getDaoManager().getAddressLocalDao().insert(addressLocal);
                localAddressList.add(addressLocal);
            }
        }
        for (cn.synevel.community.android.persistence.dao.AddressLocal addressLocal : localAddressList) {
            // Each DAO row is wrapped in the core AddressLocal bean before being attached.
            attachOneLocalAddress(new AddressLocal(addressLocal));
        }
    }

    private void attachOneLocalAddress(final AddressLocal local) {
        if (local == null) {
            return;
        }
        // An empty or null address falls back to the address_none string.
        String addressStr = TextUtils.isEmpty(local.getAddress()) ? getString(R.string.address_none) : local.getAddress();

        View view = getLayoutInflater().inflate(R.layout.preferential_address_list_item, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        TextView tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        View currentPointView = view.findViewById(R.id.current_point);
        // The dot and the highlight colour mark the one address AddressManager reports as
        // selected.
        boolean isCurrentAddr = AddressManager.getInstance().isSelected(local);
        currentPointView.setVisibility(isCurrentAddr ? View.VISIBLE : View.INVISIBLE);
        tvName.setTextColor(getResources().getColor(isCurrentAddr ? R.color.c7 : R.color.normal));

        tvName.setText(local.getName());
        tvAddress.setText(addressStr);
        // 切换设置地址
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row missing either coordinate, such as a seeded one, ignores the tap and the
                // screen stays open.
                if (local.getLatitude() == null || local.getLongitude() == null) {
                    return;
                }
                AddressManager.getInstance().selectAddress(local);
                finish();
            }
        });

        // 没有 id 的地址（当前位置）不可编辑
        if (local.getId() == null) {
            tvSetting.setVisibility(View.GONE);
        } else {
            // 编辑地址
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressManagementActivity.this, SinglePointMapActivity_.class);
                    intent.putExtra("cn.synevel.community.android.extra.map_mode", true);
                    intent.putExtra("address_name", local.getName());
                    // The row id doubles as the request code, so id 7 comes back as requestCode 7
                    // and updates row 7.
                    int requestCode = local.getId().intValue();
                    startActivityForResult(intent, requestCode);
                }
            });
        }

        addressContainer.addView(view);
    }

    void clickSubmit() {
        savePlaceChoosed();
    }

    void clickPlaceChoose() {
        Intent intent = new Intent(this, SinglePointMapActivity_.class);
        intent.putExtra("cn.synevel.community.android.extra.map_mode", true);
        startActivityForResult(intent, INDEX_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data, for example from a cancelled picker, changes nothing.
        if (null == data) {
            return;
        }

        cn.synevel.community.android.persistence.dao.AddressLocal choosedAddress = new cn.synevel.community.android.persistence.dao.AddressLocal();

        // Missing extras default to 0, and that is caught by the check just below.
        latChoosed = data.getIntExtra("lat", 0);
        lonChoosed = data.getIntExtra("lon", 0);
        if (latChoosed == 0 || lonChoosed == 0) {
            return;
        }

        addressChoosed = data.getStringExtra("address");
        addressName = data.getStringExtra("address_name");

        if (!TextUtils.isEmpty(addressName)) {
            choosedAddress.setName(addressName);
        }
        // The picked address is shown in both the add and the edit case.
        tvPlaceChoosed.setText(addressChoosed);
        // 新增地址时只记下所选位置，输入名称后由提交插入
        if (requestCode == INDEX_ADD) {
            return;
        }

        // Dividing by 1E6 turns the integer into degrees; for example, 31230416 becomes 31.230416.
        choosedAddress.setLatitude(latChoosed / 1E6);
        choosedAddress.setLongitude(lonChoosed / 1E6);
        choosedAddress.setAddress(addressChoosed);
        // 请求码即被编辑地址的 id
        choosedAddress.setId(Long.valueOf(requestCode));

        // 未返回名称时保留原有名称
        if (TextUtils.isEmpty(addressName)) {
            cn.synevel.community.android.persistence.dao.AddressLocal existing =
                    app.getDaoManager().getAddressLocalDao().load(Long.valueOf(requestCode));
            if (existing != null) {
                choosedAddress.setName(existing.getName());
            }
        }
        app.getDaoManager().getAddressLocalDao().update(choosedAddress);
        if (isSelectedWhenSetting) {
            AddressManager.getInstance().selectAddress(new AddressLocal(choosedAddress));
        }
        // The list is rebuilt so the edited row and the selection marker reflect the update.
        refreshAddressListView();
    }

    /**
     * 根据选择的位置和输入的名称构建地址并保存
     */
    private void savePlaceChoosed() {
        // Without a chosen place nothing is saved.
        if (latChoosed == 0 || lonChoosed == 0) {
            return;
        }

        AddressLocal addressLocal = new AddressLocal();
        addressLocal.setAddress(addressChoosed);
        // The same microdegree conversion as in onActivityResult is used here.
        addressLocal.setLatitude(latChoosed / 1E6);
        addressLocal.setLongitude(lonChoosed / 1E6);
        // The name is taken exactly as typed and may be empty.
        addressLocal.setName(evEditName.getEditableText().toString());
        app.getDaoManager().getAddressLocalDao().insert(addressLocal);
        refreshAddressListView();
    }

}
