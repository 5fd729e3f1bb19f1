/*
 * Subclass that connects ActivityDetailActivity to the AndroidAnnotations view API and adds an
 * intent builder. onCreate first runs init_, which registers this instance with its own notifier,
 * reads the id extra, and fetches the application and a RemoteServiceProcessor. setContentView
 * then fires the notifier, and onViewChanged binds the five views before calling init, which
 * starts the load at once. This order matters: activityId and businessProcessor must hold their
 * values before the layout is set, because binding triggers the request straight away.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityDetailActivity_
    extends ActivityDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Each setContentView overload fires it, so the views are
     * bound again and init runs again whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this instance's notifier is swapped in for the call and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is the step that fires onViewChanged, and with it the data request.
        setContentView(R.layout.propertymgmt_culture_activity_detail_activity);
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

    public static ActivityDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ActivityDetailActivity_.IntentBuilder_(context);
    }

    public static ActivityDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ActivityDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is the first, non-repeated back press turned into onBackPressed;
        // the event still goes on to the superclass either way.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTime = ((TextView) hasViews.findViewById(R.id.time_tv));
        txtTitle = ((TextView) hasViews.findViewById(R.id.title_tv));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.sv));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.content_layout));
        ivExpired = ((ImageView) hasViews.findViewById(R.id.iv_expired));
        // Called last so that renderUi never writes into views that are not yet bound.
        init();
    }

    /**
     * Key shared by the builder's activityId setter and by injectExtras_.
     */
    public final static String ACTIVITY_ID_EXTRA = "cn.synevel.community.android.extra.culture.activity.id";

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ACTIVITY_ID_EXTRA)) {
                // A missing key or missing extras leaves activityId at its previous value. The list
                // puts the id as an Integer, PageForwardUtils as a Long.
                activityId = ((Number) extras_.get(ACTIVITY_ID_EXTRA)).intValue();
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, ActivityDetailActivity_.class);
        }

        /**
         * The Fragment's host activity serves as the context for both building and starting the
         * intent.
         */
        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ActivityDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ActivityDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * An intent built from a fragment gets its result through the fragment, and one built from
         * an Activity gets it directly. Any other context cannot receive a result, so the intent
         * is started plainly and requestCode is dropped.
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

        public ActivityDetailActivity_.IntentBuilder_ activityId(int activityId) {
            // Stored as an int; the reading side accepts any Number.
            intent_.putExtra(ACTIVITY_ID_EXTRA, activityId);
            return this;
        }

    }

}
