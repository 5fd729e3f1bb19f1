/*
 * Shows a community's shop home page: an advertisement pager, a rotating notice line, a grid of
 * shortcuts, and a list of first-level categories, each with a grid of second-level categories.
 * loadData fetches the page through businessProcessor and keeps it in mShopHomePage, so later
 * calls reuse it. renderUi then shows or hides each section and fills its views. A
 * CommunityChangeEvent clears that page and reloads. Tapping a shortcut, a category header or a
 * real second-level category opens SearchResultActivity_ with the tapped item as an extra.
 */
package cn.synevel.community.android.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.synevel.android.common.util.DeviceUtils;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.CommunityChangeEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerAdapter;
import cn.synevel.community.android.widget.viewpager.AdViewPagerIndicator;
import cn.synevel.community.dto.shop.ShopCat1;
import cn.synevel.community.dto.shop.ShopCat2;
import cn.synevel.community.dto.shop.ShopHomePage;
import cn.synevel.community.dto.shop.ShopShortcut;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeFragment extends BaseFragment {

    /**
     * Supplies the location manager used in init and the community whose tid selects which shop
     * page is fetched.
     */
    CommunityApplication app;
    /**
     * Page held for this fragment; null means the next loadData fetches again instead of reusing
     * it.
     */
    ShopHomePage mShopHomePage;

    RelativeLayout adContainer;

    TextSwitcher mViewSwitcher;

    GridView gvShortcuts;
    TextView tvShortcutLabel;
    AdViewPagerAdapter mAdAdapter;
    AdViewPagerIndicator mIndicator;
    AdViewPager mAdViewPager;

    View line3;
    LinearLayout catLayout;

    RemoteServiceProcessor<ShopHomePage> businessProcessor;

    /**
     * Index into the current notice list; onEvent resets it to 0 so get(switchIndex) starts inside
     * the range of the newly loaded list.
     */
    private int switchIndex = 0;
    // Set in onDestroy so the deferred rotation loop ends instead of rescheduling itself.
    private boolean destroyed = false;
    // True while a rotation loop is running, so a re-render does not start a second one.
    private boolean switching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs before registration, so a subclass can set app and
        // businessProcessor first; onEvent needs both.
        super.onCreate(savedInstanceState);
        // Registers for CommunityChangeEvent delivery through onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Must run before renderUi, because mAdAdapter stays null until it is created here.
     */
    void init() {
        mAdViewPager.setAdViewPagerIndicator(mIndicator);
        mAdAdapter = new AdViewPagerAdapter(getActivity(), mIndicator);
        mAdViewPager.setAdapter(mAdAdapter);
        app.getBaiduLocationManager().requestLocation();
    }

    void loadData() {
        // updateShopCategoryView only appends rows, so without this clear a reload would show
        // every category twice.
        catLayout.removeAllViews();
        businessProcessor.process(getActivity(), false, new DefaultRemoteService<ShopHomePage>() {
            public ShopHomePage sendRequest() {
                // Fetches only when no page is held, and stores the fetched page before returning
                // it. The update methods read mShopHomePage, not their argument, so this
                // assignment is what they see.
                return mShopHomePage != null ? mShopHomePage :
                        (mShopHomePage = RemoteClientFactory.shopRestClient().getShopHome(app.getCommunity().getTid()));
            }

            public void renderUi(ShopHomePage shopHomePage) {
                // A null result leaves whatever is already on screen unchanged.
                if (shopHomePage != null) {
                    ShopHomeFragment.this.renderUi(shopHomePage);
                }
            }

            // Any network failure is reported only as the timeout message; the views keep their
            // previous content.
            public void handleNetworkError(Activity activity) {
                ToastUtil.show(activity, getString(R.string.timeout_msg));
            }
        });
    }

    void renderUi(ShopHomePage homePage) {
        if (homePage != null) {
            // The ad pager and its indicator appear only for a non-empty list; a null or empty
            // list hides both.
            if (homePage.getAdvertisements() != null && homePage.getAdvertisements().size() > 0) {
                mAdAdapter.setImageLists(homePage.getAdvertisements());
                adContainer.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
                mIndicator.setVisibility(View.GONE);
            }
            updateNotificationTips();
            updateShortcutsView(homePage.getShopShortcuts());
            updateShopCategoryView();
        }
    }

    /**
     * EventBus calls this for each posted CommunityChangeEvent. Dropping the held page makes
     * sendRequest fetch again with the new community's tid.
     */
    public void onEvent(CommunityChangeEvent event) {
        mShopHomePage = null;
        switchIndex = 0;
        loadData();
    }

    void updateNotificationTips() {
        // A single notice is shown without rotating. Two or more also start the loop, unless one
        // is already running.
        if (mShopHomePage.getShopNotifications() != null && mShopHomePage.getShopNotifications().size() > 0) {
            mViewSwitcher.setVisibility(View.VISIBLE);
            mViewSwitcher.setText(mShopHomePage.getShopNotifications().get(switchIndex));
            if (mShopHomePage.getShopNotifications().size() > 1 && !switching) {
                switching = true;
                switchNotification();
            }
        } else {
            mViewSwitcher.setVisibility(View.GONE);
        }
    }

    // The generated subclass defers each call by 5 seconds on the main thread.
    void switchNotification() {
        // The loop stops while the page is being reloaded or has fewer than two notices; the next
        // render starts it again.
        if (destroyed || mShopHomePage == null || mShopHomePage.getShopNotifications() == null || mShopHomePage.getShopNotifications().size() < 2) {
            switching = false;
            return;
        }
        // The index wraps to the start: with 3 notices and switchIndex 2, it becomes 3 % 3 = 0, so
        // the first notice shows again.
        switchIndex = ++switchIndex % mShopHomePage.getShopNotifications().size();
        mViewSwitcher.setText(mShopHomePage.getShopNotifications().get(switchIndex));
        // In ShopHomeFragment_ this call is deferred by 5 s, so the rotation loops without
        // deepening the stack.
        switchNotification();
    }

    /**
     * Decode size for shortcut icons, 35 dp in pixels. It is set before the adapter is created
     * because getView reads it when requesting images.
     */
    private int shortcutWidthInPx;

    void updateShortcutsView(final List<ShopShortcut> shortcuts) {
        // A null or empty list hides the label, the grid and the divider line3 together.
        if (shortcuts != null && shortcuts.size() >= 1) {
            tvShortcutLabel.setVisibility(View.VISIBLE);
            gvShortcuts.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            shortcutWidthInPx = (int) DeviceUtils.dipToPx(getActivity(), 35);
            // A fresh adapter is built on each render, so no state carries over from an earlier
            // page.
            GridViewAdapter adapter = new GridViewAdapter(getActivity());
            gvShortcuts.setAdapter(adapter);
            adapter.setDataList(shortcuts);
            gvShortcuts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The position indexes the caller's list, which is in the same order as the
                    // adapter's copy.
                    ShopShortcut shortcut = shortcuts.get(position);
                    Intent intent = new Intent(getActivity(), SearchResultActivity_.class);
                    intent.putExtra("cn.synevel.community.android.extra.shop.shortcut", shortcut);
                    startActivity(intent);
                }
            });
        } else {
            tvShortcutLabel.setVisibility(View.GONE);
            gvShortcuts.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one inflated row per first-level category and appends it to the catLayout field. A
     * null or empty category list adds nothing.
     */
    void updateShopCategoryView() {
        if (mShopHomePage.getShopCat1s() == null || mShopHomePage.getShopCat1s().size() == 0) {
            return;
        }
        for (final ShopCat1 cat : mShopHomePage.getShopCat1s()) {
            // The local catLayout shadows the field of the same name, so the field is reached as
            // this.catLayout when each row is appended.
            LinearLayout catLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.shop_category_item, null);
            TextView tvCat1 = (TextView) catLayout.findViewById(R.id.tv_cat1);
            ImageView icon = (ImageView) catLayout.findViewById(R.id.iv_cat1);
            tvCat1.setText(cat.getName());
            // The icon loads asynchronously into the row's ImageView; the row is added without
            // waiting for it.
            ImageLoader.getInstance().displayImage(cat.getIcon(), icon);

            LinearLayout line = (LinearLayout) catLayout.findViewById(R.id.cat1);
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SearchResultActivity_.class);
                    intent.putExtra("cn.synevel.community.android.extra.shop.cat1", cat);
                    startActivity(intent);
                }
            });

            ExpandableHeightGridView gridView = (ExpandableHeightGridView) catLayout.findViewById(R.id.gv_cat2);
            // Each grid gets its own adapter, which pads a copy of the category's list.
            gridView.setAdapter(new Cat2GridViewAdapter(getActivity(), cat.getShopCat2s()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Padding entries make the grid longer than the real data; they live in the
                    // adapter's copy. This check and the blank-tid test both keep the placeholder
                    // cells from opening a search.
                    if (position < cat.getShopCat2s().size()) {
                        ShopCat2 shopCat2 = cat.getShopCat2s().get(position);
                        if (!StringUtils.isBlank(shopCat2.getTid())) {
                            Intent intent = new Intent(getActivity(), SearchResultActivity_.class);
                            intent.putExtra("cn.synevel.community.android.extra.shop.cat2", shopCat2);
                            // The parent category's tid travels with the second-level category, so
                            // the search gets both levels.
                            intent.putExtra("cn.synevel.community.android.extra.shop.cat1.id", cat.getTid());
                            startActivity(intent);
                        }
                    }
                }
            });
            this.catLayout.addView(catLayout);
        }
    }

    /**
     * Adapter for the second-level categories within one first-level category. The constructor
     * pads a copy of the passed list, so the category's own list is left as it is.
     */
    class Cat2GridViewAdapter extends BaseAdapter {
        /**
         * Inflater from the context passed in, used to create each cell.
         */
        private LayoutInflater inflater;
        /**
         * Padded copy of the category's list; it can be longer than the original.
         */
        private List<ShopCat2> shopCat2s;

        public Cat2GridViewAdapter(Context context, List<ShopCat2> shopCat2s) {
            inflater = LayoutInflater.from(context);
            this.shopCat2s = new ArrayList<ShopCat2>(shopCat2s);
            // Pad the list with empty entries to fill out the grid
            int count = shopCat2s.size();
            // Lists with fewer than 3 entries are brought up to 4, and an odd size gets one more
            // entry, so 1 becomes 4 and 3 becomes 4.
            if (count < 3) {
                for (int i = 0; i < 4 - count; i++) {
                    this.shopCat2s.add(new ShopCat2());
                }
            }
            // After the minimum of 4 is applied, an odd size gets one more entry, so 5 becomes 6
            // while 4 and 6 stay as they are.
            if (this.shopCat2s.size() % 2 == 1) {
                this.shopCat2s.add(new ShopCat2());
            }
        }

        @Override
        public int getCount() {
            // The constructor always assigns a list, so the null branch covers only later changes.
            return shopCat2s != null ? shopCat2s.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return shopCat2s.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A recycled cell reuses the holder stored in its tag, so findViewById runs once per
            // inflated cell.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(
                        R.layout.shop_category2_item, null);
                holder.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ShopCat2 shopCat2 = (ShopCat2) getItem(i);
            // Padding entries are newly constructed ShopCat2 objects, so their cells show whatever
            // name a new instance holds.
            holder.tv.setText(shopCat2.getName());

            return view;
        }

        private class ViewHolder {
            TextView tv;
        }
    }

    /**
     * Adapter for the shortcut grid. It keeps its own list and renders only ShopShortcut items.
     */
    class GridViewAdapter extends BaseAdapter {
        private boolean isShortcut;
        Context context;
        private LayoutInflater inflater;
        private List mDataList;
        private int layoutResId;

        public GridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            mDataList = new ArrayList();
            // Every cell uses the shortcut item layout.
            layoutResId = R.layout.shop_shortcuts_item;
        }

        /**
         * A null or empty list keeps the previous data, but the grid is still told to refresh.
         */
        public void setDataList(List list) {
            if (list != null && list.size() > 0) {
                mDataList.clear();
                mDataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return mDataList.size();
        }

        public Object getItem(int i) {
            return mDataList.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, final ViewGroup viewgroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                // Inflated without a parent, as the other adapters in this file do.
                view = inflater.inflate(layoutResId, null);
                holder.tv = (TextView) view.findViewById(R.id.tv_unit);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Object item = getItem(i);
            // The image arrives asynchronously and is drawn above the text only if the holder
            // still shows the same icon URL. A result for a recycled row's older URL is dropped.
            ImageLoadingListener loadListener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    if (!StringUtils.equals(s, holder.iconUrl)) {
                        return;
                    }
                    // The icon is placed above the text, using the bitmap's own size as its
                    // bounds.
                    holder.tv.setCompoundDrawablesWithIntrinsicBounds(null,
                            new BitmapDrawable(context.getResources(), loadedImage), null, null);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            };
            // Items of any other type leave a recycled cell showing its earlier content.
            if (item instanceof ShopShortcut) {
                holder.tv.setText(((ShopShortcut) item).getName());
                // The URL is recorded before the load starts, so the listener can compare the
                // finished image against it.
                holder.iconUrl = ((ShopShortcut) item).getIcon();
                // Clears the previous icon so a recycled cell does not show the old image while
                // the new one loads.
                holder.tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Requests a bitmap sized shortcutWidthInPx square and delivers it to loadListener
                // instead of an ImageView.
                ImageLoader.getInstance().loadImage(((ShopShortcut) item).getIcon(),
                        new ImageSize(shortcutWidthInPx, shortcutWidthInPx), loadListener);
            }
            return view;
        }

        class ViewHolder {
            TextView tv;
            String iconUrl;
        }
    }
}
