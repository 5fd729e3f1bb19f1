/*
 * Subclass of PlazaHomeActivity built on the org.androidannotations API that wires the activity
 * up. onCreate assigns businessProcessor, registers the activity for view-change notification and
 * then sets the content layout, which triggers onViewChanged and through it init. Because the
 * processor is set before the layout and init runs only after the layout exists, loadData finds
 * both the processor and the views ready. IntentBuilder_ offers a fluent way to start this screen
 * from a context or a support fragment.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlazaHomeActivity_ extends PlazaHomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that init_ registers with it. The previous
        // notifier is restored after super.onCreate, so an outer setup is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; it still reaches onViewChanged because
        // the listener was registered with this instance's notifier in init_.
        setContentView(R.layout.preferential_plaza_home_layout);
    }

    private void init_(Bundle savedInstanceState) {
        // Must come before the layout is set, since setContentView ends in init, which may call
        // loadData.
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so every call reruns init and with it a possible
        // new load.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 4:
                if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
        // Whichever branch runs, the key event is still passed to the superclass and its result is
        // returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    public static class IntentBuilder_ {

        private Intent intent;
        private Fragment fragmentSupport;
        private Context context;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, PlazaHomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport = fragment;
            // The context is taken from the fragment's activity, so the fragment must be attached
            // when the builder is created.
            context = fragment.getActivity();
            intent = new Intent(context, PlazaHomeActivity_.class);
        }

        public Intent get() {
            return intent;
        }

        public IntentBuilder_ flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                // Without a fragment or an Activity context there is no way to get a result back,
                // so the screen is started plainly and no result is delivered.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
