/*
 * Extends CommunitySelectorActivity with lifecycle wiring. onCreate reads the parent-activity
 * extra, fetches the application and remote processor instances, and then sets the selector
 * layout. Each setContentView overload hands this activity to onViewChangedNotifier_.
 * onViewChanged binds the community list, routes row clicks to selectCommunity and then calls
 * init(). Callers build the launching Intent with the nested IntentBuilder_, and the
 * parentActivity value it writes is the one injectExtras_ reads back.
 */
package cn.synevel.community.android.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommunitySelectorActivity_
        extends CommunitySelectorActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by IntentBuilder_.parentActivity, which writes it, and injectExtras_, which
     * reads it. Both sides must use this same string or the value is lost.
     */
    public static final String PARENT_ACTIVITY_EXTRA = "cn.synevel.community.android.extra.parent.activity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onViewChangedNotifier_ is passed to OnViewChangedNotifier.a before init_ and the parent onCreate, and the
        // value returned is passed back afterwards. The swap therefore covers exactly those two
        // steps.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has returned; setContentView then
        // hands this activity to onViewChangedNotifier_.
        setContentView(R.layout.common_community_selector_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // app and businessProcessor are assigned here, before super.onCreate runs, so they are
        // already set when the parent's onCreate executes.
        this.app = CommunityApplication_.getInstance();
        this.businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload does the same hand-off after the parent call, so the notifier is told
        // about the new content whichever form is used.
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

    public static CommunitySelectorActivity_.IntentBuilder_ intent(Context context) {
        return new CommunitySelectorActivity_.IntentBuilder_(context);
    }

    public static CommunitySelectorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CommunitySelectorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed is called here only when org.androidannotations.api.SdkVersionHelper.getSdkInt() returns less than 5, the key is
        // back and the event is not a repeat (repeat count 0). The default key handling still runs
        // afterwards in every case.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The same list view is looked up twice: once kept as listView for the parent class, and
        // once as an AdapterView to attach the click listener. If the id is missing, both are null
        // and no listener is set.
        listView = ((ListView) hasViews.findViewById(R.id.communitySelectList));
        AdapterView listView1 = ((AdapterView) hasViews.findViewById(R.id.communitySelectList));
        if (listView1 != null) {
            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the clicked row index is forwarded; parent, view and id are ignored.
                    CommunitySelectorActivity_.this.selectCommunity(position);
                }
            });
        }
        // init() runs after the fields are bound, so it can rely on listView.
        init();
    }

    private void injectExtras_() {
        // With no extras, or no parentActivity key, parentActivity keeps its current value rather
        // than being reset.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(CommunitySelectorActivity_.PARENT_ACTIVITY_EXTRA)) {
                this.parentActivity = extras_.getInt(PARENT_ACTIVITY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are re-read whenever the intent is replaced, so parentActivity follows the newest
        // intent. Views are not rebound and init() is not run again.
        injectExtras_();
    }

    /**
     * Fluent builder for an explicit Intent to CommunitySelectorActivity_. Setters add extras and
     * return this, and start or startForResult launch the Intent from the stored context or
     * fragment.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CommunitySelectorActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // context_ is the fragment's host activity; it targets the Intent and is used by
            // start().
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, CommunitySelectorActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public CommunitySelectorActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment is preferred so the result goes back to it. A plain Activity context
            // receives the result otherwise. Any other Context launches with startActivity, so the
            // request code is dropped and no result comes back.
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

        public CommunitySelectorActivity_.IntentBuilder_ parentActivity(int parentActivity) {
            intent_.putExtra(CommunitySelectorActivity_.PARENT_ACTIVITY_EXTRA, parentActivity);
            return this;
        }

    }

}
