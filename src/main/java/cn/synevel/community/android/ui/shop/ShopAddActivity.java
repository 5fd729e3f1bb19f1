/*
 * Form screen that either proposes a new shop or adds details to an existing branchShop, depending
 * on mode. init prefills the form in mode 1 and hides the category row; otherwise the category
 * comes back from CatSelectorActivity_ through onResult. Two reusable dialogs collect open days
 * and opening hours: WeekChooserAdapter tracks a toggle per weekday and, when OK is pressed,
 * writes both the shown text and the selectDayFlags string that is later submitted. submit checks
 * name and address, then gives businessProcessor a DefaultRemoteService whose sendRequest builds a
 * UserBranchShop for the shop REST client and whose renderUi shows a thank-you toast.
 */
package cn.synevel.community.android.ui.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.widget.MyEditText;
import cn.synevel.community.dto.shop.BranchShop;
import cn.synevel.community.dto.shop.ShopCat2;
import cn.synevel.community.dto.shop.UserBranchShop;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * This class never assigns the view, service and branchShop fields; they must be set before init
 * or any click handler runs.
 */
public class ShopAddActivity extends BaseActionBarActivity {
    RemoteServiceProcessor businessProcessor;
    CommunityApplication app;

    // 0 adds a new shop, 1 supplements the info of branchShop
    int mode = 0;
    /**
     * Existing shop whose name, address, phone and introduction prefill the form in mode 1; it is
     * not read in mode 0.
     */
    BranchShop branchShop;
    MyEditText editName;
    MyEditText editAddress;
    EditText editCat;
    EditText editBDate;
    EditText editBTime;
    MyEditText editPhone;
    MyEditText editIntro;

    /**
     * Category picked in CatSelectorActivity_; add reads its tid, so in mode 0 a category must be
     * picked before submitting.
     */
    ShopCat2 cat2;
    /**
     * One character per entry of R.array.week_day, 1 for open and 0 for closed, e.g. 1111100 for
     * seven entries with the last two unselected; it stays null until OK is pressed in the day
     * dialog.
     */
    String selectDayFlags;
    
    /**
     * Each dialog is created on first use and then reused for the life of the activity.
     */
    Dialog bTimeDialog = null;
    Dialog bDateDialog = null;

    /**
     * In mode 1 branchShop must be non-null; the category row is hidden because supplement never
     * sends a category.
     */
    void init() {
        editPhone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        if (mode == 1) {
            editName.setText(branchShop.getFullName());
            editAddress.setText(branchShop.getAddress());
            editPhone.setText(branchShop.getPhone());
            editIntro.setText(branchShop.getIntroduction());
            findViewById(R.id.cat_container).setVisibility(View.GONE);
            setTitle("补充信息");
        } else {
            setTitle("添加商户");
        }
    }

    void clickCat() {
        Intent intent = new Intent(this, CatSelectorActivity_.class);
        // Request code 0; the selected category is read back in onResult.
        startActivityForResult(intent, 0);
    }

