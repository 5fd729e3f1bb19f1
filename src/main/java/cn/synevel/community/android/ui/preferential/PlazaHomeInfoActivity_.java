/*
 * Subclass of PlazaHomeInfoActivity built on the org.androidannotations API. onCreate registers
 * the activity for view-change notification and sets the info layout, and that notification calls
 * onViewChanged and so init, once the views exist. Each setContentView override repeats the
 * notification. IntentBuilder_ builds and starts intents aimed at this class from a context or a
 * support fragment.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlazaHomeInfoActivity_ extends PlazaHomeInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current for the registration in init_, then restores the
        // previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which runs init, and the findViewById calls in
        // updateUI depend on this order.
        setContentView(R.layout.preferential_plaza_home_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rerunning init re-reads the intent extras, so every layout change refreshes the three
        // sections.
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
        // The key event is passed on to the superclass whatever the branch did.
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
            intent = new Intent(context, PlazaHomeInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport = fragment;
            // fragment.getActivity() supplies the context, so the fragment must be attached at
            // this point.
            context = fragment.getActivity();
            intent = new Intent(context, PlazaHomeInfoActivity_.class);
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
                // Falls back to a plain start when the context is not an Activity, so no result is
                // delivered.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
