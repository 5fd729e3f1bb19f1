/*
 * Subclass of BrandDetailActivity that assigns businessProcessor, sets the layout, calls init once
 * the views exist, and offers an IntentBuilder_ for starting the screen. onCreate swaps in this
 * activity's notifier and registers the activity with it through init_. It then runs the parent
 * onCreate, restores the previous notifier, and only after that sets the content view. Every
 * setContentView variant notifies listeners, which reaches onViewChanged and so init.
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

public final class BrandDetailActivity_ extends BrandDetailActivity
    implements OnViewChangedListener, HasViews
{

    public BrandDetailActivity_()
    {
        onViewChangedNotifier_ = new OnViewChangedNotifier();
    }

    private void init_(Bundle bundle)
    {
        // Assigned before super.onCreate and before the layout is set, so the processor exists
        // when init starts the request.
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public boolean onKeyDown(int i, KeyEvent event)
    {
        // On platform versions below 5, the first press (repeat count 0) of key code 4 also calls
        // onBackPressed before the default key handling.
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, event);
    }

    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier triggers onViewChanged through this
        // activity's own notifier, which runs init with the views already in place.
        setContentView(R.layout.preferential_brand_detail_layout);
    }

    public void onViewChanged(HasViews hasViews)
    {
        init();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private final OnViewChangedNotifier onViewChangedNotifier_;

    public static class IntentBuilder_
    {

        public Intent get()
        {
            return intent_;
        }

        public IntentBuilder_ flags(int i)
        {
            intent_.setFlags(i);
            return this;
        }

        public void start()
        {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the support fragment, so that fragment's result callback receives the result,
         * then an Activity context. A plain Context cannot wait for a result, so in that case the
         * activity is simply started.
         */
        public void startForResult(int i)
        {
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent_, i);
            else
            if(context_ instanceof Activity)
                ((Activity)context_).startActivityForResult(intent_, i);
            else
                context_.startActivity(intent_);
        }

        private Context context_;
        private Fragment fragmentSupport_;
        private final Intent intent_;

        public IntentBuilder_(Context context)
        {
            context_ = context;
            intent_ = new Intent(context_, BrandDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            fragmentSupport_ = fragment;
            // The context is taken from the fragment's activity when the builder is constructed.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, BrandDetailActivity_.class);
        }
    }

}
