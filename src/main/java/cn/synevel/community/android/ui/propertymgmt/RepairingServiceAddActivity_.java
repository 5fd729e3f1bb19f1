/*
 * Extends the form screen by binding its layout views into the parent's fields, wiring the
 * appointment-field click and grid taps, and only then running init. onCreate installs its own
 * OnViewChangedNotifier around super.onCreate, so listeners registered there attach to it; the
 * later setContentView fires notifyViewChanged, which lands in onViewChanged. Because
 * super.onCreate stores the saved state before setContentView, init can restore the content. It
 * also adds the submit menu item and IntentBuilder_ for starting the screen.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.android.widget.MyEditText;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairingServiceAddActivity_
    extends RepairingServiceAddActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before; it is restored after
        // super.onCreate so registrations made during creation go only to this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap, so onViewChanged and therefore init run with app,
        // businessProcessor and savedInstanceStat already set.
        setContentView(R.layout.propertymgmt_repairing_service_add_activity);
    }

    /**
     * Registers this activity for view-change callbacks and assigns the application and remote
     * processor before any view binding needs them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the content is set, so replacing the content
        // rebinds the fields and runs init again.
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

    public static RepairingServiceAddActivity_.IntentBuilder_ intent(Context context) {
        return new RepairingServiceAddActivity_.IntentBuilder_(context);
    }

    public static RepairingServiceAddActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RepairingServiceAddActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 does a first back press get routed to onBackPressed; the
        // event is still passed to the base handler afterwards.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the parent's view fields from the current content; ids missing from the layout
        // leave the fields null.
        editAppointTime = ((EditText) hasViews.findViewById(R.id.appoint_time_edit));
        editContent = ((MyEditText) hasViews.findViewById(R.id.content_edit));
        editAddress = ((MyEditText) hasViews.findViewById(R.id.address_edit));
        picLayout = ((LinearLayout) hasViews.findViewById(R.id.picLayout));
        editPhone = ((MyEditText) hasViews.findViewById(R.id.user_phone_edit));
        editName = ((MyEditText) hasViews.findViewById(R.id.user_name_edit));
        picGv = ((ExpandableHeightGridView) hasViews.findViewById(R.id.picGv));
        {
            View view = hasViews.findViewById(R.id.appoint_time_edit);
            // Listeners are attached only when the view exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectAppointTime();
                    }

                });
            }
        }
        {
            AdapterView<?> adapterView = ((AdapterView<?> ) hasViews.findViewById(R.id.picGv));
            if (adapterView!= null) {
                adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        clickAddImage(i);
                    }

                });
            }
        }
        // Runs last, after every field and listener is in place, since init dereferences the bound
        // views.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The base class gets the first chance at the item; only items it does not handle reach
        // the submit case, and unknown ids return false.
        if (super.onOptionsItemSelected(item)) {
            result = true;
        } else {
            switch (item.getItemId()) {
                case R.id.action_submit:
                    submit();
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, RepairingServiceAddActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // The target activity is built from the fragment's host activity, so the fragment must
            // already be attached.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, RepairingServiceAddActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public RepairingServiceAddActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so the result returns to it. With a Context that is not an
         * Activity, the screen is started without a request code and no result is delivered.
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

    }

}
