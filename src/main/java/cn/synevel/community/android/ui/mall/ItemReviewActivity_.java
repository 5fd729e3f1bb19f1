/*
 * Activity subclass that feeds ItemReviewActivity its item id and review counts from intent
 * extras, then builds its tabs. onCreate copies the extras into the inherited fields before
 * super.onCreate and then sets the review layout. Each setContentView overload fires the notifier,
 * which calls onViewChanged to find the pager and run init() and initTabs(). Because the counts
 * are read first, the tab titles built in initTabs already include them. IntentBuilder_ writes the
 * extras under the same keys injectExtras_ reads.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemReviewActivity_
    extends ItemReviewActivity
    implements HasViews, OnViewChangedListener {

    public final static String M_ITEM_ID_EXTRA = "cn.synevel.community.android.extra.item.id";
    public final static String REVIEW_CNT_EXTRA = "cn.synevel.community.android.extra.item.review.cnt";
    public final static String REVIEW_POSITIVE_CNT_EXTRA = "cn.synevel.community.android.extra.item.review.positive.cnt";
    public final static String REVIEW_NEGATIVE_CNT_EXTRA = "cn.synevel.community.android.extra.item.review.negative.cnt";
    public final static String REVIEW_MODERATE_CNT_EXTRA = "cn.synevel.community.android.extra.item.review.moderate.cnt";
    /**
     * Receives this activity as its listener in init_ and is fired by each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ makes the registration in init_ attach this activity to
        // its own notifier; the previous one is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which triggers
        // onViewChanged and so the tab setup; with a review count extra of 12, for example, the
        // first tab title ends in (12).
        setContentView(R.layout.mall_item_review_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static ItemReviewActivity_.IntentBuilder_ intent(Context context) {
        return new ItemReviewActivity_.IntentBuilder_(context);
    }

    public static ItemReviewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ItemReviewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform levels below 5 the first back key press calls onBackPressed directly; the
        // event is still passed to the superclass in every case.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mViewPager must be set here before initTabs, which attaches the adapter to it.
        mViewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        init();
        initTabs();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras the fields keep their defaults: zero for the counts and null for mItemId.
        if (extras_!= null) {
            if (extras_.containsKey("cn.synevel.community.android.extra.item.id")) {
                // The id is read back as a serializable Long, matching how the builder's mItemId
                // stores the boxed value.
                mItemId = ((Long) extras_.getSerializable("cn.synevel.community.android.extra.item.id"));
            }
            if (extras_.containsKey("cn.synevel.community.android.extra.item.review.moderate.cnt")) {
                reviewModerateCnt = extras_.getInt("cn.synevel.community.android.extra.item.review.moderate.cnt");
            }
            if (extras_.containsKey("cn.synevel.community.android.extra.item.review.positive.cnt")) {
                reviewPositiveCnt = extras_.getInt("cn.synevel.community.android.extra.item.review.positive.cnt");
            }
            if (extras_.containsKey("cn.synevel.community.android.extra.item.review.negative.cnt")) {
                reviewNegativeCnt = extras_.getInt("cn.synevel.community.android.extra.item.review.negative.cnt");
            }
            if (extras_.containsKey("cn.synevel.community.android.extra.item.review.cnt")) {
                reviewCnt = extras_.getInt("cn.synevel.community.android.extra.item.review.cnt");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras into the fields, but tabs already added by initTabs
        // keep their old titles.
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private Intent intent_;
        private android.content.Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, ItemReviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            // A builder made from a fragment uses the fragment's activity as its context, so the
            // fragment needs an activity when this runs.
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, ItemReviewActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ItemReviewActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        /**
         * Launches through the context with no result expected.
         */
        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A result is requested from the fragment when there is one, else from an Activity
         * context; any other context falls back to a plain start with no result.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        /**
         * Each setter puts one extra and returns this, so calls chain before start() or get().
         */
        public ItemReviewActivity_.IntentBuilder_ mItemId(Long mItemId) {
            intent_.putExtra("cn.synevel.community.android.extra.item.id", mItemId);
            return this;
        }

        public ItemReviewActivity_.IntentBuilder_ reviewModerateCnt(int reviewModerateCnt) {
            intent_.putExtra("cn.synevel.community.android.extra.item.review.moderate.cnt", reviewModerateCnt);
            return this;
        }

        public ItemReviewActivity_.IntentBuilder_ reviewPositiveCnt(int reviewPositiveCnt) {
            intent_.putExtra("cn.synevel.community.android.extra.item.review.positive.cnt", reviewPositiveCnt);
            return this;
        }

        public ItemReviewActivity_.IntentBuilder_ reviewNegativeCnt(int reviewNegativeCnt) {
            intent_.putExtra("cn.synevel.community.android.extra.item.review.negative.cnt", reviewNegativeCnt);
            return this;
        }

        public ItemReviewActivity_.IntentBuilder_ reviewCnt(int reviewCnt) {
            intent_.putExtra("cn.synevel.community.android.extra.item.review.cnt", reviewCnt);
            return this;
        }

    }

}
