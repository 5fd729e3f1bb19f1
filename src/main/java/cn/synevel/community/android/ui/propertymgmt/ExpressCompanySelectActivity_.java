/*
 * Subclass that wires the picker to its layout and its list clicks. During onCreate it installs
 * its own view-change notifier and registers itself with it. After the base onCreate it puts back
 * the earlier notifier and then sets the content view. That call fires onViewChanged, which looks
 * up both lists, attaches click handlers that forward to selectCat and selectCompany, and only
 * then calls init(). IntentBuilder_ builds the Intent that opens this screen.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressCompanySelectActivity_ extends ExpressCompanySelectActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ goes to this instance's notifier, which is why that
        // notifier is swapped in beforehand.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is put back so that later registrations do not reach this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which triggers onViewChanged and
        // with it init().
        setContentView(R.layout.propertymgmt_express_company_select_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so views are looked up again whenever
        // the layout changes.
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

    public static ExpressCompanySelectActivity_.IntentBuilder_ intent(Context context) {
        return new ExpressCompanySelectActivity_.IntentBuilder_(context);
    }

    public static ExpressCompanySelectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExpressCompanySelectActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back key press (repeat count 0) is sent to
        // onBackPressed, and super.onKeyDown still runs afterwards.
        if (((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK))
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are set even when findViewById returns null; only the click-listener blocks below
        // check for null.
        catLv = ((ListView) hasViews.findViewById(R.id.letter_lv));
        comLv = ((ListView) hasViews.findViewById(R.id.company_lv));
        {
            AdapterView view = ((AdapterView) hasViews.findViewById(R.id.company_lv));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ExpressCompanySelectActivity_.this.selectCompany(position);
                    }

                });
            }
        }
        {
            AdapterView view = ((AdapterView) hasViews.findViewById(R.id.letter_lv));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ExpressCompanySelectActivity_.this.selectCat(position);
                    }

                });
            }
        }
        // Runs last, because init() needs catLv and comLv to be set before it attaches adapters.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ExpressCompanySelectActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // Context comes from the fragment's activity, so this constructor expects the fragment
            // to be attached.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ExpressCompanySelectActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ExpressCompanySelectActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment, so the result returns to it, and next an Activity context. Any
         * other context starts the screen with no result and ignores requestCode.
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
