/*
 * Subclass of PreferentialDetailActivity that wires it up through the AndroidAnnotations view API.
 * onCreate installs this instance's notifier while the superclass's onCreate runs, and then sets
 * the detail layout. Each setContentView overload notifies the registered listener, which calls
 * onViewChanged here. That callback binds the content container, hooks the order button to
 * clickOrder and then calls the superclass's init. IntentBuilder_ builds an Intent aimed at this
 * class and starts it from a Context or a support Fragment.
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
import android.widget.LinearLayout;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferentialDetailActivity_ extends PreferentialDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Listeners registered while it is the current notifier are
     * called back on each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ is recorded here. The
        // previous notifier is restored right after super.onCreate, so the swap lasts only for
        // this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the listener registration and businessProcessor are
        // already in place for anything the superclass's onCreate does.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Happens after the notifier is restored, but it still reaches onViewChanged because
        // setContentView notifies the instance field directly.
        setContentView(R.layout.preferential_nearby_detail_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged through the listener registered in init_. The other two overloads do
        // the same, so setting content by any route rebinds the views.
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

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is a first, non-repeated back press routed to onBackPressed.
        // The event is passed on to the superclass in every case.
        if (SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every setContentView. init() is called last so that the view and listener bound
        // here are ready for it.
        mDynamicContainer = (LinearLayout) hasViews.findViewById(R.id.content_container);
        View view_order = hasViews.findViewById(R.id.order);
        // The null check lets a layout without an order view skip the click handler.
        if (view_order != null) {
            view_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOrder();
                }
            });
        }

        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, PreferentialDetailActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, PreferentialDetailActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Prefers the fragment so the result goes back to it, then an Activity context. A
            // plain Context cannot receive a result, so it falls back to startActivity and
            // requestCode is ignored.
            if (fragmentSupport_ != null) {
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
