/*
 * Subclass that supplies the wiring the base fragment relies on: it inflates the
 * user_my_favorites_product layout and sets the application and remote processor fields in
 * onCreate. Once the view exists, it looks up the list and pull-to-refresh views and then calls
 * init. The order matters because init uses all four fields. onCreate registers this fragment with
 * its own notifier, and onViewCreated fires that notifier, which calls onViewChanged and so init.
 * builder returns instances with an arguments Bundle attached.
 */
package cn.synevel.community.android.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public final class UserMyFavoritesProductFragment_
    extends UserMyFavoritesProductFragment
    implements HasViews,
    OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registration in init_ goes to this fragment's own
        // notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View contentView_;

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has produced a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the base class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.user_my_favorites_product, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both services are set in onCreate, before init can run from onViewCreated.
        app = CommunityApplication_.getInstance();
        mallRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so the view lookups and init run only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must be in the inflated layout; init uses both views without null checks.
        mListView = ((ListView) hasViews.findViewById(R.id.list_spu));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // The bundle starts empty, so a built fragment has no searchKey or categoryId and
            // loads favorites.
            args_ = new Bundle();
        }

        public UserMyFavoritesProductFragment build() {
            UserMyFavoritesProductFragment_ fragment_ = new UserMyFavoritesProductFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
