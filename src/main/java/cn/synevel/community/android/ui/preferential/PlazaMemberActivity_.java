/*
 * Wires up PlazaMemberActivity. onCreate fills its three remote processor fields and registers
 * this activity for view-change callbacks. It then inflates the layout, and every setContentView
 * variant fires the notifier, so onViewChanged calls the inherited init once the views exist. The
 * nested IntentBuilder_ builds an explicit intent for this subclass from a Context or a Fragment,
 * and can start it with or without a result.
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

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlazaMemberActivity_
    extends PlazaMemberActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers its listener into it while it is installed as the
     * current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier before init_ makes the registration in init_ land
        // here. The previous notifier is restored after super.onCreate, so other objects are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the overridden setContentView then
        // calls notifyViewChanged, which ends in init().
        setContentView(R.layout.preferential_plaza_member_channel);
    }

    private void init_(Bundle savedInstanceState) {
        // All three processor fields come from the same getInstance_ call with this activity as
        // context.
        memberActivityBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
        memberPreferentialBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
        memberServiceBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views can be found when onViewChanged
        // runs; all three overloads do this.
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

    public static PlazaMemberActivity_ .IntentBuilder_ intent(Context context) {
        return new PlazaMemberActivity_ .IntentBuilder_(context);
    }

    public static PlazaMemberActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PlazaMemberActivity_ .IntentBuilder_(fragment);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, PlazaMemberActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super();
            fragment_ = fragment;
            // The fragment must already be attached, since its activity becomes the context for
            // the intent and for start().
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, PlazaMemberActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        public PlazaMemberActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so that it receives the result. With a Context that is not an
         * Activity, the request code is dropped and a plain start is done.
         */
        public void startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is emulated here only below SDK level 5, and only for the first press
                // (repeat count 0). The event still goes to super in every case.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached from notifyViewChanged after setContentView, so init runs once the layout is
        // inflated.
        init();
    }

}
