/*
 * Subclass of ComplaintDetailActivity that injects its dependencies, binds its views and then
 * hands control to the base class's init(). onCreate installs its own view-change notifier,
 * injects the business processor, runs the base onCreate, restores the previous notifier and then
 * sets the layout. Each setContentView overload notifies onViewChanged, which binds the view
 * fields and calls init(). The options menu routes its delete action to del(), and the nested
 * IntentBuilder_ builds and starts intents that target this class.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.ExpandableHeightGridView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ComplaintDetailActivity_
    extends ComplaintDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and current only while init_ runs, so the registration there lands on
     * it; it then fires on every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before init_, or the listener registration would attach to
        // whichever notifier happened to be current. The old notifier is put back afterwards so
        // code outside this activity still sees it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and through it init(), runs only after the
        // processor is injected and the base onCreate has finished.
        setContentView(R.layout.propertymgmt_complaint_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Injected before super.onCreate, so businessProcessor is already set by the time the base
        // class runs.
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload rebinds the views after the content changes, so setting content twice
        // binds the fields twice and runs init() twice.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by hand only below SDK level 5. A repeat count of 0 marks the first
        // press, so holding the key calls onBackPressed only once. The event goes to the base
        // class in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is against the layout that was just set. An id that is absent gives a null
        // field.
        tvCreateTime = ((TextView) hasViews.findViewById(R.id.create_time_tv));
        picGv = ((ExpandableHeightGridView) hasViews.findViewById(R.id.picGv));
        tvReplyTitle = ((TextView) hasViews.findViewById(R.id.reply_title_tv));
        tvPhone = ((TextView) hasViews.findViewById(R.id.user_phone_tv));
        tvName = ((TextView) hasViews.findViewById(R.id.user_name_tv));
        tvReply = ((TextView) hasViews.findViewById(R.id.reply_tv));
        tvContent = ((TextView) hasViews.findViewById(R.id.content_tv));
        picLayout = ((LinearLayout) hasViews.findViewById(R.id.picLayout));
        // Called only after all eight fields are bound, so init() can use any of them.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mMenuInflater = getMenuInflater();
        mMenuInflater.inflate(R.menu.only_del, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance to consume the item. Only the delete id is handled
        // here, and any other id returns false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == (R.id.action_del)) {
            del();
            return true;
        }
        return false;
    }

    /**
     * Builds an Intent for this activity. When built from a fragment, it takes the fragment's host
     * activity as the context and keeps the fragment so that results go back to it.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ComplaintDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ComplaintDetailActivity_.class);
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
         * A fragment is preferred, then an Activity context. A plain Context cannot receive a
         * result, so it starts normally and requestCode is dropped.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    Activity activity_ = ((Activity) context_);
                    activity_.startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

    }

}
