/*
 * Screen for writing, editing or deleting a review of a branch shop. The mode extra chooses the
 * path: mode 1 prefills the given review and shows the save and delete actions, while any other
 * value starts at three stars and shows only submit. Each action sends one request through
 * remoteServiceProcessor with its own progress-dialog title, then handles navigation in renderUi.
 * Submit reopens the shop detail page, save returns to the user's review list when parent is 1,
 * and delete broadcasts ReviewDelEvent and closes the screen. A counter below the text shows how
 * many characters are still needed to reach sixteen.
 */
package cn.synevel.community.android.ui.shop;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.BranchShopReview;
import cn.synevel.community.android.core.eventbus.ReviewDelEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.user.UserBranchShopReviewsListActivity_;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * MODE 0-发表评论 1-修改评论
 * PARENT 0-列表进来 1-个人中心进来
 */
@EActivity(R.layout.shop_review_activiy)
public class ReviewActivity extends BaseActionBarActivity {
    @ViewById(R.id.et_content)
    EditText editContent;
    @ViewById(R.id.rb_score)
    RatingBar ratingBar;
    @ViewById(R.id.tv_remain)
    TextView tvRemain;
    /**
     * Any value other than 1 is handled as a new review.
     */
    @Extra("cn.synevel.community.android.extra.shop.review.mode")
    int mode = 0;
    /**
     * No key is given, so the extra is looked up by the field name; it stays 1 when the launcher
     * sets nothing.
     */
    @Extra
    int parent = 1;
    /**
     * Read only on the edit path: init, save and delete use its rating, content and reviewId, so
     * it must be supplied when mode is 1.
     */
    @Extra("cn.synevel.community.android.extra.shop.review")
    BranchShopReview review;
    /**
     * Used only by submit, both for the review request and to reopen the shop detail page.
     */
    @Extra("cn.synevel.community.android.extra.branch.shop.id")
    long branchShopId = 0;

    @AfterViews
    void init(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Editing prefills the saved score and text; a new review starts at three stars.
        if (mode == 1) {
            ratingBar.setRating(review.rating);
            editContent.setText(review.content);

        } else {
            ratingBar.setRating(3);
            
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Editing shows the save/delete menu, new reviews show only the submit menu.
        if (mode == 1) {
            inflater.inflate(R.menu.shop_review, menu);
        } else {
            inflater.inflate(R.menu.only_submit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @TextChange(R.id.et_content)
    void textChange() {
        // Counts untrimmed characters toward the 16 required: ten typed characters leave 6 and the
        // hint shows 6, while 16 or more hides the hint.
        int remain = 16 - editContent.getText().length();
        if (remain > 0) {
            if (tvRemain.getVisibility() == View.INVISIBLE) {
                tvRemain.setVisibility(View.VISIBLE);
            }
            tvRemain.setText("您还需要输入" + remain + "个字");
        }
        else{
            tvRemain.setVisibility(View.INVISIBLE);
        }
    }




    @OptionsItem(R.id.action_submit)
    void submit() {
        // The request is sent only when the content passes the 16-character minimum; the message
        // given here is for the failure case.
        if (InputValidator.getInstance().checkMinLength(this,
                editContent, 16, "评论至少需要16个字！")) {

            remoteServiceProcessor.process(this, true,
                    new DefaultRemoteService<Object>() {
                        @Override
                        public Object sendRequest() {
                            cn.synevel.community.dto.shop.BranchShopReview branchShopReview = new cn.synevel.community.dto.shop.BranchShopReview();
                            // The float rating is cast to byte, which drops any fraction, so 3.5
                            // stars is sent as 3.
                            branchShopReview.setTotalScore((byte) ratingBar.getRating());
                            branchShopReview.setReviewContent(StringUtils.trim(editContent.getText().toString()));
                            RemoteClientFactory.shopRestClient().review(branchShopId, branchShopReview);
                            return null;
                        }

                        @Override
                        public void renderUi(Object o) {
                            ToastUtil.show(ReviewActivity.this,"提交评论成功！");
                            // Returns to the shop detail page with CLEAR_TOP, passing the shop id
                            // that page is opened with.
                            Intent intent = new Intent(ReviewActivity.this,ShopDetailActivity_.class);
                            intent.putExtra("cn.synevel.community.android.extra.branch.shop.id",branchShopId);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public String getDialogTitle() {
                            return "提交中";
                        }
                    });
        }
    }

    @OptionsItem(R.id.save)
    void save() {
        remoteServiceProcessor.process(this, true,
                new DefaultRemoteService<Object>() {
                    @Override
                    public Object sendRequest() {
                        cn.synevel.community.dto.shop.BranchShopReview castedreview = new cn.synevel.community.dto.shop.BranchShopReview();
                        castedreview.setTid(review.reviewId);
                        castedreview.setTotalScore((byte)ratingBar.getRating());
                        castedreview.setReviewContent(StringUtils.trim(editContent.getText().toString()));
                        // The id is passed both as the call argument and in the body's tid.
                        RemoteClientFactory.userRestClient().updateReview(review.reviewId, castedreview);
                        return null;
                    }

                    @Override
                    public void renderUi(Object o) {
                        ToastUtil.show(ReviewActivity.this, "评论修改成功！");
                        // Only when the launch extra parent is 1 does it open the user's review
                        // list; otherwise this screen stays open after the toast.
                        if(parent==1){
                            Intent intent = new Intent(ReviewActivity.this, UserBranchShopReviewsListActivity_.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public String getDialogTitle() {
                        return "保存中";
                    }
                });
    }

    @OptionsItem(R.id.delete)
    void delete() {
        remoteServiceProcessor.process(this, true,
                new DefaultRemoteService<Object>() {
                    @Override
                    public Object sendRequest() {
                        RemoteClientFactory.userRestClient().deleteReview(
                                review.reviewId);
                        return null;
                    }

                    @Override
                    public void renderUi(Object o) {
                        ToastUtil.show(ReviewActivity.this, "评论删除成功！");
                        // Posts ReviewDelEvent so that any registered review list reloads from its
                        // first page before this screen closes.
                        EventBus.getDefault().post(new ReviewDelEvent());
                       finish();
                    }

                    @Override
                    public String getDialogTitle() {
                        return "删除中";
                    }
                });

    }

}
