/*
 * Gives the detail screen its launch extra, view binding and menu handling. onCreate registers
 * this activity as a view-change listener and reads the request from the intent before the base
 * onCreate, then sets the layout. Each setContentView notifies the listener, whose onViewChanged
 * looks up the views and calls init, so the extra is read before init runs. Menu clicks are routed
 * to review or del, and the nested IntentBuilder_ builds the launching intent with the request
 * under REPAIRING_SERVICE_EXTRA.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.dto.propertymgmt.RepairingService;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairingServiceDetailActivity_
    extends RepairingServiceDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by IntentBuilder_ and by the list screen, which puts the request under it
     * directly.
     */
    public final static String REPAIRING_SERVICE_EXTRA = "cn.synevel.community.android.extra.repairing.service";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is installed only around init_ and the base onCreate, so the
        // listener registered in init_ goes to it; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds the views and runs init.
        setContentView(R.layout.propertymgmt_repairing_service_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extra is read before any layout is set, so init and onCreateOptionsMenu see the
        // request.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies only after the layout is in place, so lookups in
        // onViewChanged find the new views; setting a layout again rebinds and reruns init.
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

    public static RepairingServiceDetailActivity_.IntentBuilder_ intent(Context context) {
        return new RepairingServiceDetailActivity_.IntentBuilder_(context);
    }

    public static RepairingServiceDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RepairingServiceDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, where the platform does not call onBackPressed, a first back press
        // (repeat count 0) is routed to it; the key still goes on to super.
        if ((SdkVersionHelper.getSdkInt())< 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvPhone = ((TextView) hasViews.findViewById(R.id.user_phone_tv));
        mReviewLevelContainer = ((LinearLayout) hasViews.findViewById(R.id.review_level_container));
        tvContent = ((TextView) hasViews.findViewById(R.id.content_tv));
        picGv = ((ExpandableHeightGridView) hasViews.findViewById(R.id.picGv));
        tvReply = ((TextView) hasViews.findViewById(R.id.reply_tv));
        mTvReviewContent = ((TextView) hasViews.findViewById(R.id.tv_review_content));
        tvName = ((TextView) hasViews.findViewById(R.id.user_name_tv));
        tvReplyTitle = ((TextView) hasViews.findViewById(R.id.reply_title_tv));
        tvCreateTime = ((TextView) hasViews.findViewById(R.id.create_time_tv));
        tvAppointTime = ((TextView) hasViews.findViewById(R.id.appoint_time_tv));
        tvAddress = ((TextView) hasViews.findViewById(R.id.address_tv));
        mReviewLine = ((View) hasViews.findViewById(R.id.review_line));
        mTvReviewLevel = ((TextView) hasViews.findViewById(R.id.tv_review_level));
        // Runs after every lookup, so init can use all the view fields.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or without the key, repairingService keeps its previous value, which is
        // null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(REPAIRING_SERVICE_EXTRA)) {
                repairingService = ((RepairingService) extras_.getSerializable(REPAIRING_SERVICE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent updates repairingService, but the views are not refilled because init
        // is not called here.
        injectExtras_();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance; only items it does not handle reach the switch.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_review:
                review();
                return true;
            case R.id.action_del:
                del();
                return true;
            default:
                // False leaves unknown items to other handlers.
                return false;
        }
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, RepairingServiceDetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // The fragment's activity becomes the context for building and starting the intent.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, RepairingServiceDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public RepairingServiceDetailActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        /**
         * Always starts from the context, even when the builder was made from a fragment.
         */
        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Prefers the fragment so the result returns to it; a context that is not an Activity
            // cannot receive a result, so the intent is just started.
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

        public RepairingServiceDetailActivity_.IntentBuilder_ repairingService(RepairingService repairingService) {
            // Stored under the key that injectExtras_ reads back with getSerializable.
            intent_.putExtra(REPAIRING_SERVICE_EXTRA, repairingService);
            return this;
        }

    }

}
