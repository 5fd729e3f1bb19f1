/*
 * Adds the wiring that `InhabitantListActivity` relies on. During `onCreate` it reads the room
 * from the intent extras and obtains the remote processor. Each `setContentView` then looks up the
 * list and empty-text views and calls `init`, so `room` is already set when the adapter is built.
 * `IntentBuilder_` starts this screen with a room attached under `ROOM_EXTRA`.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.CommunityRoom;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InhabitantListActivity_ extends InhabitantListActivity implements HasViews, OnViewChangedListener {


    /**
     * Key under which `IntentBuilder_.room` stores the serializable room and `injectExtras_` reads
     * it back.
     */
    public static final String ROOM_EXTRA = "cn.synevel.community.android.extra.room";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration done in `init_` lands on it. The
        // previous notifier is restored once `super.onCreate` returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. Its override fires `onViewChanged`, which binds
        // views and calls `init`.
        setContentView(R.layout.user_inhabitant_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity so `setContentView` calls reach `onViewChanged`.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any content change rebinds the views and reruns `init`.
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

    public static InhabitantListActivity_.IntentBuilder_ intent(Context context) {
        return new InhabitantListActivity_.IntentBuilder_(context);
    }

    public static InhabitantListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InhabitantListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, `Activity.onBackPressed` is not dispatched by the platform. The back
        // key is routed to it here so the refresh event is still posted, and `super.onKeyDown`
        // still runs afterwards.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        this.onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The list uses the platform id `android.R.id.list`, while the empty text uses an app id.
        lv = (ListView) hasViews.findViewById(android.R.id.list);
        mNoRecordsTv = (TextView) hasViews.findViewById(R.id.no_records_tv);
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no room key, `room` keeps its current value, which is null on first
        // creation, and the list shows no rows.
        if (extras_ != null) {
            if (extras_.containsKey(ROOM_EXTRA)) {
                room = (CommunityRoom) extras_.getSerializable(ROOM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent reloads `room`, but nothing here rebuilds the adapter.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Fragment fragmentSupport_;
        private Context context_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, InhabitantListActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            // A fragment launch uses its hosting activity as the context.
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, InhabitantListActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public InhabitantListActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Tries the fragment first, then an activity context. Any other context falls back to
            // a plain start with no result delivered.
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

        public InhabitantListActivity_.IntentBuilder_ room(CommunityRoom room) {
            intent_.putExtra(ROOM_EXTRA, room);
            return this;
        }

    }

}
