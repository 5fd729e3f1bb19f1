/*
 * Concrete activity for the center list. It supplies app and the remote processor before the
 * parent's lifecycle runs, then binds the list and stub views and calls init once a layout is set.
 * onCreate points view-change callbacks at this instance, and each setContentView override fires
 * onViewChanged. IntentBuilder_ builds the launch intent from a context or a support fragment.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderOffineCenterActivity_
    extends OrderOffineCenterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, then restores the previous
        // one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so app and processor exist before any parent lifecycle code.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires onViewChanged and then init.
        setContentView(R.layout.mall_order_offine_center_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        // Must exist before init calls process on it.
        processor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the view fields and runs init again, which starts a new
        // fetch.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderOffineCenterActivity_ .IntentBuilder_ intent(Context context) {
        return new OrderOffineCenterActivity_ .IntentBuilder_(context);
    }

    public static OrderOffineCenterActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderOffineCenterActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below Eclair is the first back press routed to onBackPressed here;
        // the event still goes on to super.
        if (SdkVersionHelper.getSdkInt()< Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewStub = ((ViewStub) hasViews.findViewById(R.id.no_records_vs));
        mListView = ((ListView) hasViews.findViewById(R.id.list_view));
        // Called only after mListView is bound, since init attaches the adapter and the item click
        // handler to it.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, OrderOffineCenterActivity_ .class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super();
            fragmentSupport_ = fragment;
            // The fragment must be attached, since its activity becomes the intent's context.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, OrderOffineCenterActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        public OrderOffineCenterActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so it receives the result; with a context that is not an activity
         * it falls back to a plain start, and no result returns.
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
