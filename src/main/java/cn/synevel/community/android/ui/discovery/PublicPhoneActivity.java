/*
 * Shows a community's public phone numbers in two linked lists: categories on one side and the
 * phone names of the selected category on the other. Tapping a name dials it, and a long press
 * offers to add or remove it from a locally stored frequent list. init loads the saved frequent
 * phones, fetches the phone data and groups it by category into catPhoneMap, putting a frequent
 * category first when any exist. Adding or removing a frequent phone updates the database,
 * frequentPublicPhones, catPhoneMap and the category names together, and shifts currentCatPosition
 * so the highlight stays on the same category.
 */
package cn.synevel.community.android.ui.discovery;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.persistence.dao.FrequentPublicPhone;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.ui.common.utils.PopWindowUtils;
import cn.synevel.community.dto.other.PublicPhone;
import cn.synevel.community.dto.other.PublicPhoneResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PublicPhoneActivity extends BaseActionBarActivity {


    CommunityApplication app;
    ListView phoneLv;
    ListView catLv;
    RemoteServiceProcessor<PublicPhoneResponse> businessProcessor;
    BgColorArrayAdapter<String> catAdapter;
    /**
     * Kept after loading so that selectCat and the frequent-phone updates can read and edit its
     * category name list. Each such edit is followed by catAdapter.notifyDataSetChanged().
     */
    PublicPhoneResponse publicPhoneResponse;
    //常用电话列表,如果为空，则表示没有
    List<FrequentPublicPhone> frequentPublicPhones = null;
    //Key是电话分类名称-电话列表
    Map<String, List<PublicPhone>> catPhoneMap = new HashMap<>();
    private ArrayAdapter<String> phoneAdapter;
    /**
     * Backing list of phoneAdapter, holding names in the same order as publicPhones. A position in
     * the phone list therefore indexes both lists.
     */
    private List<String> phones = new ArrayList<>();
    /**
     * Phones of the category currently shown. The long-press handler and selectPhone look entries
     * up here by list position.
     */
    List<PublicPhone> publicPhones = new ArrayList<>();
    /**
     * Index of the highlighted category, or -1 for none. Starting at -1 makes the first
     * selectCat(0) always fill the phone list. BgColorArrayAdapter reads it to choose row colours.
     */
    private int currentCatPosition = -1;

    /**
     * Runs once the list views are bound. Frequent phones are loaded first so that sendRequest can
     * add the frequent category.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getAllFrequentPhones();
        //电话适配器
        phoneAdapter = new ArrayAdapter<>(this, R.layout.other_public_phone_list_item, phones);
        phoneLv.setAdapter(phoneAdapter);

        phoneLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into publicPhones because selectCat fills phones and
                // publicPhones in the same order.
                longClickPhone = publicPhones.get(position);
                // The popup is built once on the first long press and reused afterwards. Only its
                // label is reset on each press.
                if (popupWindow == null) {
                    createPopuwindow();
                }
                TextView frequentTv = (TextView) popupView.findViewById(R.id.tv_frequent);
                // Matching is by name only. The click handler in createPopuwindow later reads this
                // label to decide between adding and removing.
                if (indexOf(frequentPublicPhones, longClickPhone) == -1) {
                    frequentTv.setText("点击设为常用电话");
                } else {
                    frequentTv.setText("点击取消常用电话");
                }
                PopWindowUtils.showPopWindow(popupWindow, view);
                return true;
            }
        });
        //加载电话分类和电话列表
        businessProcessor.process(this, true, new DefaultRemoteService<PublicPhoneResponse>() {

            @Override
            public PublicPhoneResponse sendRequest() {
                publicPhoneResponse = RemoteClientFactory.otherRestClient().getPublicPhones(app.getCommunity().getTid());
                // With no category names, the method returns before grouping. renderUi repeats the
                // same check and leaves both lists empty.
                if (publicPhoneResponse == null || publicPhoneResponse.getCategoryNames() == null || publicPhoneResponse.getCategoryNames().size() <= 0)
                    return publicPhoneResponse;
                // Groups phones by category name in response order. Example: A in X, B in Y and C
                // in X give X=[A,C] and Y=[B].
                for (PublicPhone publicPhone : publicPhoneResponse.getPublicPhones()) {
                    if (catPhoneMap.containsKey(publicPhone.getCategoryName())) {
                        catPhoneMap.get(publicPhone.getCategoryName()).add(publicPhone);
                    } else {
                        List<PublicPhone> list = new ArrayList();
                        list.add(publicPhone);
                        catPhoneMap.put(publicPhone.getCategoryName(), list);
                    }
                }
                // Frequent rows are converted to PublicPhone copies. Inserting the name at index 0
                // makes the frequent category the first one, which renderUi selects by default.
                if (frequentPublicPhones != null && frequentPublicPhones.size() > 0) {
                    catPhoneMap.put("常用电话", batchCopy(frequentPublicPhones));
                    publicPhoneResponse.getCategoryNames().add(0, "常用电话");
                }

                return publicPhoneResponse;
            }

            @Override
            public void renderUi(PublicPhoneResponse response) {
                if (response == null || response.getCategoryNames() == null || response.getCategoryNames().size() <= 0)
                    return;

                //电话分类适配器
                catAdapter = new BgColorArrayAdapter<>(PublicPhoneActivity.this, R.layout.other_public_phone_cat_list_item, response.getCategoryNames());

                catLv.setAdapter(catAdapter);
                // Selects the first category, which is the frequent one when it was added in
                // sendRequest.
                selectCat(0);
            }
        });
    }

    /**
     * Tapping the category that is already current does nothing. Otherwise phones and publicPhones
     * are rebuilt from catPhoneMap, and both adapters are refreshed so the highlight moves to the
     * new row.
     */
    void selectCat(int position) {
        String catName = publicPhoneResponse.getCategoryNames().get(position);

        if (currentCatPosition != position) {
            currentCatPosition = position;
            publicPhones = catPhoneMap.get(catName);
            phones.clear();
            for (PublicPhone publicPhone : publicPhones) {
                phones.add(publicPhone.getName());
            }
            phoneAdapter.notifyDataSetChanged();
            catAdapter.notifyDataSetChanged();
        }

    }

    /**
     * When the frequent category is new, it goes in at index 0 and every other category moves down
     * one. currentCatPosition is then increased so the same category stays highlighted: a current
     * position of 2 becomes 3.
     */
    final void addFrequentPhone(PublicPhone phone) {
        //没有常用电话这个分类，说明之前是没有常用电话
        if (!publicPhoneResponse.getCategoryNames().contains("常用电话")) {
            publicPhoneResponse.getCategoryNames().add(0, "常用电话");
            List<PublicPhone> list = new ArrayList<>();
            list.add(phone);
            catPhoneMap.put("常用电话", list);
            currentCatPosition++;
        } else {
            catPhoneMap.get("常用电话").add(phone);

        }
        catAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first frequent entry with the same name. The break stops the for-each loop right
     * after the removal, so the list is not iterated again after being changed.
     */
    final void removeFrequentPhone(PublicPhone phone) {
        //从frequentPublicPhones 中去除
        for (FrequentPublicPhone frequentPublicPhone : frequentPublicPhones) {
            if (StringUtils.equals(phone.getName(), frequentPublicPhone.getName())) {
                frequentPublicPhones.remove(frequentPublicPhone);
                break;
            }
        }

        // When the last frequent phone is gone, the category at index 0 is dropped and the others
        // move up. If it was the one shown, the position resets to -1 so selectCat(0) reloads the
        // list. Otherwise the position drops by one: 3 becomes 2.
        if (frequentPublicPhones == null || frequentPublicPhones.size() == 0) {
            //删除常用电话这个分类
            catPhoneMap.remove("常用电话");
            publicPhoneResponse.getCategoryNames().remove(0);
            catAdapter.notifyDataSetChanged();
            if (currentCatPosition == 0) {
                currentCatPosition = -1;
                selectCat(0);
            } else {
                currentCatPosition--;
            }
        } else {
            //去除catPhoneMap 中去除
            Iterator<PublicPhone> iterator = catPhoneMap.get("常用电话").iterator();
            while (iterator.hasNext()) {
                PublicPhone publicPhone = iterator.next();
                if (StringUtils.equals(phone.getName(), publicPhone.getName())) {
                    iterator.remove();
                }
            }
            // The visible phone list only needs rebuilding when the frequent category is the one
            // shown.
            if (currentCatPosition == 0) {
                publicPhones = catPhoneMap.get("常用电话");
                phones.clear();
                for (PublicPhone publicPhone : publicPhones) {
                    phones.add(publicPhone.getName());
                }
                phoneAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dials the numbers of the phone at the tapped position in publicPhones.
     */
    void selectPhone(int position) {
        PhoneDialUtils.dialPhoneNumber(this, publicPhones.get(position).getPhones(), false);
    }

    View popupView;
    PopupWindow popupWindow;
    PublicPhone longClickPhone;

    /**
     * Builds the long-press popup. PopupWindow needs a background drawable for touches outside it
     * to dismiss it, hence the PaintDrawable.
     */
    final void createPopuwindow() {
        popupView = getLayoutInflater().inflate(R.layout.other_public_phone_popupwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        final TextView view = (TextView) popupView.findViewById(R.id.tv_frequent);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置常用电话
                if (!StringUtils.contains(view.getText().toString(), "取消")) {
                    // The copy is built with a null id. getFrequentId later reads the id from this
                    // same object for deleteByKey, so the insert must set it on the object.
                    FrequentPublicPhone frequentPublicPhone = copy(longClickPhone);
                    app.getDaoManager().getFrequentPublicPhoneDao().insert(frequentPublicPhone);
                    frequentPublicPhones.add(frequentPublicPhone);
                    addFrequentPhone(longClickPhone);
                } else {
                    // The key is looked up before removeFrequentPhone runs, because that method
                    // removes the entry from frequentPublicPhones, which getFrequentId searches.
                    app.getDaoManager().getFrequentPublicPhoneDao().deleteByKey(getFrequentId(longClickPhone));
                    removeFrequentPhone(longClickPhone);
                }
                popupWindow.dismiss();
            }

        });
    }

    /**
     * Returns the id of the first frequent entry with the same name, or null when none matches.
     */
    final Long getFrequentId(PublicPhone phone) {
        for (FrequentPublicPhone frequentPublicPhone : frequentPublicPhones) {
            if (StringUtils.equals(frequentPublicPhone.getName(), phone.getName())) {
                return frequentPublicPhone.getId();
            }
        }
        return null;
    }

    /**
     * Queries every stored frequent phone, but only while the in-memory list is null or empty.
     */
    private void getAllFrequentPhones() {
        if (frequentPublicPhones == null || frequentPublicPhones.size() == 0) {
            frequentPublicPhones = app.getDaoManager().getFrequentPublicPhoneDao().queryBuilder().build().list();
        }
    }

    /**
     * Name-based position lookup. StringUtils.equals treats two null names as equal.
     */
    final int indexOf(List<FrequentPublicPhone> frequentPublicPhones, PublicPhone publicPhone) {
        for (int i = 0; i < frequentPublicPhones.size(); i++) {
            if (StringUtils.equals(frequentPublicPhones.get(i).getName(), publicPhone.getName())) {
                return i;
            }
        }
        return -1;
    }

    private PublicPhone copy(FrequentPublicPhone frequentPublicPhone) {
        PublicPhone publicPhone = new PublicPhone();
        publicPhone.setName(frequentPublicPhone.getName());
        publicPhone.setAddress(frequentPublicPhone.getAddress());
        publicPhone.setPhones(frequentPublicPhone.getPhones());
        return publicPhone;
    }

    /**
     * The name is the only field used to match frequent and public phones anywhere in this class.
     */
    private FrequentPublicPhone copy(PublicPhone publicPhone) {
        return new FrequentPublicPhone(null, publicPhone.getName(), publicPhone.getAddress(), publicPhone.getPhones());
    }

    final List<PublicPhone> batchCopy(List<FrequentPublicPhone> frequentPublicPhones) {
        List<PublicPhone> publicPhones = new ArrayList<>();
        for (FrequentPublicPhone frequentPublicPhone : frequentPublicPhones) {
            publicPhones.add(copy(frequentPublicPhone));
        }
        return publicPhones;
    }

    /**
     * List adapter that paints the row at currentCatPosition with colour c0 and all other rows
     * with c6. Colours only change when notifyDataSetChanged is called after the position changes.
     */
    private class BgColorArrayAdapter<T> extends ArrayAdapter<T> {

        public BgColorArrayAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            if (currentCatPosition == position) {
                view.setBackgroundColor(getResources().getColor(R.color.c0));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.c6));
            }
            return view;
        }
    }
}
