/*
 * Extends ReviewListActivity so that its intent extras, remote service processor and list view are
 * filled in before its own code runs, and offers a fluent builder for intents that open it. During
 * onCreate, init_ registers this activity with a private notifier, reads the shop id and title
 * extras and gets the processor. Setting the layout then fires that notifier, whose onViewChanged
 * callback finds the list and calls init. Callers build an Intent through intent(...), add id and
 * title, then start it.
 */
package cn.synevel.community.android.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewListActivity_
    extends ReviewListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String ID_EXTRA = "cn.synevel.community.android.extra.branch.shop.id";
    public final static String TITLE_EXTRA = "cn.synevel.community.android.extra.branch.shop.name";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is made current while init_ registers this listener, so the
        // registration lands on it; the previous notifier is restored once the parent's onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and so init, runs only after the extras and
        // the processor are in place.
        setContentView(R.layout.shop_review_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so lv is looked up again and init runs
        // again whenever the content view is replaced.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ReviewListActivity_.IntentBuilder_ intent(Context context) {
        return new ReviewListActivity_.IntentBuilder_(context);
    }

    public static ReviewListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ReviewListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SDK levels below 5 don't route the back key to onBackPressed themselves
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null when the layout has no view with android.R.id.list, which leaves
        // lv null.
        lv = ((ListView) hasViews.findViewById(android.R.id.list));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, or a missing key, id and title keep whatever values they already
        // held rather than being reset.
        if (extras_ != null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent overwrites id and title, but only for the keys it actually carries.
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ReviewListActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            // The fragment's activity serves as the context, which is null if the fragment is not
            // yet attached.
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, ReviewListActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ReviewListActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment receives the result itself; otherwise only an Activity context can get
            // one back, and any other context just starts the screen with no result delivered.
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
         * These keys are the same ones injectExtras_ reads, so a value set here arrives in id or
         * title.
         */
        public ReviewListActivity_.IntentBuilder_ id(long id) {
            intent_.putExtra(ID_EXTRA, id);
            return this;
        }

        public ReviewListActivity_.IntentBuilder_ title(String title) {
            intent_.putExtra(TITLE_EXTRA, title);
            return this;
        }

    }

}
