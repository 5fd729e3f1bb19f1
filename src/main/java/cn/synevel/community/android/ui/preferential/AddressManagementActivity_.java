/*
 * Prepares AddressManagementActivity and gives callers a way to launch it. onCreate swaps in its
 * own view notifier, registers this activity with it and sets the app field. It then runs the
 * superclass onCreate, restores the prior notifier and sets the management layout. Setting the
 * layout fires onViewChanged, which binds the place text, animator, list container and name field,
 * wires the submit view to clickSubmit and the place icon to clickPlaceChoose, and calls init()
 * last, which fills the list. IntentBuilder_ carries no extras.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressManagementActivity_ extends AddressManagementActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this activity alone. It fires from every setContentView overload
     * below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored once the superclass onCreate is
        // done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The app field is set before super.onCreate and before any view callback that reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, which triggers onViewChanged.
        setContentView(R.layout.preferential_address_management);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // refreshAddressListView relies on this field for the DAO manager and the current
        // location.
        app = CommunityApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // onViewChanged runs only after the new content is installed, so findViewById sees it. All
        // three overloads do this.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null. init() later uses addressContainer
        // directly.
        tvPlaceChoosed = ((TextView) hasViews.findViewById(R.id.place_choosed));
        mViewAnimator = ((ViewAnimator) hasViews.findViewById(R.id.view_animator));
        addressContainer = ((LinearLayout) hasViews.findViewById(R.id.address_container));
        evEditName = ((EditText) hasViews.findViewById(R.id.edit_name));
        {
            View view = hasViews.findViewById(R.id.submit);
            // Each listener is attached only when its view exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {

                        AddressManagementActivity_.this.clickSubmit();

                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.place_choosed_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {

                        AddressManagementActivity_.this.clickPlaceChoose();

                    }

                });
            }
        }
        // init() runs only after all fields and listeners above are set, because it fills
        // addressContainer.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, AddressManagementActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // A fragment-built intent takes its context from the fragment's activity.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, AddressManagementActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            // start always goes through the context, even when the builder came from a fragment.
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // When built from a fragment, the result is delivered to that fragment's
            // onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    // A context that is not an Activity cannot receive results, so requestCode is
                    // dropped here.
                    context_.startActivity(intent_);
                }
            }
        }

    }

}
