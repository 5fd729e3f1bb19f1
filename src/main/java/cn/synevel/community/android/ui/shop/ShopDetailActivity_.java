/*
 * Shop detail screen that binds its views, click handlers and launch extras onto the
 * ShopDetailActivity base class, plus a builder for starting it with a branch shop id. onCreate
 * installs this activity's OnViewChangedNotifier as the current one, then init_ sets prefs, the
 * app and processor singletons and branchShopId, and registers this activity as a view listener.
 * The notifier is restored before setContentView runs. Each setContentView override then fires
 * onViewChanged, which looks up every view, attaches click handlers and only then calls init(). So
 * init() always sees bound fields, and extras are read again whenever setIntent supplies a new
 * intent.
 */
package cn.synevel.community.android.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.ShopPreferentialSimpleInfo;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopDetailActivity_
        extends ShopDetailActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Collects the listeners registered while it is the current notifier; each setContentView
     * override notifies it so the views are bound right after the layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra key shared by IntentBuilder_.branchShopId, which writes it, and injectExtras_, which
     * reads it back as a long.
     */
    public static final String BRANCH_SHOP_ID_EXTRA = "cn.synevel.community.android.extra.branch.shop.id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whatever notifier is current, so this one must be
        // installed first; the previous notifier is kept so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields and extras are already set when the
        // base class's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops listeners registered elsewhere from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout goes through the override below, which triggers onViewChanged and
        // from there init().
        setContentView(R.layout.shop_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        this.prefs = new DefaultPrefs_(this);
        // Adds this activity to the notifier installed in onCreate, making onViewChanged the
        // callback for every later setContentView.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        this.app = CommunityApplication_.getInstance();
        // Both processor fields receive the result of the same getInstance_ call with this
        // activity as the context.
        this.bProcessor = RemoteServiceProcessor_.getInstance_(this);
        this.businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super has inflated the layout lets findViewById succeed. Every call
        // re-runs onViewChanged, which rebinds the fields and calls init() again.
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ShopDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ShopDetailActivity_.IntentBuilder_(context);
    }

    public static ShopDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShopDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * The result of super.onKeyDown is always returned, so other keys and newer platforms keep
     * their normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Platforms below SDK level 5 don't dispatch the back key to onBackPressed themselves
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast straight to its field type. An id missing from the layout leaves
        // that field null, and a view of another type throws ClassCastException.
        mReviewScore = ((RatingBar) hasViews.findViewById(R.id.review_score));
        mTvSupplementInfo = ((TextView) hasViews.findViewById(R.id.tv_supplement_info));
        mTvCard = ((TextView) hasViews.findViewById(R.id.tv_card));
        mTvIntro = ((TextView) hasViews.findViewById(R.id.tv_intro));
        mTvCoupon = ((TextView) hasViews.findViewById(R.id.tv_coupon));
        mIvPic = ((ImageView) hasViews.findViewById(R.id.iv_pic));
        mTvReviewer = ((TextView) hasViews.findViewById(R.id.tv_reviewer));
        mTvTag = ((TextView) hasViews.findViewById(R.id.tv_tag));
        mIntroLine = hasViews.findViewById(R.id.intro_line);
        mWaimaiLine = hasViews.findViewById(R.id.waimai_line);
        userOperateContainer = ((LinearLayout) hasViews.findViewById(R.id.user_operate_container));
        mTvWaimaiTime = ((TextView) hasViews.findViewById(R.id.tv_waimai_time));
        mTvShare = ((TextView) hasViews.findViewById(R.id.tv_share));
        mTvFavorited = ((TextView) hasViews.findViewById(R.id.tv_favorited));
        mTvAllReviews = ((TextView) hasViews.findViewById(R.id.tv_all_reviews));
        mTvReviewCount = ((TextView) hasViews.findViewById(R.id.tv_review_count));
        mTvAddress = ((TextView) hasViews.findViewById(R.id.tv_address));
        mTvReview = ((TextView) hasViews.findViewById(R.id.tv_review));
        mIvReviewer = ((ImageView) hasViews.findViewById(R.id.iv_reviewer));
        mTvPromotion = ((TextView) hasViews.findViewById(R.id.tv_promotion));
        mTvReviewTime = ((TextView) hasViews.findViewById(R.id.tv_review_time));
        mTvSms = ((TextView) hasViews.findViewById(R.id.tv_sms));
        mTvCorrect = ((TextView) hasViews.findViewById(R.id.tv_correct));
        mTvWaimaiFee = ((TextView) hasViews.findViewById(R.id.tv_waimai_fee));
        mTvFavorite = ((TextView) hasViews.findViewById(R.id.tv_favorite));
        contentContainer = ((ScrollView) hasViews.findViewById(R.id.content_container));
        mTvReviewContent = ((TextView) hasViews.findViewById(R.id.tv_review_content));
        mLvPreferential = ((ListView) hasViews.findViewById(R.id.lv_preferential));
        mTvMemberPreferential = ((TextView) hasViews.findViewById(R.id.tv_member_preferential));
        mTvName = ((TextView) hasViews.findViewById(R.id.tv_name));
        mTvGroupon = ((TextView) hasViews.findViewById(R.id.tv_groupon));
        mScore = ((RatingBar) hasViews.findViewById(R.id.score));
        mTvFeature = ((TextView) hasViews.findViewById(R.id.tv_feature));
        mTvPhone = ((TextView) hasViews.findViewById(R.id.tv_phone));
        // The click listener is attached only when the view exists, so a layout without
        // tv_all_reviews just skips this handler instead of failing.
        View view_tv_all_reviews = hasViews.findViewById(R.id.tv_all_reviews);
        if (view_tv_all_reviews!= null) {
            view_tv_all_reviews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickAllReviews();
                }
            });
        }
        View view_tv_favorited = hasViews.findViewById(R.id.tv_favorited);
        if (view_tv_favorited!= null) {
            view_tv_favorited.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tv_favorited view calls cancelFavorite, while tv_favorite further down
                    // calls favorite. The two are separate views with separate handlers.
                    cancelFavorite();
                }
            });
        }
        View view_tv_share = hasViews.findViewById(R.id.tv_share);
        if (view_tv_share!= null) {
            view_tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickShare();
                }
            });
        }
        View view_tv_supplement_info = hasViews.findViewById(R.id.tv_supplement_info);
        if (view_tv_supplement_info!= null) {
            view_tv_supplement_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    supplementShopInfo();
                }
            });
        }
        View view_tv_phone = hasViews.findViewById(R.id.tv_phone);
        if (view_tv_phone!= null) {
            view_tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickPhone();
                }
            });
        }
        View view_tv_correct = hasViews.findViewById(R.id.tv_correct);
        if (view_tv_correct!= null) {
            view_tv_correct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    correct();
                }
            });
        }
        View view_iv_pic = hasViews.findViewById(R.id.iv_pic);
        if (view_iv_pic!= null) {
            view_iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickPic();
                }
            });
        }
        View view_tv_address = hasViews.findViewById(R.id.tv_address);
        if (view_tv_address!= null) {
            view_tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickAddress();
                }
            });
        }
        View view_tv_review = hasViews.findViewById(R.id.tv_review);
        if (view_tv_review!= null) {
            view_tv_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickReview();
                }
            });
        }
        View view_tv_sms = hasViews.findViewById(R.id.tv_sms);
        if (view_tv_sms!= null) {
            view_tv_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickSms();
                }
            });
        }
        View view_tv_favorite = hasViews.findViewById(R.id.tv_favorite);
        if (view_tv_favorite!= null) {
            view_tv_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    favorite();
                }
            });
        }
        // Row clicks pass the adapter item at position p, cast to ShopPreferentialSimpleInfo. The
        // list's adapter must therefore return items of that type.
        AdapterView lv = ((AdapterView) hasViews.findViewById(R.id.lv_preferential));
        if (lv!= null) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int p, long id) {
                    clickPreferentialInfo(
                        ((ShopPreferentialSimpleInfo) adapterView.getAdapter().getItem(p)));
                }
            });
        }
        // Called last, so all fields and listeners above are in place before init() runs.
        init();
    }

    /**
     * Reads branchShopId from the current intent. If there are no extras or the key is absent, the
     * field keeps whatever value it already had.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Checking containsKey first matters because getLong returns 0 for a missing key,
            // which would overwrite an earlier id.
            if (extras_.containsKey(BRANCH_SHOP_ID_EXTRA)) {
                this.branchShopId = extras_.getLong(BRANCH_SHOP_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras here lets a replacement intent change branchShopId. It does not re-run
        // init() or refresh the views.
        injectExtras_();
    }

    /**
     * Fluent builder around one Intent aimed at ShopDetailActivity_. Setters return this so calls
     * chain, for example intent(ctx).branchShopId(42L).start(), after which injectExtras_ reads 42
     * into branchShopId.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ShopDetailActivity_.class);
        }

        /**
         * Keeps the fragment so startForResult can deliver the result to it, and uses its host
         * activity as the context for the Intent.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ShopDetailActivity_.class);
        }

        /**
         * Returns the builder's own Intent, so later setter calls on the builder also change the
         * returned object.
         */
        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags already set rather than adding to them.
         */
        public ShopDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment, then an Activity context. Any other context falls back to a plain
         * startActivity, so requestCode is dropped and no result comes back.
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
         * Stored as a long extra under BRANCH_SHOP_ID_EXTRA, matching the getLong call in
         * injectExtras_.
         */
        public ShopDetailActivity_.IntentBuilder_ branchShopId(long branchShopId) {
            intent_.putExtra(ShopDetailActivity_.BRANCH_SHOP_ID_EXTRA, branchShopId);
            return this;
        }

    }

}
