/*
 * Concrete screen behind PublicPhoneActivity. On creation it sets app and businessProcessor, then
 * sets the layout. Once the views exist, it binds both list views, attaches item clicks to
 * selectCat and selectPhone, and calls init. IntentBuilder_ lets callers start it from a Context
 * or a support Fragment.
 */
package cn.synevel.community.android.ui.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicPhoneActivity_
        extends PublicPhoneActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier stays installed during init_ and super.onCreate, so the
        // listener registered in init_ goes to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires notifyViewChanged, which leads to onViewChanged and
        // init. init therefore runs only after the fields and views are set.
        setContentView(R.layout.other_public_phone_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies, so views are rebound whichever form is used.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PublicPhoneActivity_.IntentBuilder_ intent(Context context) {
        return new PublicPhoneActivity_.IntentBuilder_(context);
    }

    public static PublicPhoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PublicPhoneActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key is mapped to onBackPressed by hand only below ECLAIR; later versions call
        // onBackPressed themselves.
        if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before init at the end, because init uses phoneLv and catLv.
        phoneLv = ((ListView) hasViews.findViewById(R.id.phone_lv));
        catLv = ((ListView) hasViews.findViewById(R.id.cat_lv));
        {
            AdapterView<?> view = ((AdapterView<?> ) hasViews.findViewById(R.id.cat_lv));
            // If the layout lacks this id, the click handler is simply skipped.
            if (view!= null) {
               view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                   @Override
                   public void onItemClick(AdapterView<?>  parent,android.view.View view,int position,long id) {
                       PublicPhoneActivity_.this.selectCat(position);
                   }

               });
            }
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) hasViews.findViewById(R.id.phone_lv));
            if (view!= null) {
               view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                   @Override
                   public void onItemClick(AdapterView<?>  parent,android.view.View view,int position,long id) {
                       PublicPhoneActivity_.this.selectPhone(position);
                   }

               });
            }
        }
        // Runs last so that init sees both lists and their click handlers in place.
        init();
    }

    /**
     * Builds an Intent that targets PublicPhoneActivity_ for callers to read, flag or start.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, PublicPhoneActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            // The Context comes from the fragment's activity, so the fragment must be attached to
            // one when this runs.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, PublicPhoneActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A fragment is preferred so that the result returns to it. A Context that is not an
         * Activity cannot receive a result and just starts the screen.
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
