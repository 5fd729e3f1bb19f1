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

import org.b.a.b.b.a_2;
import org.b.a.b.d_2;

public class PageForwardUtils {

    /**
     * Builds an absolute URL from the part of the target after the first comma, joined to the
     * server base URL; returns an empty string when the target is blank.
     */
    public static String getTargetURL(String target) {
        String url = "";
        if (d_2.d(target)) {
            String path = d_2.f(target, ",");
            url = PathUtil.joinPath(Config.getServerBaseUrl(), path);
        }
        return url;
    }

    /**
     * Resolves the target to an intent and starts it; nothing is started when no intent comes
     * back.
     */
    public static void forward(Context context, String target, String title, PageForwardType pageForwardType) {
        Intent intent = getIntent(context, target, title);
        if (intent != null){
            // Notification launches start a fresh task with the target on top, and the
            // parent-activity extra is set to 0.
            if(pageForwardType== PageForwardType.NOTIFICATION){
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("cn.synevel.community.android.extra.parent.activity", 0);
            }
            context.startActivity(intent);
        }
    }

    public static void forward(Context context, String target,String title){
        forward(context,target,title,PageForwardType.PAGE_INSIDE);
    }
    /**
     * Target format is "PAGE_TARGET,argument": the text before the first comma picks the screen,
     * the rest is its argument.
     */
    public static Intent getIntent(Context context, String target,String title) {
        String pageTarget = d_2.e(target, ",");//页面转向目标：如：ITEM_DETAIL，SHOP_LIST
        String targetArg = d_2.f(target, ",");//目标参数：如itemId

        Intent intent = null;
        // A blank page target opens the main screen.
        if (d_2.c(pageTarget)) {
            intent = new Intent(context, MainActivity_.class);
        } else if (d_2.a(pageTarget, PageFordwardTarget.NOTIFICATION_DETAIL.name())) {
            intent = new Intent(context, NotificationDetailActivity_.class);
            // Notification and culture activity ids are passed as Long extras, while shop and item
            // ids are Integer; the receiving screen must read the same type.
            Long id = a_2.a(targetArg);
            intent.putExtra("cn.synevel.community.android.extra.notification.id", id);
        } else if (d_2.a(pageTarget, PageFordwardTarget.CULTURE_ACTIVITY_DETAIL.name())) {
            intent = new Intent(context, ActivityDetailActivity_.class);
            Long id = a_2.a(targetArg);
            intent.putExtra("cn.synevel.community.android.extra.culture.activity.id", id);
        } else if (d_2.a(pageTarget, PageFordwardTarget.SHOP_DETAIL.name())) {
            intent = new Intent(context, ShopDetailActivity_.class);
            Integer id = a_2.b(targetArg);
            intent.putExtra("cn.synevel.community.android.extra.branch.shop.id", id);
        } else if (d_2.a(pageTarget, PageFordwardTarget.SHOP_LIST.name())) {
            // Shop lists get the whole target string and the title wrapped in a ShopShortcut, not
            // just the argument.
            intent = new Intent(context, SearchResultActivity_.class);
            ShopShortcut shortcut = new ShopShortcut();
            shortcut.setName(title);
            shortcut.setTarget(target);
            intent.putExtra("cn.synevel.community.android.extra.shop.shortcut", shortcut);
        } else if (d_2.a(pageTarget, PageFordwardTarget.IMAGE_SLIDE.name())) { // 图片详情 图片详情id@url1|url2
            intent = new Intent(context, ImageSlideActivity_.class);
            String imageSetId = d_2.e(targetArg, "@");
            String[] imageSetArray = d_2.h(d_2.f(targetArg, "@"), "|");
            List<String> imageList = new ArrayList<String>(imageSetArray.length);
            for (String url : imageSetArray) {
                imageList.add(url);
            }
            // The cast holds because imageList is built as an ArrayList just above; putExtra needs
            // ArrayList for a string list extra.
            intent.putExtra("cn.synevel.community.android.extra.slide.images", (ArrayList<String>) imageList);
            intent.putExtra("cn.synevel.community.android.extra.slide.images.id", a_2.a(imageSetId));
        } else if (d_2.a(pageTarget, PageFordwardTarget.ITEM_DETAIL.name())) {
            intent = new Intent(context, ItemDetailActivity_.class);
            // The argument may be "itemId,itemVersionId"; only the part before the comma is used.
            Integer itemId = a_2.b(d_2.e(targetArg, ","));//itemId,itemVersionId
            intent.putExtra("cn.synevel.community.android.extra.item.id", itemId);
        } else if(d_2.a(pageTarget, PageFordwardTarget.AD_COMMON.name())){ //轮播广告  直接打开链接
            intent = new Intent(context, BrowserActivity_.class);
            intent.putExtra("url", targetArg);
            intent.putExtra("title", title);
        } else if(d_2.a(pageTarget, PageFordwardTarget.COMMON_PAGE.name())){
            intent = new Intent(context, ItemDetailDescActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.item.desc", targetArg);
            intent.putExtra("cn.synevel.community.android.extra.title", title);
        } else {
            intent = new Intent(context, MainActivity_.class);
        }
        return intent;
    }


}
