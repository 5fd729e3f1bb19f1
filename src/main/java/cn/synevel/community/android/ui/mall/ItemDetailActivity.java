/*
 * Shows one mall item and lets the user act on it. init fetches the item by itemId through
 * mallRemoteServiceProcessor, and its renderUi keeps the result in mItem and passes it to fillUI,
 * which writes titles, cent-based prices, sold count, features, favorite state, store texts and
 * buy-button state into the views. fillUI also sets imagesList and mPhoneTitle, which
 * clickImageViewDetail and clickShopPhone read later. The click handlers read mItem to open the
 * selection, cart, description, review, consult and shop screens, dial the store, share a
 * screenshot or toggle the favorite, so they assume the item response has arrived. onResume
 * refreshes the cart badge from shared preferences.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.android.widget.BadgeView;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerAdapter;
import cn.synevel.community.android.widget.viewpager.NumberPagerIndicator;
import cn.synevel.community.dto.common.Advertisement;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.ItemImage;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class ItemDetailActivity extends BaseActionBarActivity {
    private static final String TAG = "ItemDetailActivity";

    /**
     * Item id that init requests and that clickRefer passes to the consult list as the item id
     * extra.
     */
    Long itemId;

    ImageView imageViewDetail;

    TextView textPricename;     //商品价格名称

    TextView spuReferentialPrice;       //商品优惠价格

    TextView textPrimitivePrice;    //商品市场价格名称

    TextView spuOriginPrice;    //商品市场价格

    TextView spuSoldQuantity;       //已售数量

    TextView spuSoldQuantityLabel;       //描述"已售"

    TextView textFeature;            //商品特性

    TextView textPropsName;          //商品属性

    RelativeLayout blockPrice;

    LinearLayout blockNoPrice;

    TextView tvItemTitle;

    TextView spuSubTitle;

    LinearLayout blockSoldQuantity;

    RelativeLayout relativeLayoutProductParams;

    View relativeLayoutProductParamsLine;


    RelativeLayout relativeLayoutProductPictures;

    View relativeLayoutProductPicturesLine;

    RelativeLayout relativeLayoutShop;

    ImageView imageViewNext;

    LinearLayout textTest;                          //table params

    TextView evaluate;

    RelativeLayout relativeLayoutRefer;

    TextView refer;


    View screen;

    TextView tvFavorite;

    TextView tvShare;

    TextView tvShop;

    TextView tvShopPhone;

    ImageView imageViewShoppinCar;

    RelativeLayout blockReview;

    LinearLayout blockBuyNow;

    LinearLayout blockAddToShoppingcart;

    ImageView imageReturn;


    BadgeView badgeView;


    /**
     * Action codes sent to SalePropsSelectActivity_ under the exclusive action extra: ACTION_ADD
     * from clickAddToShoppingCar and ACTION_BUY from clickBuy; apart from this value the two
     * intents are the same.
     */
    private final static int ACTION_ADD = 0;
    private final static int ACTION_BUY = 1;

    AdViewPager mAdViewPager;

    NumberPagerIndicator mIndicator;

    private AdViewPagerAdapter mViewPagerAdapter;

    /**
     * Set only in init's renderUi and null until then; handlers such as clickBuy, clickReview,
     * clickShop and clickFavorite read it, so they rely on the load having completed.
     */
    Item mItem;

    /**
     * Title for the dial dialog, chosen in fillUI: "拨打电话" by default, or the service hours when
     * the store supports phone purchase and both times are present.
     */
    String mPhoneTitle;

    /**
     * Every image path of the item in order, filled by fillUI; the first one is shown in
     * imageViewDetail and clickImageViewDetail turns all of them into img tags.
     */
    List<String> imagesList;

    /**
     * Runs the add-favorite and cancel-favorite requests in clickFavorite; it is a raw type
     * because those requests return null.
     */
    RemoteServiceProcessor bProcessor;

    RemoteServiceProcessor<Item> mallRemoteServiceProcessor;

    /**
     * Hides the action bar, then loads the item. sendRequest makes the remote call by itemId;
     * renderUi gets its result, stores it in mItem, makes screen visible and fills the views from
     * it.
     */
    void init() {
        getSupportActionBar().hide();
        mallRemoteServiceProcessor.process(this, true, new DefaultRemoteService<Item>() {
            @Override
            public Item sendRequest() {
                return RemoteClientFactory.mallRestClient().getItemById(itemId);
            }

            @Override
            public void renderUi(Item result) {
                mItem = result;
                screen.setVisibility(View.VISIBLE);
                fillUI(result);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is read again on each resume, so a count stored in preferences while this
        // activity was paused is shown on return.
        showBadge();
    }

    void showBadge() {
        SharedPreferences sharedPreferences = getSharedPreferences("shoppingCat", Activity.MODE_PRIVATE);
        // The cart count is kept in the private "shoppingCat" preferences under "item", and -1
        // marks a missing value. A missing value or 0 hides the badge; any other value, such as 3,
        // is shown as "3".
        int i = sharedPreferences.getInt("item", -1);
        Logger.debug(TAG, "itme：" + i);
        if (i == -1 || i == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(i + "");
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flattens each ItemImage's path list into one list of path strings in order, and skips images
     * whose path list is null. Images with paths [a, b] and [c] give [a, b, c].
     */
    List<String> getImageList(Item item) {
        List<String> list = new ArrayList<String>();
        for (ItemImage itemImage : item.getItemImageList()) {
            if (itemImage.getImagePaths() != null)
                for (int i = 0; i < itemImage.getImagePaths().size(); i++) {
                    list.add(itemImage.getImagePaths().get(i).getImagePath());
                }
        }

        return list;
    }

    /**
     * 初始化详情界面
     */
    final void fillUI(Item item) {
        // imagesList is kept for clickImageViewDetail. Only its first entry is displayed here,
        // with R.drawable.default_image passed to the loader.
        imagesList = getImageList(item);
        if (imagesList.size() > 0)
            ImageLoader.getInstance().display(imagesList.get(0), imageViewDetail, R.drawable.default_image);

        //价格后缀
        String priceMark = "积分";

        //标题
        StringUtils.setValueForUI(tvItemTitle, item.getTitle());
        // A blank subtitle (null, empty or whitespace) hides its view; otherwise the text is set
        // directly.
        if (org.apache.commons.lang3.StringUtils.isBlank(item.getSubTitle())) {
            spuSubTitle.setVisibility(View.GONE);
        } else {
            spuSubTitle.setText(item.getSubTitle());
        }
        //价格名称
        StringUtils.setValueForUI(textPricename, "优惠价", item.getPriceName());
        // Price ranges arrive as comma-separated integer cent strings. A null or empty range
        // clears the text. A single value such as "1999" shows "¥" and 19.99 formatted. Two values
        // such as "100,500" show 1.00 and 5.00 joined by "~" and change the points suffix to
        // "积分起". NumberUtils.toInt yields 0 for any value that is not an integer.
        String[] prices = org.apache.commons.lang3.StringUtils.split(item.getPriceRange(), ",");
        if (org.apache.commons.lang3.ArrayUtils.isEmpty(prices)) {
            spuReferentialPrice.setText("");
        } else if (prices.length == 1) {
            StringUtils.setValueForUI(spuReferentialPrice, "¥" + NumberFormatUtil.format2((double) (NumberUtils.toInt(prices[0])) / 100, 2));
        } else {
            StringUtils.setValueForUI(spuReferentialPrice, "¥" + NumberFormatUtil.format2((double) (NumberUtils.toInt(prices[0])) / 100, 2) + "~" + NumberFormatUtil.format2((double) (NumberUtils.toInt(prices[1])) / 100, 2));
            priceMark = priceMark + "起";
        }
        // The suffix closes the bracket opened in the gift-points text further down, which is the
        // only place priceMark is used.
        priceMark += "）";

        StringUtils.setValueForUI(textPrimitivePrice, "市场价", item.getOriginPriceName());
        // The market price follows the same cent-string rules as the discount price but leaves
        // priceMark unchanged.
        prices = org.apache.commons.lang3.StringUtils.split(item.getOriginPriceRange(), ",");
        if (org.apache.commons.lang3.ArrayUtils.isEmpty(prices)) {
            spuOriginPrice.setText("");
        } else if (prices.length == 1) {
            StringUtils.setValueForUI(spuOriginPrice, "¥" + NumberFormatUtil.format2((double) (NumberUtils.toInt(prices[0])) / 100, 2));
        } else {
            StringUtils.setValueForUI(spuOriginPrice, "¥" + NumberFormatUtil.format2((double) (NumberUtils.toInt(prices[0])) / 100, 2) + "~" + NumberFormatUtil.format2((double) (NumberUtils.toInt(prices[1])) / 100, 2));
        }
        // The market price is shown struck through; the paint keeps its other flags.
        spuOriginPrice.getPaint().setFlags(spuOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        StringUtils.setValueForUI(spuSoldQuantity, String.valueOf(item.getSoldQuantity()));
        // A null sold quantity hides both the number and its label after the text has been set.
        if (item.getSoldQuantity() == null) {
            spuSoldQuantity.setVisibility(View.GONE);
            spuSoldQuantityLabel.setVisibility(View.GONE);
        }
        // This has to run after the discount price is written, because it reads that text back.
        // For a single price text P and 10 points the view shows P followed by "（赠送10积分）"; a price
        // range gives "（赠送10积分起）" instead.
        if (item.getSendPoint() != null && item.getSendPoint() > 0) {
            String priceStr = spuReferentialPrice.getText().toString();
            priceStr = priceStr + "（赠送" + item.getSendPoint() + priceMark;
            spuReferentialPrice.setText(priceStr);
        }

        // Features are separated by ";" in the item data and shown separated by two spaces; the
        // view is hidden when the feature string is null or empty.
        StringUtils.setValueForUI(textFeature, org.apache.commons.lang3.StringUtils.replace(item.getFeatureNames(), ";", "  "));
        if (item.getFeatureNames() == null || item.getFeatureNames().length() <= 0) {
            textFeature.setVisibility(View.GONE);
        }
        // Each ";" in the property names becomes a blank line between entries, so "a;b" is shown
        // as a, an empty line, then b.
        StringUtils.setValueForUI(textPropsName, org.apache.commons.lang3.StringUtils.replace(item.getPropsName(), ";", "\n\n"));
        // The review and consult labels are only rewritten when their counts are non-null.
        if (item.getReviewCnt() != null) {
            StringUtils.setValueForUI(evaluate, "用户评论(" + item.getReviewCnt() + ")");
        }
        if (item.getConsultCnt() != null) {
            StringUtils.setValueForUI(refer, "购买咨询(" + item.getConsultCnt() + ")");
        }
        // The filled favorite icon is shown only when the signed-in user's favorite list holds
        // this item's tid; when there is no user info or no list, the empty icon is shown.
        if (app.myInfo != null && app.myInfo.getFavoriteItemList() != null) {
            if (app.myInfo.getFavoriteItemList().contains(item.getTid()))
                tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_favorited), null, null);

            else
                tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_favorite), null, null);
        } else {
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_favorite), null, null);
        }

        // The description and parameter rows are hidden, together with their divider lines, when
        // their text is null or empty; clickProductParams checks the same property condition.
        if (item.getDesc() == null || item.getDesc().length() == 0) {
            relativeLayoutProductPictures.setVisibility(View.GONE);
            relativeLayoutProductPicturesLine.setVisibility(View.GONE);
        }

        if (item.getPropsName() == null || item.getPropsName().length() == 0) {
            relativeLayoutProductParams.setVisibility(View.GONE);
            relativeLayoutProductParamsLine.setVisibility(View.GONE);
        }


        // The phone button reads "电话购买" when the store supports phone purchase and "电话咨询"
        // otherwise. Without an online store the shop texts are left unchanged and the dial title
        // stays at its default.
        String phoneTitle = "拨打电话";
        if (item.getOnlineStore() != null) {
            tvShop.setText(item.getOnlineStore().getName());
            if (item.getOnlineStore().getSupportPhoneBuy()) {
                tvShopPhone.setText("电话购买");
                if (item.getOnlineStore().getPhoneServiceStartTime() != null && item.getOnlineStore().getPhoneServiceEndTime() != null) {
                    phoneTitle = "服务时间：" + item.getOnlineStore().getPhoneServiceStartTime() + "~" +
                            item.getOnlineStore().getPhoneServiceEndTime();
                }

            } else {
                tvShopPhone.setText("电话咨询");
            }

        }
        mPhoneTitle = phoneTitle;

        // An item with status false gets the no-price block, a replacement title, no favorite or
        // share buttons, and both purchase buttons disabled. A saleable item with quantity 0 only
        // loses the purchase buttons.
        if (item.getStatus()) {
            blockPrice.setVisibility(View.VISIBLE);
            blockNoPrice.setVisibility(View.GONE);

            tvItemTitle.setText(item.getTitle());
            blockSoldQuantity.setVisibility(View.VISIBLE);
            tvFavorite.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            if (item.getQuantity() == 0) {
                blockBuyNow.setBackgroundResource(R.drawable.mall_bg_buy_now_disable);
                blockBuyNow.setEnabled(false);
                blockAddToShoppingcart.setBackgroundResource(R.drawable.mall_bg_add_to_shoppingcart_disable);
                blockAddToShoppingcart.setEnabled(false);
            }
        } else {
            blockNoPrice.setVisibility(View.VISIBLE);
            blockPrice.setVisibility(View.GONE);

            tvItemTitle.setText("对不起，该商品暂不支持购买");
            blockSoldQuantity.setVisibility(View.GONE);
            tvFavorite.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            blockBuyNow.setBackgroundResource(R.drawable.mall_bg_buy_now_disable);
            blockBuyNow.setEnabled(false);
            blockAddToShoppingcart.setBackgroundResource(R.drawable.mall_bg_add_to_shoppingcart_disable);
            blockAddToShoppingcart.setEnabled(false);
        }
    }

    /**
     * Builds one slide per image path. Each target is "IMAGE_SLIDE,<index>@" followed by the
     * result of StringUtils.removeEnd applied to all paths joined with "|". For paths a and b, the joined string
     * is "a|b|".
     */
    private List<Advertisement> getAdvertisement(Item item) {
        List<Advertisement> advertisementList = new ArrayList<Advertisement>();

        // Collects the image paths the same way getImageList does.
        List<String> disImgList = new ArrayList<String>();
        for (ItemImage itemImage : item.getItemImageList()) {
            if (itemImage.getImagePaths() != null)
                for (int i = 0; i < itemImage.getImagePaths().size(); i++) {
                    disImgList.add(itemImage.getImagePaths().get(i).getImagePath());
                }
        }


        for (int i = 0; i < disImgList.size(); i++) {
            Advertisement advertisement = new Advertisement();
            // Each slide's target starts with its index; the joined path list is appended after
            // this loop.
            advertisement.setTarget("IMAGE_SLIDE," + i + "@");
            advertisement.setTitle("");
            advertisement.setImgPath(disImgList.get(i));
            advertisementList.add(advertisement);
        }
        // For paths a and b the builder holds "a|b|" and removeEnd drops the last "|", so the
        // targets become "IMAGE_SLIDE,0@a|b" and "IMAGE_SLIDE,1@a|b".
        if (advertisementList.size() > 0) {
            StringBuilder imgPathBuilder = new StringBuilder();
            for (String imgs : disImgList) {
                imgPathBuilder.append(imgs).append("|");
            }
            for (Advertisement advertisement : advertisementList) {
                advertisement.setTarget(advertisement.getTarget() + org.apache.commons.lang3.StringUtils.removeEnd(imgPathBuilder.toString(), "|"));
            }
        } else if (advertisementList.size() == 0) {
            // With no images, one slide with an empty target, title and image path is returned, so
            // the result always has at least one entry.
            Advertisement advertisement = new Advertisement();
            advertisement.setTarget("");
            advertisement.setTitle("");
            advertisement.setImgPath("");
            advertisementList.add(advertisement);
        }
        return advertisementList;
    }

    void clickReturn() {
        finish();
    }

    /**
     * Requires login and non-zero stock. With both, it opens the sale-property selection with
     * ACTION_BUY and the whole item as extras.
     */
    void clickBuy() {


        if (hasLogin()) {
            if (mItem.getQuantity() != 0) {
                Intent intent = new Intent(this, SalePropsSelectActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.exclusive.action.tile", ACTION_BUY);
                intent.putExtra("cn.synevel.community.android.extra.item", mItem);
                startActivity(intent);
            }
        }
    }

    /**
     * Same checks and intent as clickBuy, except that it passes ACTION_ADD.
     */
    void clickAddToShoppingCar() {


        if (hasLogin()) {
            if (mItem.getQuantity() != 0) {
                Intent intent = new Intent(this, SalePropsSelectActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.exclusive.action.tile", ACTION_ADD);
                intent.putExtra("cn.synevel.community.android.extra.item", mItem);
                startActivity(intent);
            }
        }
    }

    void clickLookShoppingcar() {
        // The cart screen opens only for a logged-in user.
        if (hasLogin())
            startActivity(new Intent(this, ShoppingCartActivity_.class));
    }

    /**
     * Toggles the parameter table and swaps the arrow icon: next_down while the table is open,
     * next while it is closed. Does nothing when the property text is empty, which matches the row
     * being hidden in fillUI.
     */
    void clickProductParams() {
        if (mItem.getPropsName() != null && mItem.getPropsName().length() != 0) {
            if (textTest.getVisibility() == View.GONE) {
                textTest.setVisibility(View.VISIBLE);
                imageViewNext.setImageDrawable(getResources().getDrawable(R.drawable.next_down));
            } else {
                textTest.setVisibility(View.GONE);
                imageViewNext.setImageDrawable(getResources().getDrawable(R.drawable.next));
            }
        }
    }

    void clickItemDesc() {
        Intent intent = new Intent(this, ItemDetailDescActivity_.class);
        // Passes the item's raw description, which may be null; fillUI hides this row when it is
        // null or empty.
        intent.putExtra("cn.synevel.community.android.extra.item.desc", mItem.getDesc());
        startActivity(intent);
    }


    void clickReview() {
        // Gives the review screen the item tid together with its positive, moderate, negative and
        // total review counts.
        Intent intent = new Intent(this, ItemReviewActivity_.class);
        intent.putExtra("cn.synevel.community.android.extra.item.id", mItem.getTid());
        intent.putExtra("cn.synevel.community.android.extra.item.review.positive.cnt", mItem.getPositiveReviewCnt());
        intent.putExtra("cn.synevel.community.android.extra.item.review.moderate.cnt", mItem.getModerateReviewCnt());
        intent.putExtra("cn.synevel.community.android.extra.item.review.negative.cnt", mItem.getNegativeReviewCnt());
        intent.putExtra("cn.synevel.community.android.extra.item.review.cnt", mItem.getReviewCnt());
        startActivity(intent);
    }

    void clickRefer() {
        Intent intent = new Intent(this, ItemConsultListActivity_.class);
        // Passes itemId and does not read mItem.
        intent.putExtra("cn.synevel.community.android.extra.item.id", itemId);
        startActivity(intent);
    }

    void clickShop() {
        if (mItem.getOnlineStore() == null) {
            return;
        }
        Intent intent = new Intent(this, MallShopGridActivity_.class);
        // Only runs when the item has an online store. The store id is passed as a String.
        intent.putExtra("cn.synevel.community.android.extra.mall.shopId", mItem.getOnlineStore().getTid().toString());
        intent.putExtra("cn.synevel.community.android.extra.title", mItem.getOnlineStore().getName());
        startActivity(intent);
    }

    void clickShopPhone() {
        if (mItem.getOnlineStore() == null) {
            return;
        }
        // Dials the store phone with the title chosen in fillUI; without an online store nothing
        // happens.
        PhoneDialUtils.dialPhoneNumber(this, mItem.getOnlineStore().getPhone(), false, mPhoneTitle);
    }

    void clickImageViewDetail() {
        // Builds an HTML page with one img tag per image, followed by the description. For paths a
        // and b and description D it sends <img src="a"/><br/><img src="b"/><br/>D. With no images
        // nothing is opened.
        if (imagesList.size() != 0) {
            String desc = "";
            for (String imgStr : imagesList) {
                desc += "<img src=\"" + imgStr + "\"/><br/>";
            }
            if (mItem.getDesc() != null) {
                desc += mItem.getDesc();
            }
            Intent intent = new Intent(this, ItemDetailDescActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.item.desc", desc);
            startActivity(intent);
        }
    }

    void clickShare(View view) {
        // Shares a screenshot: the root view's drawing cache is enabled and built, and the
        // resulting bitmap becomes the share image, with a fixed text, before the share panel
        // opens.
        if (hasLogin()) {
            final UMSocialService mController = app.umengSocialService;

            // 截取当前界面作为分享图片
            View v1 = view.getRootView();
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache();
            Bitmap bm = v1.getDrawingCache();

            UMImage image = new UMImage(this, bm);
            mController.setShareImage(image);
            mController.setShareContent("这个东西不错");
            mController.openShare(this, false);
        }

    }

    void clickFavorite() {
        if (hasLogin()) {
            // When the local list already holds the tid, the cancel request runs; otherwise the
            // add request runs. The local list and the icon change only in renderUi, after the
            // request has returned.
            if (app.myInfo.getFavoriteItemList() != null && app.myInfo.getFavoriteItemList().contains(mItem.getTid())) {
                bProcessor.process(this, true, new DefaultRemoteService() {
                    @Override
                    public Object sendRequest() {
                        RemoteClientFactory.userRestClient().cancelFavorite("CM_ITEM", String.valueOf(mItem.getTid()));
                        return null;
                    }

                    @Override
                    public void renderUi(Object result) {
                        ToastUtil.show(ItemDetailActivity.this, "收藏取消成功！");
                        app.myInfo.getFavoriteItemList().remove(mItem.getTid());
                        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_favorite), null, null);
                    }
                });
            } else {
                bProcessor.process(this, true, new DefaultRemoteService() {
                    @Override
                    public Object sendRequest() {
                        RemoteClientFactory.userRestClient().favorite("CM_ITEM", String.valueOf(mItem.getTid()));
                        return null;
                    }

                    @Override
                    public void renderUi(Object result) {
                        ToastUtil.show(ItemDetailActivity.this, "收藏成功！");
                        // Creates the list on the first favorite so the tid has somewhere to be
                        // added.
                        if (app.myInfo.getFavoriteItemList() == null) {
                            app.myInfo.setFavoriteItemList(new ArrayList<Long>());
                        }
                        app.myInfo.getFavoriteItemList().add(mItem.getTid());
                        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_favorited), null, null);
                    }
                });
            }
        }
    }
}
