/*
 * Subclass that builds the item list screen: it supplies the application and the request
 * processor, binds the list and pull-to-refresh views from the layout, and then runs init. In
 * onCreate, init_ registers this activity with its own view-change notifier. setContentView then
 * sends a notice, so onViewChanged finds the views and calls init only once the layout exists.
 * Every setContentView overload sends the same notice, whichever form of layout is set. The nested
 * builder creates intents that start this screen.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class ItemListActivity_ extends ItemListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener, and the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_: the notice it sends leads to init, which uses app and the
        // processor.
        setContentView(R.layout.mall_item_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        app = CommunityApplication_.getInstance();
        mallRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ItemListActivity_ .IntentBuilder_ intent(Context context) {
        return new ItemListActivity_ .IntentBuilder_(context);
    }

    public static ItemListActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ItemListActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case  4:
                // For key code 4 on SDK levels below 5, only the first press (repeat count 0)
                // calls onBackPressed; the key is still passed on to the superclass.
                if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        this.onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be found before init runs, because init uses them at once.
        mListView = ((ListView) hasViews.findViewById(R.id.list_spu));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ItemListActivity_ .class);
        }

        /**
         * Keeps the fragment so that startForResult can deliver the result to it; the context
         * comes from the fragment's activity.
         */
        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ItemListActivity_ .class);
        }

        public Intent get() {
            return intent_;
        }

        public ItemListActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * The result goes to the fragment if one was given, otherwise to an activity context; any
         * other context just starts the screen and gets no result.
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
