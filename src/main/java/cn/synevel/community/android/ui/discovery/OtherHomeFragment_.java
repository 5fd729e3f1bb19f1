/*
 * Subclass that inflates the fragment's layout, injects the application instance, binds the item
 * list view and routes three layout clicks to the parent's click methods. onCreate registers the
 * fragment with its own notifier. Once the view exists, onViewCreated fires that notifier, so
 * onViewChanged can look views up through findViewById. FragmentBuilder_ creates instances with an
 * empty argument bundle.
 */
package cn.synevel.community.android.ui.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherHomeFragment_ extends OtherHomeFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is swapped in around init_ so registration lands on it. The previous
        // notifier is restored afterwards so other classes keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored the content view, so lookups before then find
        // nothing.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates other_homepage_fragment only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.other_homepage_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CommunityApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored the view, so the lookups in onViewChanged can find
        // their views.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static OtherHomeFragment_.FragmentBuilder_ builder() {
        return new OtherHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // public_exclusive_layout is both the view whose visibility onResume toggles and the
        // clickPublicExclusive target below.
        itemListLayout = ((RelativeLayout) hasViews.findViewById(R.id.public_exclusive_layout));
        {
            View view = hasViews.findViewById(R.id.public_phone_layout);
            // A view missing from the layout is skipped rather than given a listener.
            if (view!= null) {
                View.OnClickListener viewOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherHomeFragment_.this.clickPublicPhone();
                    }

                }
                ;
                view.setOnClickListener(viewOnClickListener);
            }
        }
        {
            View view = hasViews.findViewById(R.id.public_multi_layout);
            if (view!= null) {
                View.OnClickListener viewOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherHomeFragment_.this.clickPublicMulti();
                    }

                }
                ;
                view.setOnClickListener(viewOnClickListener);
            }
        }
        {
            View view = hasViews.findViewById(R.id.public_exclusive_layout);
            if (view!= null) {
                View.OnClickListener viewOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherHomeFragment_.this.clickPublicExclusive();
                    }

                }
                ;
                view.setOnClickListener(viewOnClickListener);
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // Arguments start empty and nothing here adds to them, so build yields a fragment with
            // an empty bundle.
            args_ = new Bundle();
        }

        public OtherHomeFragment build() {
            OtherHomeFragment_ fragment_ = new OtherHomeFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }
}
