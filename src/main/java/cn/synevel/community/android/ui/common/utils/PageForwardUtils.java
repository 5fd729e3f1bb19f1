/*
 * Turns a target string of the form NAME,argument into an Intent for the matching screen and
 * starts it. getIntent splits at the first comma, compares the part before it with
 * PageFordwardTarget constant names and parses the part after it as each screen needs. forward
 * wraps getIntent and, for notification launches, adds flags that clear the task. getTargetURL
 * uses the same split to build a server URL from the argument.
 */
package cn.synevel.community.android.ui.common.utils;

import android.content.Context;
import android.content.Intent;

import cn.synevel.android.common.text.PathUtil;
import cn.synevel.community.android.core.config.Config;
import cn.synevel.community.android.core.enumeration.PageFordwardTarget;
import cn.synevel.community.android.core.enumeration.PageForwardType;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.BrowserActivity_;
import cn.synevel.community.android.ui.common.ImageSlideActivity_;
import cn.synevel.community.android.ui.mall.ItemDetailActivity_;
import cn.synevel.community.android.ui.mall.ItemDetailDescActivity_;
import cn.synevel.community.android.ui.propertymgmt.ActivityDetailActivity_;
import cn.synevel.community.android.ui.propertymgmt.NotificationDetailActivity_;
import cn.synevel.community.android.ui.shop.SearchResultActivity_;
import cn.synevel.community.android.ui.shop.ShopDetailActivity_;
import cn.synevel.community.dto.shop.ShopShortcut;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

public class PageForwardUtils {

    /**
     * A null or blank target gives an empty string. Otherwise everything after the first comma is
     * joined to the server base URL, so "SHOP_LIST,shop/list" joins "shop/list". A target with no
     * comma joins an empty path.
     */
    public static String getTargetURL(String target) {
        String url = "";
        if (StringUtils.isNotBlank(target)) {
            String path = StringUtils.substringAfter(target, ",");
            url = PathUtil.joinPath(Config.getServerBaseUrl(), path);
        }
        return url;
    }

    public static void forward(Context context, String target, String title, PageForwardType pageForwardType) {
        Intent intent = getIntent(context, target, title);
        if (intent != null){
            // For notification launches, CLEAR_TASK with NEW_TASK clears any existing task so the
            // target screen becomes its root. The parent-activity extra is set to 0 only in this
            // case.
            if(pageForwardType== PageForwardType.NOTIFICATION){
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("cn.synevel.community.android.extra.parent.activity", 0);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Defaults to PAGE_INSIDE, which adds no flags and no parent extra.
     */
    public static void forward(Context context, String target,String title){
        forward(context,target,title,PageForwardType.PAGE_INSIDE);
    }
    /**
     * The split is at the first comma only, so the argument may itself contain commas, which
     * ITEM_DETAIL and AD_COMMON rely on. A null or blank name, or a name that matches no case,
     * opens MainActivity_. Numeric arguments go through NumberUtils, which throws
     * NumberFormatException for text that is not a number.
     */
    public static Intent getIntent(Context context, String target,String title) {
        String pageTarget = StringUtils.substringBefore(target, ",");//页面转向目标：如：ITEM_DETAIL，SHOP_LIST
        String targetArg = StringUtils.substringAfter(target, ",");//目标参数：如itemId

        Intent intent = null;
        if (StringUtils.isBlank(pageTarget)) {
            intent = new Intent(context, MainActivity_.class);
        } else if (StringUtils.equals(pageTarget, PageFordwardTarget.NOTIFICATION_DETAIL.name())) {
            intent = new Intent(context, NotificationDetailActivity_.class);
            // Each id is put in the type its screen reads: notification, culture activity and slide
            // start ids as Integer (int fields), shop and item ids as Long.
            Integer id = NumberUtils.createInteger(targetArg);
            intent.putExtra("cn.synevel.community.android.extra.notification.id", id);
        } else if (StringUtils.equals(pageTarget, PageFordwardTarget.CULTURE_ACTIVITY_DETAIL.name())) {
            intent = new Intent(context, ActivityDetailActivity_.class);
            Integer id = NumberUtils.createInteger(targetArg);
            intent.putExtra("cn.synevel.community.android.extra.culture.activity.id", id);
        } else if (StringUtils.equals(pageTarget, PageFordwardTarget.SHOP_DETAIL.name())) {
            intent = new Intent(context, ShopDetailActivity_.class);
            Long id = NumberUtils.createLong(targetArg);
            intent.putExtra("cn.synevel.community.android.extra.branch.shop.id", id);
        } else if (StringUtils.equals(pageTarget, PageFordwardTarget.SHOP_LIST.name())) {
            intent = new Intent(context, SearchResultActivity_.class);
            // The shortcut carries the title as its name and the whole target string, name
            // included, not just the argument.
            ShopShortcut shortcut = new ShopShortcut();
            shortcut.setName(title);
            shortcut.setTarget(target);
            intent.putExtra("cn.synevel.community.android.extra.shop.shortcut", shortcut);
        } else if (StringUtils.equals(pageTarget, PageFordwardTarget.IMAGE_SLIDE.name())) { // 图片详情 图片详情id@url1|url2
            intent = new Intent(context, ImageSlideActivity_.class);
            String imageSetId = StringUtils.substringBefore(targetArg, "@");
            String[] imageSetArray = StringUtils.split(StringUtils.substringAfter(targetArg, "@"), "|");
            List<String> imageList = new ArrayList<String>(imageSetArray.length);
            for (String url : imageSetArray) {
                imageList.add(url);
            }
            // The cast picks putExtra's ArrayList form; it holds because the list was created as
            // an ArrayList.
            intent.putExtra("cn.synevel.community.android.extra.slide.images", (ArrayList<String>) imageList);
            intent.putExtra("cn.synevel.community.android.extra.slide.images.id", NumberUtils.createInteger(imageSetId));
        } else if (StringUtils.equals(pageTarget, PageFordwardTarget.ITEM_DETAIL.name())) {
            intent = new Intent(context, ItemDetailActivity_.class);
            // Only the part before the second comma is used: "ITEM_DETAIL,35,7" gives the argument
            // "35,7" and item id 35.
            Long itemId = NumberUtils.createLong(StringUtils.substringBefore(targetArg, ","));//itemId,itemVersionId
            intent.putExtra("cn.synevel.community.android.extra.item.id", itemId);
        } else if(StringUtils.equals(pageTarget, PageFordwardTarget.AD_COMMON.name())){ //轮播广告  直接打开链接
            intent = new Intent(context, BrowserActivity_.class);
            // The whole argument is passed as the URL, so any commas inside it are kept.
            intent.putExtra("url", targetArg);
            intent.putExtra("title", title);
        } else if(StringUtils.equals(pageTarget, PageFordwardTarget.COMMON_PAGE.name())){
            intent = new Intent(context, ItemDetailDescActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.item.desc", targetArg);
            intent.putExtra("cn.synevel.community.android.extra.title", title);
        } else {
            intent = new Intent(context, MainActivity_.class);
        }
        return intent;
    }


}
