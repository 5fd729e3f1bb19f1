/*
 * Subclass of UserMyFavoritesMerchantFragment that supplies its dependencies and views. In
 * onCreate, init_ registers the fragment as a view-changed listener and fetches the application
 * and request-processor instances. onCreateView inflates the merchant layout unless the superclass
 * returns a view. onViewCreated then notifies, so onViewChanged binds the pull-to-refresh layout
 * and list and calls init(), which starts the first load. FragmentBuilder_ creates instances with
 * an empty argument bundle.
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

public final class UserMyFavoritesMerchantFragment_
  extends UserMyFavoritesMerchantFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle saveInstanceState)
  {
    // OnViewChangedNotifier is swapped in for the duration of init_ and super.onCreate, then the previous one is put
    // back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(saveInstanceState);
    super.onCreate(saveInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id)
  {
    // Before onCreateView has stored a view, lookups return null instead of failing.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view from the superclass is preferred; the layout is inflated only when it returns null.
    // attachToRoot is false so the fragment manager attaches it.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.user_my_favorites_merchant, container, false);
    }
    return this.contentView_;
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    this.app = CommunityApplication_.getInstance();
    // getActivity() already returns the host here, because onCreate runs after the fragment is
    // attached.
    this.businessProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The notification comes after the view exists, so the findViewById calls in onViewChanged
    // search contentView_.
    this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.mPullToRefreshLayout = ((PullToRefreshLayout)hasViews.findViewById(R.id.list_ptr));
    // The list uses the platform's list id rather than an app id.
    this.mListView = ((ListView)hasViews.findViewById(android.R.id.list));
    init();
  }

  public static class FragmentBuilder_
  {
    private Bundle args_;

    private FragmentBuilder_()
    {
      this.args_ = new Bundle();
    }

    public UserMyFavoritesMerchantFragment build()
    {
      // The builder returns the base type but creates the subclass, because only the subclass
      // binds the views and dependencies that init() needs.
      UserMyFavoritesMerchantFragment_ fragment_ = new UserMyFavoritesMerchantFragment_();
      fragment_.setArguments(this.args_);
      return fragment_;
    }
  }
}
