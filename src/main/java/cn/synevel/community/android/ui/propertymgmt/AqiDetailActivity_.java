/*
 * Subclass that connects AqiDetailActivity to the AndroidAnnotations view API and adds an intent
 * builder. onCreate registers this instance with its own notifier and then sets the layout, which
 * fires onViewChanged. That call looks up all seventeen text and line views and then calls init to
 * fill them. Unlike the activity-detail counterpart, no extras are injected here: init reads the
 * "aqi" extra straight from the intent, so the launching intent must already carry it.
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
import android.widget.TextView;

import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AqiDetailActivity_
    extends AqiDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Each setContentView overload fires it, so replacing the
     * content binds the views again and runs init again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to the notifier that is current at that
        // moment, so this instance's notifier is swapped in around the call and the previous one
        // is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers view binding and, through it, init.
        setContentView(R.layout.propertymgmt_aqi_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registering the listener is the only setup needed; there are no extras or beans to
        // inject.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static AqiDetailActivity_.IntentBuilder_ intent(Context context) {
        return new AqiDetailActivity_.IntentBuilder_(context);
    }

    public static AqiDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AqiDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is the first, non-repeated back press turned into onBackPressed;
        // the event is still passed to the superclass.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups may run in any order, since init reads none of these views until all of them are
        // assigned.
        txtPm25 = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_pm25_tv));
        vNo2Line = hasViews.findViewById(R.id.propertymgmt_aqi_detail_no2_line);
        txtSo2 = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_so2_tv));
        txtNo2 = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_no2_tv));
        txtImpact = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_impact_tv));
        txtPm10 = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_pm10_tv));
        vSo2Line = hasViews.findViewById(R.id.propertymgmt_aqi_detail_so2_line);
        vCoLine = hasViews.findViewById(R.id.propertymgmt_aqi_detail_co_line);
        txtMeasure = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_measure_tv));
        vPm10Line = hasViews.findViewById(R.id.propertymgmt_aqi_detail_pm10_line);
        txtTemp = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_temp_tv));
        vO3Line = hasViews.findViewById(R.id.propertymgmt_aqi_detail_o3_line);
        txtAqiLevel = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_aqilevel_tv));
        txtAqi = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_aqi_tv));
        vPm25Line = hasViews.findViewById(R.id.propertymgmt_aqi_detail_pm25_line);
        txtCo = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_co_tv));
        txtO3 = ((TextView) hasViews.findViewById(R.id.propertymgmt_aqi_detail_o3_tv));
        // Called only after all seventeen fields are set, so init never writes into an unbound
        // view.
        init();
    }

    /**
     * The builder has no setter for the "aqi" extra; it has to be put on the Intent returned by
     * get() before starting.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, AqiDetailActivity_.class);
        }

        /**
         * The Fragment's host activity is used as the context for both building and starting the
         * intent.
         */
        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, AqiDetailActivity_.class);
        }

        /**
         * Returns the builder's own Intent, so any changes made to it, such as adding the aqi
         * extra, carry into start and startForResult.
         */
        public Intent get() {
            return intent_;
        }

        public AqiDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A fragment-built intent returns its result through the fragment, and an Activity context
         * receives it directly. Any other context cannot get a result, so the intent is started
         * plainly and requestCode is ignored.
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
