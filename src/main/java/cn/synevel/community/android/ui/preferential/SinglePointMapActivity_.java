/*
 * Prepares SinglePointMapActivity for use. It fills app and mApp with the application instance,
 * sets the map layout, binds mMapView and runs init, handles one menu action and offers an intent
 * builder. As in the detail screen, onCreate swaps in this activity's OnViewChangedNotifier while
 * the activity registers itself, restores the previous notifier after super.onCreate, and then
 * sets the layout. Every setContentView override therefore ends in onViewChanged. The map view
 * exists only once the layout is set, and init can use it because it is bound first.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;

import com.baidu.mapapi.map.MapView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SinglePointMapActivity_
    extends SinglePointMapActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this swap ties it to
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override then calls onViewChanged, which binds
        // the map and runs init.
        setContentView(R.layout.map);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Both fields get the same application instance before super.onCreate, so they are already
        // set when the superclass's onCreate runs.
        app = CommunityApplication_.getInstance();
        mApp = CommunityApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call looks up the map view again and re-runs init.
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

    public static SinglePointMapActivity_.IntentBuilder_ intent(Context context) {
        return new SinglePointMapActivity_.IntentBuilder_(context);
    }

    public static SinglePointMapActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SinglePointMapActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Old platform versions don't dispatch the back key to onBackPressed themselves
                if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up before init so that init can use the map view; a layout without bMapView
        // leaves it null.
        mMapView = ((MapView) hasViews.findViewById(R.id.bMapView));
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        // The superclass gets the first chance; the ids below are checked only if it returns
        // false.
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                // For example, an action_finish item that the superclass did not handle calls
                // finishSetting and returns true, while any other unhandled id makes the method
                // return false.
                case R.id.action_finish:
                    finishSetting();
                    break;
                default:
                    returnValue = false;
                    break;
            }
        }
        return returnValue;
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, SinglePointMapActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // The host activity from getActivity is the context for the Intent and for start().
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, SinglePointMapActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public SinglePointMapActivity_.IntentBuilder_ flags(int flags) {
            // Replaces the Intent's existing flags instead of adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Same fallback order as the other builder: fragment, then Activity, otherwise a plain
            // start with no result delivered.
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
