/*
 * Mall home page that loads a HomeInfo for the current community. It shows the product categories
 * in a grid, the advertisements in a pager and the group-buy items in a one-row grid. init wires
 * the adapters and click handlers and calls refreshData, which sends the request through
 * businessProcessor and passes the result to fillUi. mHomeInfo doubles as a cache: later refreshes
 * reuse it unless a pull to refresh sets forceReload or a CommunityChangeEvent clears it.
 * isRefreshing drops overlapping refreshes, and requestGeneration lets only the newest request
 * update the screen or clear that flag.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.CommunityChangeEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerAdapter;
import cn.synevel.community.android.widget.viewpager.AdViewPagerIndicator;
import cn.synevel.community.dto.mall.HomeInfo;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.ProductCategory;

import de.greenrobot.event.EventBus;

import org.apache.commons.io.IOUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class MallHomeFragment extends BaseFragment {

    /**
     * Runs the home request and reports back through the DefaultRemoteService callbacks built in
     * refreshData.
     */
    RemoteServiceProcessor<HomeInfo> businessProcessor;

    /**
     * Supplies the current community, whose tid is sent with each home request.
     */
    CommunityApplication app;


    PullToRefreshLayout mPullToRefreshLayout;
    RelativeLayout adContainer;
    GridView mGridView;
    AdViewPager mAdViewPager;
    AdViewPagerIndicator mIndicator;
    ViewStub viewStub;
    TextView mlabel;
    GridView tuangouGridView;
    LinearLayout tuangouLayout;
    ScrollView mScrollView;

    GridAdapter mGridAdapter;
    ShopGridAdapter mTuanAdapter;
    AdViewPagerAdapter mAdAdapter;
    /**
     * Last HomeInfo shown. It is also the cache that sendRequest returns and the source of
     * group-buy item ids for clicks.
     */
    HomeInfo mHomeInfo;
    private int lastItemInList;
     private boolean nextPage= false;
    private boolean isLastPage = false;
    private int start = 0;
    /**
     * True while a refresh is running; refreshData ignores calls while it is set.
     */
    boolean isRefreshing = false;
    /**
     * Incremented for each request. Callbacks compare the value they captured with it, so results
     * from an older request are dropped.
     */
    private int requestGeneration = 0;
    /**
     * Set by pull to refresh so that the next refresh that starts skips the cache; it is cleared
     * as soon as that refresh starts.
     */
    private boolean forceReload = false;


    void init() {
        mAdViewPager.setAdViewPagerIndicator(mIndicator);
        mAdAdapter = new AdViewPagerAdapter(getActivity(), mIndicator);
        mAdViewPager.setAdapter(mAdAdapter);
        // Adapters start with empty lists; fillUi later sets the real ones.
        mGridAdapter = new GridAdapter(new ArrayList<ProductCategory>());
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MallBuyActivity_.class);
                // Reads from the adapter's list, so positions match the list last passed to the
                // adapter in fillUi.
                intent.putExtra(MallBuyActivity_.CATEGORY_ID_EXTRA, mGridAdapter.mList.get(position).getTid().toString());
                intent.putExtra(MallBuyActivity_.M_TITLE_EXTRA, mGridAdapter.mList.get(position).getName());
                startActivity(intent);
            }
        });
        mTuanAdapter = new ShopGridAdapter(new ArrayList<Item>(), getActivity());
        tuangouGridView.setAdapter(mTuanAdapter);
        tuangouGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ItemDetailActivity_.class);
                // The position indexes mHomeInfo's group-buy list. setTuangou gave that same list
                // to mTuanAdapter, so the positions line up.
                intent.putExtra("cn.synevel.community.android.extra.item.id", mHomeInfo.getTuanItems().get(position).getTid());
                startActivity(intent);
            }
        });
        refreshData();
    }

    /**
     * Lays all items out in one row: one column per item, with a grid width of 156 dp per item
     * converted to pixels by the screen density. For example, with 3 items at density 2.0 the grid
     * is 936 px wide with 300 px columns and 12 px spacing, so a 150 dp column plus 6 dp spacing
     * fills each 156 dp slot.
     */
    public void setTuangou(List<Item> items){
        int itemWidth=156;
        int itemImageWidth=150;
        int horinzionSpacing=6;
        int pageNum=items.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // A height of -1 is MATCH_PARENT.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int)(itemWidth*pageNum*density),-1);
        tuangouGridView.setLayoutParams(params);
        tuangouGridView.setColumnWidth((int) (itemImageWidth * density)); // 设置列表项宽
        tuangouGridView.setHorizontalSpacing((int) (horinzionSpacing * density)); // 设置列表项水平间距
        tuangouGridView.setStretchMode(GridView.NO_STRETCH);
        tuangouGridView.setNumColumns(pageNum); // 设置列数量=列表集合数
        mTuanAdapter.setmList(items);
        mTuanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, so events stop reaching this instance once it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clearing mHomeInfo forces a server fetch. Resetting isRefreshing lets this refresh start
     * even while an older one is running, and that older result is then ignored because the
     * generation has moved on.
     */
    public void onEvent(CommunityChangeEvent event) {
        mHomeInfo=null;
        isRefreshing = false;
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("mallHome", "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls back to the top each time the page becomes visible. mScrollView must already be
        // bound when the hint arrives as visible.
        if (isVisibleToUser) {
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    void refreshData() {
        // Drops overlapping calls. The flag is cleared in onFinished, or by a community change.
        if (!isRefreshing) {
            isRefreshing = true;
            final int generation = ++requestGeneration;
            // Captured per request, because forceReload is reset right away for the next call.
            final boolean useCache = !forceReload;
            forceReload = false;

            businessProcessor.process(getActivity(), false, new DefaultRemoteService<HomeInfo>() {
                @Override
                public HomeInfo sendRequest() {
                    // Returns the cached result instead of calling the server, unless a pull to
                    // refresh asked for a reload or a community change cleared it.
                    if (useCache && mHomeInfo != null) {
                        return mHomeInfo;
                    }
                    // Reads the community at send time, so a request made after a community change
                    // asks for the new community.
                    return RemoteClientFactory.mallRestClient().getMallHome(app.getCommunity().getTid());
                }

                @Override
                public void renderUi(HomeInfo messageList) {
                    // Null results and results from superseded requests are not shown.
                    if (messageList != null && generation == requestGeneration) {
                        fillUi(messageList);
                    }
                }

                @Override
                public void handleClientError(Activity activity, RetrofitError error) {
                    super.handleClientError(activity, error);
                    // 404: show the empty state with the message from the response body
                    if (error.getResponse().getStatus() == 404) {
                        // An empty category list makes fillUi show the empty view. This also
                        // replaces mHomeInfo, so a later cached refresh returns this empty result.
                        HomeInfo info = new HomeInfo();
                        info.setCategories(new ArrayList<ProductCategory>());
                        fillUi(info);
                        // Any failure while reading the body or setting the text is caught, and
                        // the text view is left as it was.
                        try {
                            String body = IOUtils.toString(error.getResponse().getBody().in());
                            // The lookup comes after fillUi has made the stub visible, because a
                            // ViewStub inflates its layout only when it is first shown.
                            TextView textView = (TextView) getView().findViewById(R.id.no_records_tv);
                            textView.setText(body);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void handleNetworkError(Activity activity) {
                    // Only a message is shown; mHomeInfo and the screen keep their previous
                    // contents.
                    ToastUtil.show(activity, getString(R.string.timeout_msg));

                }

                @Override
                public void onFinished() {
                    // Only the newest request clears the flag, so an older request that finishes
                    // late cannot release a refresh that is still running.
                    if (generation == requestGeneration) {
                        isRefreshing = false;
                    }
                }
            });
        }
    }

    //GridView的adapter
    class GridAdapter extends BaseAdapter {
        /**
         * Replaced by setmList, not copied. The category click handler indexes this list, so it
         * must match what the grid shows.
         */
        List<ProductCategory> mList;
        final LayoutInflater mInflater;

        public GridAdapter(List<ProductCategory> list) {
            mList = list;
            mInflater = LayoutInflater.from(getActivity());
        }

        public void setmList(List<ProductCategory> mList) {
            this.mList = mList;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Views are inflated only when there is none to reuse. The holder keeps their lookups
            // on the view's tag, and every call rebinds all three fields.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.fragment_mall_hom_item, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.feature = (TextView) convertView.findViewById(R.id.tv_feature);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            ProductCategory productCategory = mList.get(position);
            OtherUtils.setImageWithUrlStr(productCategory.getIconPath(), holder.imageView, R.drawable.default_image, "80");
            holder.name.setText(productCategory.getName());
            holder.feature.setText(productCategory.getFeature());


            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView name;
            TextView feature;
        }

    }


    /**
     * Stores homeInfo as the cache and shows each section only when it has data. Categories must
     * be non-null because their size is read directly; ads and group-buy items may be null or
     * empty, and that hides their sections. For example, two categories, no ads and three
     * group-buy items show the grid and label, hide the ad container and indicator, and lay out a
     * three-column group-buy row.
     */
    void fillUi(HomeInfo homeInfo) {
            mHomeInfo = homeInfo;
            mGridAdapter.setmList(homeInfo.getCategories());
            mGridAdapter.notifyDataSetChanged();
            if (homeInfo.getCategories().size() == 0) {
                viewStub.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                mlabel.setVisibility(View.GONE);
            } else {
                viewStub.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                mlabel.setVisibility(View.VISIBLE);
            }
            if (homeInfo.getAdvertisements() != null && homeInfo.getAdvertisements().size() > 0) {
                // The pager adapter gets a new list only when ads exist. With none, the adapter
                // keeps its old images and only the container is hidden.
                mAdAdapter.setImageLists(homeInfo.getAdvertisements());
                adContainer.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
                mIndicator.setVisibility(View.GONE);
            }

            if(homeInfo.getTuanItems()!=null && homeInfo.getTuanItems().size()>0){
                setTuangou(homeInfo.getTuanItems());
                tuangouLayout.setVisibility(View.VISIBLE);
            }else{
                tuangouLayout.setVisibility(View.GONE);
            }
    }
    /**
     * Skips the cache on the next refresh. If a refresh is already running, this call is dropped
     * and forceReload stays set until the next refresh starts.
     */
    public void onRefreshStarted(View view) {

        forceReload = true;
        refreshData();

    }

/**
 * Holder for the group-buy cells, which leave textStatus and textDiscount unfilled, and for the
 * rows of ItemListAdapter.
 */
static class ViewHolder{
        ImageView imageView;
        TextView textName;
        TextView tvPrice;
        TextView tvOriginPrice;
        TextView textStatus;
        TextView textDiscount;


    }

    /**
     * Adapter for the group-buy row; setTuangou replaces its list.
     */
    class ShopGridAdapter extends BaseAdapter {
        List<Item> mList;
        LayoutInflater mInflater;

        public ShopGridAdapter(ArrayList<Item> list, Context context) {
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setmList(List<Item> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = mList.get(position);
            // A reused view keeps the holder tagged on it when it was first inflated, so only new
            // views need their lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mall_shop_grid_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tvOriginPrice = (TextView) convertView.findViewById(R.id.tv_origin_price);
                convertView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            OtherUtils.setImageWithUrlStr(item.getPrimaryImagePath(), holder.imageView, R.drawable.default_image, "152");
            holder.textName.setText(item.getTitle());
            holder.tvPrice.setText("¥" + item.getPriceYuan());
            //设置横线
            holder.tvOriginPrice.getPaint().setFlags(holder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOriginPrice.setText("¥" + item.getOriginPriceYuan());

            return convertView;
        }
    }
}
