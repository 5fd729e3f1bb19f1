/*
 * Subclass that supplies the edit activity's wiring. Before super.onCreate it reads the
 * shipping-address extra and sets app and processor; each setContentView then fires onViewChanged,
 * which binds the view fields, attaches the community click listener and calls init(). It also
 * routes the save and submit menu items to the parent's methods, and offers an intent builder that
 * carries the address as a serializable extra.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.dto.user.ShippingAddress;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserShippingAddressEditActivity_
    extends UserShippingAddressEditActivity
    implements HasViews, OnViewChangedListener
{

    public final static String SHIPPING_ADDRESS_EXTRA = "cn.synevel.community.android.extra.shipping.address";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The notifier swap makes the listener registration in init_ land on this activity's notifier,
     * and the previous one is restored afterwards. setContentView comes last, so by the time
     * onViewChanged calls init(), the extra, app and processor are already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.user_shippingaddressedit_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        processor = RemoteServiceProcessor_.getInstance_(this);
    }

    /**
     * Each setContentView overload notifies after the layout is in place, so views can be found
     * and init() runs once per content change.
     */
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

    public static UserShippingAddressEditActivity_.IntentBuilder_ intent(Context context) {
        return new UserShippingAddressEditActivity_.IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Below SDK 5 a first, non-repeated back press is routed to onBackPressed; the event is still
     * passed to the superclass either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the four fields by id; tv_select_community is the only view that gets a click listener
     * here. init() is called last because it writes into those fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        editMobile = ((EditText) hasViews.findViewById(R.id.edit_mobile));
        editRoom = ((EditText) hasViews.findViewById(R.id.edit_room));
        editName = ((EditText) hasViews.findViewById(R.id.edit_name));
        tvCommunity = ((TextView) hasViews.findViewById(R.id.tv_select_community));
        {
            View view = hasViews.findViewById(R.id.tv_select_community);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        clickSelectCommunity();
                    }

                }
                );
            }
        }
        init();
    }

    /**
     * With no extras, or without the key, shippingAddress keeps its current value, which is null
     * on first launch and so means add mode.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(SHIPPING_ADDRESS_EXTRA)) {
                shippingAddress = ((ShippingAddress) extras_.getSerializable(SHIPPING_ADDRESS_EXTRA));
            }
        }
    }

    /**
     * Replacing the intent re-reads only the address field; no views are refilled here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Returns true if the superclass handled the item. Otherwise save and submit are dispatched,
     * and any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_save:
                    this.save();
                    break;
                case R.id.action_submit:
                    this.submit();
                    break;
                default:
                    handled = false;
            }
            return handled;
        }
        return true;
    }

    /**
     * Builds the launch intent for this activity, started from either a context or a support
     * fragment.
     */
    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserShippingAddressEditActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UserShippingAddressEditActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so it receives the result; otherwise it uses an Activity context.
         * Any other context starts the activity with no result.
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
         * Stored under SHIPPING_ADDRESS_EXTRA, where injectExtras_ reads it back with
         * getSerializable; passing one selects edit mode.
         */
        public IntentBuilder_ shippingAddress(ShippingAddress shippingAddress) {
            intent_.putExtra(SHIPPING_ADDRESS_EXTRA, shippingAddress);
            return this;
        }

    }

}
