/*
 * Subclass of ItemReviewFragment that supplies its layout, looks up its views and gives it a
 * remote service processor before its own init runs. During onCreate a private notifier is made
 * the current one, so init_ can register this fragment as its listener. When onViewCreated fires,
 * that notifier calls onViewChanged, which sets mListView and mPullToRefreshLayout from the
 * content view and then calls init. findViewById searches only the view kept from onCreateView, so
 * lookups made before that return null.
 */
package cn.synevel.community.android.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class ItemReviewFragment_
    extends ItemReviewFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only for the span of init_ and super.onCreate, so
        // registerOnViewChangedListener attaches this fragment to its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view. Only when it returns null is the review layout
        // inflated unattached, since the fragment manager adds it to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.mall_item_review_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onCreate runs after the fragment is attached, so getActivity already has the host
        // activity here.
        reviewListRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ItemReviewFragment_.FragmentBuilder_ builder() {
        return new ItemReviewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are set before init is called, so init can use them.
        mListView = (ListView) hasViews.findViewById(android.R.id.list);
        mPullToRefreshLayout = (PullToRefreshLayout) hasViews.findViewById(R.id.ptr);
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each build makes a new fragment, and every fragment from one builder shares the same
         * arguments bundle.
         */
        public ItemReviewFragment build() {
            ItemReviewFragment_ fragment_ = new ItemReviewFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }
}
