/*
 * Lets a signed-in user submit a question about one mall item. init puts a five-entry list of
 * consult types into ChooseTypeAdapter and shows the first. clickChooseType opens a chooser dialog
 * whose pick comes back through the handler, which updates the label and mCurrentPosition.
 * clickOptionItem checks the session, then the trimmed question length, and only then sends the
 * ItemConsult with itemId through the remote processor; on success it returns RESULT_OK and
 * finishes. The views, app, itemId and the processor are assigned by ItemConsultActivity_ before
 * init runs.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.user.UserLoginActivity_;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.dto.mall.ItemConsult;

import java.util.ArrayList;
import java.util.List;

public class ItemConsultActivity extends BaseActionBarActivity {

    Context mContext = this;
    TextView textChooseType;
    EditText editReferContent;

    /**
     * Index of the chosen consult type in the list built by init; 0 selects the first entry.
     */
    int mCurrentPosition = 0;
    /**
     * One ItemConsult instance is reused, and each submission overwrites its type and question
     * before sending.
     */
    ItemConsult itemConsult = new ItemConsult();
    ChooseTypeAdapter adapter;
    Long itemId;

    CommunityApplication app;

    RemoteServiceProcessor mallRemoteServiceProcessor;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List<String> list = new ArrayList<String>();
        list.add("商品资讯");
        list.add("库存及配送");
        list.add("支付问题");
        list.add("发票及保修");
        list.add("促销及赠品");
        adapter = new ChooseTypeAdapter(mContext, list);
        // The label is written only after the adapter exists, and it needs textChooseType already
        // bound.
        mCurrentPosition = 0;
        textChooseType.setText(list.get(mCurrentPosition));
    }

    void clickChooseType() {
        DialogUtils.showChooseReferType(this, handler, adapter);
    }

    /**
     * msg.what is taken as the index of the chosen entry; for example 2 shows the third type and
     * stores 2 in mCurrentPosition.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            textChooseType.setText((String) adapter.getItem(msg.what));
            mCurrentPosition = msg.what;
            adapter.currentPosition = msg.what;
        }
    };

    void clickOptionItem() {

        // A null or empty session id counts as signed out; the dialog offers the login screen and
        // a cancel button whose listener does nothing.
        if (app.getSessionId() == null || "".equals(app.getSessionId())) {
            DialogUtils.showCommonDialog(mContext, "", "亲,您还没有登陆哦 ", "登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, UserLoginActivity_.class);
                            startActivity(intent);
                        }
                    }, "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

        } else if (editReferContent.getText().toString().trim().length() == 0) {
            ToastUtil.show(mContext, "咨询内容不能为空哦");
            editReferContent.setFocusable(true);
        } else if (editReferContent.getText().toString().trim().length() > 200) {
            ToastUtil.show(mContext, "咨询内容不能超过200字，请重新输入...");
            editReferContent.setFocusable(true);
        } else {
            // The consult type sent is the visible label text, not its index.
            itemConsult.setConsultType(textChooseType.getText().toString().trim());
            itemConsult.setQuestion(editReferContent.getText().toString().trim());
            // sendRequest posts the question for itemId; renderUi then shows a success toast, sets
            // RESULT_OK so the calling list can reload, and closes this screen.
            mallRemoteServiceProcessor.process(this, true,
                    new DefaultRemoteService() {
                        @Override
                        public Object sendRequest() {
                            return RemoteClientFactory.mallRestClient().commitItemConsult(itemConsult, itemId);
                        }

                        @Override
                        public void renderUi(Object response) {
                            ToastUtil.show(mContext, "提交成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
        }
    }


    public class ChooseTypeAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<String> mList;
        /**
         * Copied from mCurrentPosition when the adapter is constructed and set again with each
         * pick; getView checks the radio button only on the row at this index.
         */
        public int currentPosition = mCurrentPosition;

        public ChooseTypeAdapter() {
        }

        public ChooseTypeAdapter(Context context, List<String> list) {

            mInflater = LayoutInflater.from(context);
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.dialog_choose_refertype_list_item, null);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_type);
                holder.textViewContent = (TextView) convertView.findViewById(R.id.text_typecontent);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();


            // Every row sets its radio state explicitly, so a recycled row never keeps the check
            // of the row it showed before.
            if (position == currentPosition) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            holder.textViewContent.setText(mList.get(position));
            return convertView;
        }


    }


    class ViewHolder {
        RadioButton radioButton;
        TextView textViewContent;
    }
}
