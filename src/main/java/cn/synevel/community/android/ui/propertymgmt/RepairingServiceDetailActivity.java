/*
 * Shows one repair request handed in by the launching screen and lets the user delete it or rate
 * it once. init fills every view from repairingService and copies its tid into id, which the
 * delete and review requests then send through the inherited remoteServiceProcessor. The options
 * menu depends on the same object: an unrated request gets the repair_detail menu and a rated one
 * only the delete menu. A successful review swaps the menu in place through the stored menu
 * reference. It also posts a RepairingServiceReviewEvent on the EventBus so other screens can
 * update their copy.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Dialog;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.RepairingServiceReviewEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.ImageRemoteAdapter;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.dto.propertymgmt.RepairingService;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class RepairingServiceDetailActivity extends BaseActionBarActivity {

    /**
     * Must be set before init and onCreateOptionsMenu run, since both read it without a null
     * check.
     */
    RepairingService repairingService;

    TextView tvPhone;

    LinearLayout mReviewLevelContainer;

    TextView tvContent;
    ExpandableHeightGridView picGv;
    TextView tvReply;

    TextView mTvReviewContent;

    TextView tvName;

    TextView tvReplyTitle;

    TextView tvCreateTime;

    TextView tvAppointTime;
    TextView tvAddress;

    View mReviewLine;

    TextView mTvReviewLevel;

    /**
     * Tid of the shown request, copied in init; del and review both send it.
     */
    int id;

    /**
     * Kept so review's success handler can clear and re-inflate the menu after the options menu
     * has been created.
     */
    Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // A non-blank evaluation level means the request is already rated, so the menu without the
        // review action is used.
        if (StringUtils.isNotBlank(repairingService.getEvaluateLevel())) {
            getMenuInflater().inflate(R.menu.only_del, this.menu);
        } else {
            getMenuInflater().inflate(R.menu.repair_detail, this.menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    void init() {
        tvContent.setText(repairingService.getContent());
        // Both timestamps use the same minute-precision, 24-hour pattern.
        tvCreateTime.setText(DateFormatUtils.format(repairingService.getCreateTime(), "yyyy-MM-dd HH:mm"));

        tvName.setText(repairingService.getUserName());
        tvPhone.setText(repairingService.getUserPhone());

        tvAddress.setText(repairingService.getRepairingAddress());
        tvAppointTime.setText(DateFormatUtils.format(repairingService.getAppointTime(), "yyyy-MM-dd HH:mm"));
        // With no reply, the title, the text and the reply_line separator are all GONE, so no
        // empty block or stray line is left.
        if (StringUtils.isBlank(repairingService.getReply())) {
            tvReplyTitle.setVisibility(View.GONE);
            tvReply.setVisibility(View.GONE);
            findViewById(R.id.reply_line).setVisibility(View.GONE);
        } else {
            tvReply.setText(repairingService.getReply());
        }
        id = repairingService.getTid();

        // defaultString turns a null picture string into "", which split returns as an empty
        // array; runs of spaces count as one separator, so "a.jpg  b.jpg" yields two entries.
        final List<String> pics = Arrays.asList(StringUtils.split(StringUtils.defaultString(repairingService.getContentPics()), " "));
        if (pics != null && pics.size() > 0) {
            // Builds the picture grid from the names, passing 120; with no names the picture area
            // and its label are removed instead.
            ImageRemoteAdapter adapter = new ImageRemoteAdapter(this, pics, 120);
            picGv.setAdapter(adapter);
        } else {
            findViewById(R.id.picLayout).setVisibility(View.GONE);
            findViewById(R.id.tv_pic).setVisibility(View.GONE);
        }
        //显示评价
        //如果有评论
        if (StringUtils.isNotBlank(repairingService.getEvaluateLevel())) {
            // Any non-blank level other than "0" and "-1", for example "1", shows as satisfied;
            // review's success handler repeats the same mapping.
            String s = "满意";
            if ("0".equals(repairingService.getEvaluateLevel())) {
                s = "一般";
            } else if ("-1".equals(repairingService.getEvaluateLevel())) {
                s = "不满意";
            }
            mTvReviewLevel.setText(s);

            mTvReviewContent.setText(repairingService.getEvaluateCmt());
        } else {
            //隐藏评价
            mReviewLine.setVisibility(View.INVISIBLE);
            mReviewLevelContainer.setVisibility(View.INVISIBLE);
            mTvReviewContent.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Asks for confirmation first; only the confirm listener sends the cancel request, and on
     * success it shows a toast and goes up to the parent activity in this task. The second
     * listener does nothing itself.
     */
    void del() {
        DialogUtils.showCommonDialog(this, "您确定要删除吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remoteServiceProcessor.process(RepairingServiceDetailActivity.this, new DefaultRemoteService() {

                    @Override
                    public Object sendRequest() {
                        // The response is not used, so null is handed on to renderUi.
                        RemoteClientFactory.pmRestClient().cancelRepairingService(id);
                        return null;
                    }

                    @Override
                    public void renderUi(Object o) {
                        ToastUtil.show(RepairingServiceDetailActivity.this, "删除成功!");
                        NavUtils.navigateUpFromSameTask(RepairingServiceDetailActivity.this);
                    }
                });


            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Reassigned every time review runs, so the confirm listener reads the controls of the dialog
     * currently shown.
     */
    RadioGroup rdg;
    EditText editReviewContent;

    void review() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_review, null, false);
        editReviewContent = ((EditText) view.findViewById(R.id.edit_review_content));
        ((RadioButton) view.findViewById(R.id.rd_review_2)).setChecked(true);
        rdg = (RadioGroup) view.findViewById(R.id.rdg);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rd_review_0 maps to -1, rd_review_1 to 0 and any other checked button to 1, the
                // same values init turns back into text.
                final int level = (rdg.getCheckedRadioButtonId() == R.id.rd_review_0) ? -1
                        : (rdg.getCheckedRadioButtonId() == R.id.rd_review_1) ? 0 : 1;

                // Read once and captured, so the request and the displayed text carry the same
                // content.
                final String reviewContent = editReviewContent.getText().toString();
                remoteServiceProcessor.process(RepairingServiceDetailActivity.this, new DefaultRemoteService<Object>() {
                    @Override
                    public Object sendRequest() {
                        RemoteClientFactory.pmRestClient().repairingReview(reviewContent, id, level);
                        return null;
                    }


                    @Override
                    public void renderUi(Object o) {

                        ToastUtil.show(RepairingServiceDetailActivity.this, "非常感谢您的评价！");

                        String content = "满意";
                        if (level == 0) {
                            content = "一般";
                        } else if (level == -1) {
                            content = "不满意";
                        }
                        mTvReviewLevel.setText(content);

                        mTvReviewContent.setText(reviewContent);
                        mReviewLine.setVisibility(View.VISIBLE);
                        mReviewLevelContainer.setVisibility(View.VISIBLE);
                        mTvReviewContent.setVisibility(View.VISIBLE);

                        // Replaced by the delete-only menu, so the same request cannot be reviewed
                        // again from this screen.
                        menu.clear();
                        getMenuInflater().inflate(R.menu.only_del, menu);


                        // Lets the list screen update its cached item without reloading.
                        EventBus.getDefault().post(new RepairingServiceReviewEvent(id, level, reviewContent));

                    }
                });

                // Dismissed as soon as the request is handed off, without waiting for the reply.
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.btn_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
