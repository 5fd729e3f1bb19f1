/*
 * An AndroidAnnotations-style subclass that wires the comment screen: it sets the application, the
 * request processor and the order-id extra, binds mLinearLayout once the layout is set, and
 * handles the options menu and launch intents. onCreate runs init_ while its own
 * OnViewChangedNotifier is current, so the activity registers as a listener on it. setContentView
 * then notifies that notifier, and onViewChanged binds the list container and calls init.
 * IntentBuilder_ builds the launching Intent with an optional order id and starts it from a
 * Context or a support Fragment.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserMyOrdersCommentActivity_ extends UserMyOrdersCommentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key written by IntentBuilder_.mOrderId and read by injectExtras_.
     */
    public static final String M_ORDER_ID_EXTRA = "cn.synevel.community.android.extra.order.number";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so that registerOnViewChangedListener in init_
        // registers on it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after init_ has set the fields, so the onViewChanged it triggers can safely call
        // init, which reads app.
        setContentView(R.layout.user_my_orders_comment);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the views and calls init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Must be set here, before setContentView, because init reads app.mOrder.
        app = CommunityApplication_.getInstance();
        handleOrderProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_my_orders_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The base class handles items first, such as home-up; only unhandled items reach the
        // switch.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.only_my_orders_comment:
                // Starts checking and submitting the reviews.
                clickOptionItem();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public static UserMyOrdersCommentActivity_.IntentBuilder_ intent(Context context) {
        return new UserMyOrdersCommentActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 the back key is routed to onBackPressed by hand; newer levels call
        // it themselves.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static UserMyOrdersCommentActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UserMyOrdersCommentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cell container is the view with id list_ptr; it must be bound before init adds
        // review cells.
        mLinearLayout = ((LinearLayout) hasViews.findViewById(R.id.list_ptr));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without the extra, mOrderId keeps its current value, which is 0 on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(M_ORDER_ID_EXTRA)) {
                mOrderId = extras_.getLong(M_ORDER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so mOrderId follows the new intent.
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserMyOrdersCommentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is made.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserMyOrdersCommentActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public UserMyOrdersCommentActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so its onActivityResult gets the result; a non-Activity context
         * falls back to startActivity, which returns no result.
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

        public UserMyOrdersCommentActivity_.IntentBuilder_ mOrderId(long mOrderId) {
            intent_.putExtra(UserMyOrdersCommentActivity_.M_ORDER_ID_EXTRA, mOrderId);
            return this;
        }

    }

}
