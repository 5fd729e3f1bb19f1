/*
 * Subclass of SearchResultActivity that fills the base class's fields and binds its views, list
 * clicks and menu. onCreate first reads the intent extras into the search fields and looks up the
 * application and remote-service processor, then sets the shop search layout. Every setContentView
 * form then triggers onViewChanged, which binds the list and pull-to-refresh views, routes item
 * clicks to clickItem and finally calls init, so init always sees bound views and injected extras.
 * The nested IntentBuilder_ starts this screen, writing extras under the same keys that
 * injectExtras_ reads back.
 */
package cn.synevel.community.android.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.dto.shop.ShopCat1;
import cn.synevel.community.dto.shop.ShopCat2;
import cn.synevel.community.dto.shop.ShopShortcut;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public final class SearchResultActivity_
    extends SearchResultActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * These keys are the only link between IntentBuilder_, which writes the extras, and
     * injectExtras_, which reads them, so both sides must use the same string.
     */
    public final static String IS_MY_FAVORITE_EXTRA = "cn.synevel.community.android.extra.is.shop.favorite";
    public final static String SEARCH_KEY_EXTRA = "cn.synevel.community.android.extra.shop.search.key";
    public final static String SHOP_SHORTCUT_EXTRA = "cn.synevel.community.android.extra.shop.shortcut";
    public final static String SHOP_CAT_ID_EXTRA = "cn.synevel.community.android.extra.shop.cat1.id";
    public final static String SHOP_FIRST_CAT_EXTRA = "cn.synevel.community.android.extra.shop.cat1";
    public final static String SHOP_SECOND_CAT_EXTRA = "cn.synevel.community.android.extra.shop.cat2";
    /**
     * Owned by this instance; each setContentView override fires it, which calls onViewChanged on
     * every registered listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration inside init_ land here; the
        // previous notifier is put back afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout after super.onCreate is what fires onViewChanged, so the base class's
        // init runs only after its own onCreate and after init_ has set the extras and services.
        setContentView(R.layout.shop_search_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so searchKey and the category fields already
        // hold their values while the base class's onCreate runs.
        injectExtras_();
        app = CommunityApplication_.getInstance();
        businessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView form notifies, so replacing the layout rebinds listView and
        // mPullToRefreshLayout and calls init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for starting this screen; the Fragment form lets startForResult send the result
     * back to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Older platforms have no onBackPressed dispatch of their own
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first down event of the back key triggers it, since a held key repeats with
            // a higher count; the event is still passed on to super.onKeyDown afterwards.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must use android.R.id.list for the list and R.id.list_ptr for the refresh
        // wrapper; if either id is absent its field is left null.
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.list_ptr));
        {
            // The list is looked up again and null-checked, so a layout without it just gets no
            // click listener; a tapped row passes only its position to clickItem.
            View view = hasViews.findViewById(android.R.id.list);
            if (view!= null) {
                ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        clickItem(position);
                    }
                });
            }
        }
        // init runs last, once every view field and the click listener are in place.
        init();
    }

    private void injectExtras_() {
        // Each field is assigned only when its key is present, so a missing extra leaves the
        // field's earlier value, and a null Bundle leaves all of them unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(IS_MY_FAVORITE_EXTRA)) {
                isMyFavorite = ((boolean) extras_.getBoolean(IS_MY_FAVORITE_EXTRA));
            }
            if (extras_.containsKey(SEARCH_KEY_EXTRA)) {
                searchKey = ((String)(extras_.getString(SEARCH_KEY_EXTRA)));
            }
            if (extras_.containsKey(SHOP_SHORTCUT_EXTRA)) {
                shopShortcut = ((ShopShortcut)(extras_.getSerializable(SHOP_SHORTCUT_EXTRA)));
            }
            if (extras_.containsKey(SHOP_CAT_ID_EXTRA)) {
                shopCat1Id = ((String)(extras_.getString(SHOP_CAT_ID_EXTRA)));
            }
            if (extras_.containsKey(SHOP_FIRST_CAT_EXTRA)) {
                shopFirstCat = ((ShopCat1)(extras_.getSerializable(SHOP_FIRST_CAT_EXTRA)));
            }
            if (extras_.containsKey(SHOP_SECOND_CAT_EXTRA)) {
                shopSecondCat = ((ShopCat2)(extras_.getSerializable(SHOP_SECOND_CAT_EXTRA)));
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras; keys absent from the new intent keep their
     * previous values instead of being cleared.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu holding the add action before handing the menu on to the base class.
        this.getMenuInflater().inflate(R.menu.only_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance; only if it declines is R.id.action_add mapped to
        // clickAdd, and any other id returns false so the event keeps propagating.
        boolean _super_ = super.onOptionsItemSelected(item);
        if (!_super_) {
            switch (item.getItemId()) {
                case R.id.action_add:
                    clickAdd();
                    _super_ = true;
                    break;
                default:
                    _super_ = false;
                    break;
            }
        }
        return _super_;
    }

    /**
     * Holds one Intent aimed at SearchResultActivity_; each setter adds an extra under the keys
     * above and returns the builder for chaining, then start or startForResult launches it.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private Fragment fragment_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, SearchResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragment_ = fragment;
            // The context is taken from the fragment's activity when the builder is made, so the
            // fragment must be attached by then, or the context is null.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, SearchResultActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment receives the result itself, otherwise an Activity context starts for
            // result; a plain Context can only start the activity, so requestCode is dropped and
            // no result comes back.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        public SearchResultActivity_.IntentBuilder_ isMyFavorite(boolean isMyFavorite) {
            intent_.putExtra(IS_MY_FAVORITE_EXTRA, isMyFavorite);
            return this;
        }

        public SearchResultActivity_.IntentBuilder_ searchKey(String searchKey) {
            intent_.putExtra(SEARCH_KEY_EXTRA, searchKey);
            return this;
        }

        /**
         * ShopShortcut, ShopCat1 and ShopCat2 are stored as Serializable, matching the
         * getSerializable casts in injectExtras_.
         */
        public SearchResultActivity_.IntentBuilder_ shopShortcut(ShopShortcut shopShortcut) {
            intent_.putExtra(SHOP_SHORTCUT_EXTRA, shopShortcut);
            return this;
        }

        public SearchResultActivity_.IntentBuilder_ shopCat1Id(String shopCat1Id) {
            intent_.putExtra(SHOP_CAT_ID_EXTRA, shopCat1Id);
            return this;
        }

        public SearchResultActivity_.IntentBuilder_ shopFirstCat(ShopCat1 shopFirstCat) {
            intent_.putExtra(SHOP_FIRST_CAT_EXTRA, shopFirstCat);
            return this;
        }

        public SearchResultActivity_.IntentBuilder_ shopSecondCat(ShopCat2 shopSecondCat) {
            intent_.putExtra(SHOP_SECOND_CAT_EXTRA, shopSecondCat);
            return this;
        }

    }

}
