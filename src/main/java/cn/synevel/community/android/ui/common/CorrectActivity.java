/*
 * Screen for sending a correction about an item identified by correctType and correctID. Radio
 * choices fill the text field, and submitComplain checks the text and posts it through
 * remoteServiceProcessor. Fields are bound and init() is called by CorrectActivity_ before any of
 * this runs.
 */
package cn.synevel.community.android.ui.common;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.smartphonegw.dto.Complaint;

import retrofit.RetrofitError;

public class CorrectActivity extends BaseActionBarActivity {

    RadioGroup radioGroup;


    /**
     * Default used when the launching intent carries no type extra.
     */
    String correctType = "BRANCH_SHOP";

    String correctID;

    CommunityApplication app;

    EditText etContent;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initRadioGroup();
    }

    private void initRadioGroup() {
        // Picking a choice copies its label into etContent and clears any error. The choice whose
        // label equals R.string.correct_tips5 empties the field instead.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String text = ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
                if (getString(R.string.correct_tips5).equals(text)) {
                    etContent.setText("");
                } else {
                    etContent.setText(text);
                    etContent.setError(null);
                }
            }
        });
    }

    void submitComplain() {
        // The text is trimmed, so text of only spaces counts as empty and nothing is sent.
        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            etContent.setError(getString(R.string.error_null));
        } else {
            final Complaint complaint = new Complaint();
            complaint.setComplainContent(content);
            // The nickname is added only when a user profile is loaded; otherwise the complaint
            // goes without one.
            if (app.myInfo != null) {
                complaint.setUserNickName(app.myInfo.getUsername());
            }
            remoteServiceProcessor.process(CorrectActivity.this, true, new DefaultRemoteService() {
                @Override
                public Object sendRequest() {
                    // Sends the type, id and complaint. The reply is not used, so null is returned
                    // and renderUi ignores its argument.
                    RemoteClientFactory.preferentialRestClient().correct(correctType, correctID, complaint);
                    return null;
                }

                @Override
                public void renderUi(Object restResult) {
                    ToastUtil.show(CorrectActivity.this, "提交成功，非常感谢您为我们纠错！");
                }

                @Override
                public void handleClientError(Activity activity, RetrofitError retrofitError) {
                    ToastUtil.show(CorrectActivity.this, "提交失败！");
                }

                @Override
                public String getDialogTitle() {
                    return "提交中";
                }
            });
        }
    }


}
