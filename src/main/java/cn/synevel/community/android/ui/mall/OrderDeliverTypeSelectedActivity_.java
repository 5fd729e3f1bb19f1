/*
 * Concrete activity that the app launches. It supplies the application object and the view fields
 * the parent class uses, then hands control to the parent's init. onCreate routes view-change
 * callbacks to this instance, and every setContentView override fires onViewChanged, which looks
 * up the views by id, attaches the two click handlers and calls init. The parent's logic therefore
 * runs only after a layout is set, with app and its views already assigned. IntentBuilder_ builds
 * the launch intent from a context or a support fragment.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDeliverTypeSelectedActivity_
    extends OrderDeliverTypeSelectedActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the listener registration in init_ attaches to it,
        // then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so app is assigned before any parent lifecycle code.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires onViewChanged and so ends in
        // init.
        setContentView(R.layout.mall_order_offine_service_center_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before init reads app.mStoreInfo.
        app = CommunityApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the view fields and runs init again.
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

    public static OrderDeliverTypeSelectedActivity_.IntentBuilder_ intent(Context context) {
        return new OrderDeliverTypeSelectedActivity_.IntentBuilder_(context);
    }

    public static OrderDeliverTypeSelectedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderDeliverTypeSelectedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below Eclair is the back key routed to onBackPressed here, on its
        // first press and not on repeats; the event still goes on to super.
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
        deliverToDoorLayout = ((LinearLayout) hasViews.findViewById(R.id.layout_deliver_to_door));
        selfPickUpBtn = ((TextView) hasViews.findViewById(R.id.btn_self_pick_up));
        selfPickUpLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_self_pick_up));
        deliverToDoorBtn = ((TextView) hasViews.findViewById(R.id.btn_deliver_to_door));
        selfPickUpText = ((TextView) hasViews.findViewById(R.id.text_self_pick_up_address));
        View view_layout_self_pick_up = hasViews.findViewById(R.id.layout_self_pick_up);
        // The null checks skip a click handler when the layout lacks that id.
        if (view_layout_self_pick_up!= null) {
            view_layout_self_pick_up.setOnClickListener(new View.OnClickListener() {


                                                            @Override
                                                            public void onClick(View view) {
                                                                clickSelfPickup();
                                                            }

                                                        }

            );
        }
        View view_layout_deliver_to_door = hasViews.findViewById(R.id.layout_deliver_to_door);
        if (view_layout_deliver_to_door!= null) {
            view_layout_deliver_to_door.setOnClickListener(new View.OnClickListener() {


                                                               @Override
                                                               public void onClick(View view) {
                                                                   clickdeliverToDoor();
                                                               }

                                                           }

            );
        }
        // Comes last, because init and the methods it calls use the fields bound above.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, OrderDeliverTypeSelectedActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super();
            fragmentSupport_ = fragment;
            // The fragment must be attached, since its activity becomes the intent's context.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, OrderDeliverTypeSelectedActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public OrderDeliverTypeSelectedActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so its own onActivityResult gets the result; with a context that is
         * not an activity it falls back to a plain start, and no result comes back.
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