    private static final int REQUEST_CODE_CAT_SELECT = 0;
    void onResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any resultCode other than RESULT_OK, such as a cancelled selector, leaves cat2 and
            // the category text unchanged; on RESULT_OK, data must carry a ShopCat2 under this
            // key.
            cat2 = (ShopCat2) data.getSerializableExtra("cn.synevel.community.android.extra.cat.select.result");
            editCat.setText(cat2.getName());
        }
    }

    void selectBusinessDate() {
        if (bDateDialog == null) {
            bDateDialog = new Dialog(this);
            bDateDialog.setContentView(R.layout.dialog_bdate);
            bDateDialog.setTitle("营业时间");
        }
        
        ListView listView = (ListView) bDateDialog.findViewById(android.R.id.list);
        final ListView listView1 = listView;
        // A new adapter on every opening means the list always starts with all days selected,
        // discarding toggles from an earlier opening.
        listView.setAdapter(new WeekChooserAdapter(this));
        // Tapping a row flips that day's selection.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((WeekChooserAdapter)parent.getAdapter()).setSelectedItem(position);
            }
        });

        Button button = (Button) bDateDialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedWeekDay returns the comma-joined names for display and also sets
                // selectDayFlags, so this OK button is the only thing that sets the flags sent on
                // submit.
                editBDate.setText(((WeekChooserAdapter)listView1.getAdapter()).getSelectedWeekDay());
                bDateDialog.dismiss();
            }
        });

        button = (Button) bDateDialog.findViewById(R.id.cancel_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bDateDialog.dismiss();
            }
        });

        bDateDialog.show();
    }

    void selectBusinessTime() {
        TimePicker startTimePicker;
        TimePicker endTimePicker;

        // The first call builds the dialog with 24-hour pickers and minutes at 0; later calls only
        // look the pickers up again, so they keep the user's last choice.
        if (bTimeDialog == null) {
            bTimeDialog = new Dialog(this);
            bTimeDialog.setContentView(R.layout.dialog_btime_start_end);
            bTimeDialog.setTitle("营业时间");

            startTimePicker = (TimePicker) bTimeDialog.findViewById(R.id.start_time_picker);
            endTimePicker = (TimePicker) bTimeDialog.findViewById(R.id.end_time_picker);
            startTimePicker.setIs24HourView(true);
            endTimePicker.setIs24HourView(true);
            startTimePicker.setCurrentMinute(0);
            endTimePicker.setCurrentMinute(0);
        } else {
            startTimePicker = (TimePicker) bTimeDialog.findViewById(R.id.start_time_picker);
            endTimePicker = (TimePicker) bTimeDialog.findViewById(R.id.end_time_picker);
        }

        final TimePicker startTimePicker1 = startTimePicker;
        final TimePicker endTimePicker1 = endTimePicker;
        Button button = (Button) bTimeDialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hours and minutes are joined without zero padding, so 9:05 to 18:00 shows as
                // "9:5 - 18:0".
                String start = startTimePicker1.getCurrentHour() + ":" + startTimePicker1.getCurrentMinute();
                String end = endTimePicker1.getCurrentHour() + ":" + endTimePicker1.getCurrentMinute();
                editBTime.setText(start + " - " + end);
                bTimeDialog.dismiss();
            }
        });

        // Cancel only closes the dialog; editBTime keeps its earlier value.
        button = (Button) bTimeDialog.findViewById(R.id.cancel_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bTimeDialog.dismiss();
            }
        });

        bTimeDialog.show();
    }

    void submit() {
        // Mode 0 sends a new shop; any other value sends a supplement.
        if (mode == 0) {
            add();
        } else {
            supplement();
        }
    }

    private void add() {
        // Name and address are required; because of the short-circuit, the address check and its
        // message run only if the name check passes.
        if (!InputValidator.getInstance().checkNotEmpty(this, editName.getEditText(), "名称还没有输入哦！")
                || !InputValidator.getInstance().checkNotEmpty(this, editAddress.getEditText(), "地址还没有输入哦！")) {
            return;
        }

        // sendRequest returns null, and renderUi ignores its argument and only shows the toast.
        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                UserBranchShop shop = new UserBranchShop();
                shop.setName(editName.getText());
                shop.setCat2Id(cat2 == null ? null : NumberUtils.toInt(cat2.getTid()));
                shop.setAddress(editAddress.getText());
                shop.setPhone(editPhone.getText());
                // Null here if the day dialog was never confirmed.
                shop.setOpenDays(selectDayFlags);
                // Opening hours are sent as the text shown in editBTime, e.g. "9:0 - 18:0".
                shop.setOpenHours(editBTime.getText().toString());
                shop.setIntroduction(editIntro.getText());
                RemoteClientFactory.shopRestClient().addBranchShop(shop);
                return null;
            }
            @Override
            public void renderUi(Object result) {
                ToastUtil.show(ShopAddActivity.this, "提交成功，非常感谢您！");
            }
            @Override
            public String getDialogTitle() {
                return "提交中";
            }
        });
    }

    private void supplement() {
        // Same checks as add; the request leaves out the category and calls
        // supplementBranchShopInfo instead of addBranchShop.
        if (!InputValidator.getInstance().checkNotEmpty(this, editName.getEditText(), "名称还没有输入哦！")
                || !InputValidator.getInstance().checkNotEmpty(this, editAddress.getEditText(), "地址还没有输入哦！")) {
            return;
        }

        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                UserBranchShop shop = new UserBranchShop();
                shop.setName(editName.getText());
                shop.setAddress(editAddress.getText());
                shop.setPhone(editPhone.getText());
                shop.setOpenDays(selectDayFlags);
                shop.setOpenHours(editBTime.getText().toString());
                shop.setIntroduction(editIntro.getText());
                shop.setBranchId(branchShop.getTid());
                RemoteClientFactory.shopRestClient().supplementBranchShopInfo(shop);
                return null;
            }
            @Override
            public void renderUi(Object result) {
                ToastUtil.show(ShopAddActivity.this, "提交成功，非常感谢您！");
            }
            @Override
            public String getDialogTitle() {
                return "提交中";
            }
        });
    }

    /**
     * List adapter for the weekday chooser: one row per entry of R.array.week_day with a check
     * indicator, backed by a parallel selected array that starts all true.
     */
    class WeekChooserAdapter extends BaseAdapter {
        Context context;
        int type = 0;

        private LayoutInflater mInflater;
        private String[] WEEK_DAY;
        private boolean[] selected;
        public WeekChooserAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            WEEK_DAY = context.getResources().getStringArray(R.array.week_day);
            // selected is sized from WEEK_DAY, so the two arrays always have the same length and
            // share indexes.
            selected = new boolean[WEEK_DAY.length];
            for(int i = 0; i < WEEK_DAY.length; i++) {
                selected[i] = true;
            }
            notifyDataSetChanged();
        }

        public void setSelectedItem(int position) {
            // Out-of-range positions are ignored; a valid one is toggled and the list is redrawn.
            if (position< 0 || position>=WEEK_DAY.length) {
                return;
            }
            selected[position] = !selected[position];
            notifyDataSetChanged();
        }

        /**
         * Builds the same 1/0 string as getSelectedWeekDay but does not store it.
         */
        public String getSelectedMarkcode() {
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < WEEK_DAY.length; i++) {
                sb.append(selected[i]? 1 : 0);
            }
            return sb.toString();
        }

        // Returns the selected day names and stores the 1/0 day flags in selectDayFlags
        public String getSelectedWeekDay() {
            // With seven entries where only the first five are selected, the flags become 1111100
            // and the text lists those five names; a comma goes before every name except the
            // first.
            StringBuilder sb = new StringBuilder();
            StringBuilder flagBuilder = new StringBuilder();
            for(int i = 0; i < WEEK_DAY.length; i++) {
                if (selected[i]) {
                    flagBuilder.append("1");
                    if (sb.length() == 0) {
                        sb.append(WEEK_DAY[i]);
                    } else {
                        sb.append(",");
                        sb.append(WEEK_DAY[i]);
                    }
                } else {
                    flagBuilder.append("0");
                }
            }
            // Writes the enclosing activity's field, which submit later sends as the open days.
            selectDayFlags = flagBuilder.toString();

            return sb.toString();
        }

        public int getCount() {
            return WEEK_DAY.length;
        }

        public Object getItem(int position) {
            return WEEK_DAY[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // Rows are reused: a new one is inflated only when convertView is null, and the text
            // and indicator are reset on every call so a reused row never shows another day's
            // state.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.filter_embed_item, null);
            } 

            String item = (String) getItem(position);
            TextView text1 = (TextView) convertView.findViewById(R.id.text_view);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            text1.setText(item);
            ImageView embareded_select_indicating2 = (ImageView) convertView.findViewById(R.id.selecting_indicating2);
            // INVISIBLE rather than GONE keeps the indicator's space, so the text does not move
            // when a day is toggled.
            if (selected[position]) {
                embareded_select_indicating2.setVisibility(View.VISIBLE);
            } else {
                embareded_select_indicating2.setVisibility(View.INVISIBLE);
            }
            view = convertView;

            return view;
        }
    }
}
