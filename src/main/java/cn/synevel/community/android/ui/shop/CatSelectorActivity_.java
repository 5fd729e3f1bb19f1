/*
 * Subclass that performs the injection and view binding for the category picker and provides an
 * intent builder for launching it. onCreate makes this activity's notifier current, injects the
 * application and the processor, runs the superclass onCreate, restores the previous notifier and
 * then sets the layout. Setting any content view fires onViewChanged, which looks up both lists,
 * attaches their item-click handlers and finally calls init. IntentBuilder_ wraps an explicit
 * intent for this class and starts it from a Context or a support Fragment.
 */
package cn.synevel.community.android.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CatSelectorActivity_
    extends CatSelectorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier that collects view-bound listeners and fires them once a content view
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while injection runs, so the registration
        // in init_ attaches to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app and businessProcessor are set before any base-class
        // setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView below,
        // which binds the views and runs init.
        setContentView(R.layout.shop_cat_select_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = ((CommunityApplication_) CommunityApplication_.getInstance());
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so views are bound whichever overload is called.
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

    /**
     * Launch entry points: build the intent from a Context or a support Fragment, then call start
     * or startForResult.
     */
    public static CatSelectorActivity_.IntentBuilder_ intent(Context context) {
        return new CatSelectorActivity_.IntentBuilder_(context);
    }

    public static CatSelectorActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new CatSelectorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform version 5 the back key is mapped by hand to onBackPressed on its first
        // press only, ignoring repeats; the event still goes on to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are looked up before the listeners are attached and init runs, since init
        // uses both lists.
        cat2Lv = ((ListView) hasViews.findViewById(R.id.lv_cat2));
        cat1Lv = ((ListView) hasViews.findViewById(R.id.lv_cat1));
        {
            View view = hasViews.findViewById(R.id.lv_cat2);
            if (view!= null) {
                 ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row position is passed straight through; the row id argument is
                        // ignored.
                        selectCat2(i);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.lv_cat1);
            if (view!= null) {
                 ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        selectCat(i);
                    }

                });
            }
        }
        // init runs last, after the views and click handlers are in place, and it runs again
        // whenever a content view is set.
        init();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, CatSelectorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super();
            fragmentSupport_ = fragment;
            // The intent's context is the fragment's host activity, so the fragment must be
            // attached when this builder is created.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, CatSelectorActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public CatSelectorActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A fragment launch is tried first so that the fragment's own onActivityResult receives
         * the result. Otherwise an Activity context is used, and any other context falls back to a
         * plain start with no result delivered.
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
