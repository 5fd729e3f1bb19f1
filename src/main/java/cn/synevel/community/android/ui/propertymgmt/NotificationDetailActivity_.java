/*
 * Wires NotificationDetailActivity to its layout, its extras and its collaborators. onCreate swaps
 * in this activity's view notifier and registers the activity. It then reads the notification id
 * extra and sets app and businessProcessor before setting the layout. Each setContentView fires
 * onViewChanged, which binds the five views and calls init, which starts the load. IntentBuilder_
 * builds launch intents that carry the id under NOTIFICATION_ID_EXTRA, the key injectExtras_ reads
 * back.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationDetailActivity_
        extends NotificationDetailActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in around init_ makes the registration below attach to this
        // activity's notifier. The previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after init_ and super.onCreate: it triggers onViewChanged, then init, then
        // loadData, which needs notificationId and businessProcessor already set.
        setContentView(R.layout.propertymgmt_notification_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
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

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Below API level 5, a first, non-repeated back key press is routed to onBackPressed. The
        // event still goes on to super either way.
        if (((SdkVersionHelper.getSdkInt()< 5)&&keyCode == android.view.KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null.
        txtTitle = ((TextView) hasViews.findViewById(R.id.propertymgmt_notification_detail_title_tv));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.propertymgmt_notification_detail_content_layout));
        ivExpired = ((ImageView) hasViews.findViewById(R.id.iv_expired));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.sv));
        txtTime = ((TextView) hasViews.findViewById(R.id.propertymgmt_notification_detail_time_tv));
        // Called last, because renderUi writes into the fields bound just above.
        init();
    }

    private void injectExtras_() {
        // An intent without extras leaves notificationId unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NOTIFICATION_ID_EXTRA)) {
                // Without this key notificationId keeps its previous value, 0 on first launch. The
                // lists and PageForwardUtils put the id as an Integer.
                notificationId = ((Number) extras_.get(NOTIFICATION_ID_EXTRA)).intValue();
            }
        }
    }

    /**
     * A replacement intent updates notificationId, but this does not reload the screen.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The same key is written by IntentBuilder_.notificationId and
     * NotificationListActivity.clickItem.
     */
    public static final String NOTIFICATION_ID_EXTRA = "cn.synevel.community.android.extra.notification.id";

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, NotificationDetailActivity_.class);
        }

        /**
         * Launches are made from the fragment's host activity.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, NotificationDetailActivity_.class);
        }

        /**
         * Returns the builder's own intent, so later builder calls still change it.
         */
        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags set earlier instead of adding to them.
         */
        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment, then an Activity context. Any other context starts the activity
         * plainly, with no result coming back.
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
         * Stored as an int, which injectExtras_ reads back through Number.
         */
        public IntentBuilder_ notificationId(int notificationId) {
            intent_.putExtra(NOTIFICATION_ID_EXTRA, notificationId);
            return this;
        }

    }

}
