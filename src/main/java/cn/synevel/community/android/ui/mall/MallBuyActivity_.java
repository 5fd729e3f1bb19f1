/*
 * Subclass of MallBuyActivity that reads its launch extras, sets its layout and starts its init
 * once the views exist, together with an IntentBuilder_ for launching it. onCreate runs init_,
 * which copies searchKey, mTitle and categoryId out of the intent and registers this activity on a
 * private notifier. It then calls setContentView. Each setContentView overload notifies that
 * notifier, which calls onViewChanged and so init. Callers build the intent with a static intent
 * method, chain the extra setters and finish with start or startForResult.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MallBuyActivity_
    extends MallBuyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared with callers that fill the intent directly, as MallHomeFragment does for
     * the category id and title.
     */
    public final static String SEARCH_KEY_EXTRA = "cn.synevel.community.android.extra.shop.search.key";
    public final static String M_TITLE_EXTRA = "cn.synevel.community.android.extra.title";
    public final static String CATEGORY_ID_EXTRA = "cn.synevel.community.android.extra.mall.categoryId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches this activity to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored, but setContentView notifies this
        // class's own notifier field directly. So init still runs, and only after the extras are
        // already in the fields.
        setContentView(R.layout.mall_shop_activity);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the back key is sent to onBackPressed here. The event is still passed
        // to the superclass afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each field changes only when its key is present, so a missing key keeps the field's
            // current value, including one read from an earlier intent.
            if (extras_.containsKey(SEARCH_KEY_EXTRA)) {
                searchKey = extras_.getString(SEARCH_KEY_EXTRA);
            }
            if (extras_.containsKey(M_TITLE_EXTRA)) {
                mTitle = extras_.getString(M_TITLE_EXTRA);
            }
            if (extras_.containsKey(CATEGORY_ID_EXTRA)) {
                categoryId = extras_.getString(CATEGORY_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when a new intent replaces the current one. init is not run again
        // here, so the fragment already shown keeps the arguments it was built with.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, MallBuyActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MallBuyActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public MallBuyActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier instead of adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }


        public void startForResult(int requestCode) {
            // The fragment is preferred so the result reaches it. A context that is not an
            // Activity cannot take a result, so the intent is started plainly and requestCode is
            // not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            }  else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        public MallBuyActivity_.IntentBuilder_ searchKey(String searchKey) {
            intent_.putExtra(SEARCH_KEY_EXTRA, searchKey);
            return this;
        }

        public MallBuyActivity_.IntentBuilder_ mTitle(String mTitle) {
            intent_.putExtra(M_TITLE_EXTRA, mTitle);
            return this;
        }

        public MallBuyActivity_.IntentBuilder_ categoryId(String categoryId) {
            intent_.putExtra(CATEGORY_ID_EXTRA, categoryId);
            return this;
        }

    }

}
