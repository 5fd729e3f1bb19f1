/*
 * Concrete screen behind UtilitiesActivity. On creation it sets application and thirdPartProcessor
 * and applies the layout. It then binds listView and calls init when the views change.
 * IntentBuilder_ starts it from a Context or a support Fragment.
 */
package cn.synevel.community.android.ui.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UtilitiesActivity_
        extends UtilitiesActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while init_ and super.onCreate run, so the
        // listener registered in init_ attaches to it. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView. That is
        // how init comes to run once the views exist.
        setContentView(R.layout.otherpart_utilities_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = CommunityApplication_.getInstance();
        thirdPartProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three setContentView forms notify, so listView is rebound and init runs again
        // whenever the content view is replaced.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UtilitiesActivity_.IntentBuilder_ intent(Context context) {
        return new UtilitiesActivity_.IntentBuilder_(context);
    }

    public static UtilitiesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UtilitiesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only below ECLAIR does a back key press without repeats call onBackPressed here; later
        // versions deliver it themselves.
        if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView must be set before init, whose renderUi sets the adapter on it.
        listView = ((ListView) hasViews.findViewById(R.id.listview_utilities_normal));
        init();
    }

    /**
     * Builds an Intent that targets UtilitiesActivity_ for callers to read, flag or start.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, UtilitiesActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // Takes the fragment's activity as the Context, so the fragment must already be
            // attached.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, UtilitiesActivity_.class);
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
         * Prefers the fragment so the result goes back to it, then an Activity Context. Any other
         * Context starts the screen without a request code.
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
