/*
 * Tests the mall item page for item 1001, which the first ad on the mall home opens. The tests
 * cover the page's price and store text, favourite on and off as seen by the remote user client,
 * share text and the store phone. They also cover the description and picture pages, reviews split
 * by rate tab and paged by ten, and consultations including asking a new one. Expected counts are
 * read from the remote mall client during the test, so assertions follow the served data rather
 * than fixed numbers. Each test signs in, or makes a new resident, before calling appleFromAd.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.ImageSlideActivity_;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.ItemConsult;
import cn.synevel.community.dto.mall.ItemReview;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

    /** The item page that the mall home's first ad opens through its link "ITEM_DETAIL,1001". */
    private static ItemDetailActivity_ appleFromAd() {
        MainActivity_ main = MallTestSupport.mallHome();
        // Clicks the ad page tagged 0 in the mall home fragment; startNext then picks up the item
        // page that click started.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MallHomeFragment_) {
                tab.getView().findViewById(R.id.view_pager_advertise).findViewWithTag(0).performClick();
            }
        }
        final ItemDetailActivity_ detail = startNext(main, ItemDetailActivity_.class);
        // mItem stays null until the item has loaded, so the page text is read only after this
        // wait.
        waitUntil("item page", () -> detail.mItem != null);
        return detail;
    }

    @Test
    public void itemPageShowsPriceRangeAndStoreTogglesFavouriteSharesAndDials() throws Exception {
        final CommunityApplication app = MallTestSupport.newResident();
        ItemDetailActivity_ detail = appleFromAd();
        Item apple = RemoteClientFactory.mallRestClient().getItemById(1001L);
        String shown = visibleText(detail);
        // The sold label and its count are expected as adjacent texts joined by a newline, and the
        // review and consult counts come from the same item the server returns.
        assertTrue(shown, shown.contains("烟台红富士苹果 5斤装") && shown.contains("¥29.8~56.8（赠送30积分起）")
                && shown.contains("¥39.8~75.8") && shown.contains("已售\n" + apple.getSoldQuantity()) && shown.contains("产地直供  坏果包赔")
                && shown.contains("用户评论(" + apple.getReviewCnt() + ")") && shown.contains("购买咨询(" + apple.getConsultCnt() + ")")
                && shown.contains("邻里优选生鲜") && shown.contains("电话购买"));
        assertEquals(3, detail.imagesList.size());
        assertTrue(detail.findViewById(R.id.block_buy_now).isEnabled());

        detail.findViewById(R.id.tv_favorite).performClick();
        MallTestSupport.waitToast("收藏成功！");
        // After a favourite, the server's first CM_ITEM favourite on page 0 is item 1001, and the
        // local user info lists it too.
        assertEquals(Long.valueOf(1001), RemoteClientFactory.userRestClient().getFavorites2("CM_ITEM", 0).getItems().get(0).getTid());
        assertTrue(app.myInfo.getFavoriteItemList().contains(1001L));
        detail.findViewById(R.id.tv_favorite).performClick();
        MallTestSupport.waitToast("收藏取消成功！");
        // Once the favourite is cancelled, the server answers that page with HTTP 404, which the
        // client raises as RetrofitError. The AssertionError in the try is not a RetrofitError, so
        // it escapes the catch and fails the test if the call succeeds.
        try {
            RemoteClientFactory.userRestClient().getFavorites2("CM_ITEM", 0);
            throw new AssertionError("favourite still there");
        } catch (retrofit.RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
        }

        detail.findViewById(R.id.tv_share).performClick();
        // The share service keeps its text in a private field, so reflection reads shareContent
        // from the instance's concrete class.
        Field content = app.umengSocialService.getClass().getDeclaredField("shareContent");
        content.setAccessible(true);
        assertEquals("这个东西不错", content.get(app.umengSocialService));

        detail.findViewById(R.id.phone_shop).performClick();
        // The store phone opens a chooser titled with the service hours, and its first item starts
        // a dial to the store number.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("服务时间：08:00~21:00", shadowOf(chooser).getTitle().toString());
        chooser.getListView().performItemClick(null, 0, 0);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63580001", dial.getDataString());
    }

    @Test
    public void descriptionShowsTextAndTheImagesThatOpenTheSlideShow() {
        MallTestSupport.signIn(MallTestSupport.OWNER, MallTestSupport.OWNER_PASSWORD);
        ItemDetailActivity_ detail = appleFromAd();
        // The description block opens ItemDetailDescActivity_ with the text only, so its image
        // list is empty.
        detail.findViewById(R.id.block_item_desc).performClick();
        ItemDetailDescActivity_ desc = startNext(detail, ItemDetailDescActivity_.class);
        assertTrue(visibleText(desc).contains("产地直发的烟台栖霞红富士，果径80mm以上，5斤装约12-14个。"));
        assertTrue(desc.images.isEmpty());

        // The picture opens the same activity with the item's three images; the third URL checks
        // their order.
        detail.findViewById(R.id.imageViewDetail).performClick();
        ItemDetailDescActivity_ pictures = startNext(detail, ItemDetailDescActivity_.class);
        assertEquals(3, pictures.images.size());
        assertEquals("http://img.community.example/mall/item-1001-10.jpg", pictures.images.get(2));
        assertTrue(visibleText(pictures).contains("产地直发的烟台栖霞红富士"));
        // Tapping the picture tagged 1 starts the slide show with extra 1, the index of the tapped
        // picture.
        pictures.findViewById(R.id.content_layout).findViewWithTag(1).performClick();
        Intent slide = shadowOf(pictures).getNextStartedActivity();
        assertEquals(ImageSlideActivity_.class.getName(), slide.getComponent().getClassName());
        assertEquals(1, slide.getIntExtra("cn.synevel.community.android.extra.slide.images.id", -1));
    }

    /** The review page of a rate, once the view pager made it. */
    private static ItemReviewFragment_ reviewPage(ItemReviewActivity_ reviews, int rate) {
        // Returns null while the view pager has not yet made the page for that rate, which is why
        // callers wait for a non-null result.
        for (Fragment fragment : reviews.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ItemReviewFragment_ && ((ItemReviewFragment_) fragment).itemReviewRate == rate) {
                return (ItemReviewFragment_) fragment;
            }
        }
        return null;
    }

    @Test
    public void reviewsShowCountsPerRateAndTheReviewsOfTheChosenRate() {
        MallTestSupport.signIn(MallTestSupport.OWNER, MallTestSupport.OWNER_PASSWORD);
        ItemDetailActivity_ detail = appleFromAd();
        detail.findViewById(R.id.block_review).performClick();
        final ItemReviewActivity_ reviews = startNext(detail, ItemReviewActivity_.class);
        Item apple = RemoteClientFactory.mallRestClient().getItemById(1001L);
        ActionBar bar = reviews.getSupportActionBar();
        // Tab 0 shows all reviews and tabs 1 to 3 show positive, moderate and negative ones, each
        // title carrying the count the server reports.
        assertEquals("全部(" + apple.getReviewCnt() + ")", bar.getTabAt(0).getText().toString());
        assertEquals("好评(" + apple.getPositiveReviewCnt() + ")", bar.getTabAt(1).getText().toString());
        assertEquals("中评(" + apple.getModerateReviewCnt() + ")", bar.getTabAt(2).getText().toString());
        assertEquals("差评(" + apple.getNegativeReviewCnt() + ")", bar.getTabAt(3).getText().toString());
        // The lower bounds make sure the list needs a second page of ten and that the negative tab
        // is not empty.
        assertTrue(apple.getReviewCnt() >= 12 && apple.getPositiveReviewCnt() >= 10 && apple.getNegativeReviewCnt() >= 1);
        waitUntil("all reviews", () -> visibleText(reviews).contains("苹果很新鲜，脆甜多汁，家里老人孩子都爱吃。"));

        bar.selectTab(bar.getTabAt(3));
        // Waits until the negative page exists and has loaded exactly the number of negative
        // reviews the item reports.
        waitUntil("negative reviews", () -> reviewPage(reviews, 3) != null
                && reviewPage(reviews, 3).itemReviewRatePageList.getList().size() == apple.getNegativeReviewCnt());
        // seeded is OR-ed over every negative review, so one match is enough, while no row may
        // carry the positive review's text.
        boolean seeded = false;
        for (ItemReview review : reviewPage(reviews, 3).itemReviewRatePageList.getList()) {
            seeded |= review.getReviewContent().equals("收到时有几个烂了，联系客服才给补发。");
            assertFalse(review.getReviewContent().equals("苹果很新鲜，脆甜多汁，家里老人孩子都爱吃。"));
        }
        assertTrue(seeded);
    }

    @Test
    public void reviewListPagesByTenStopsOnTheLastPageAndSaysWhenARateHasNone() {
        MallTestSupport.signIn(MallTestSupport.OWNER, MallTestSupport.OWNER_PASSWORD);
        ItemDetailActivity_ detail = appleFromAd();
        detail.findViewById(R.id.block_review).performClick();
        final ItemReviewActivity_ reviews = startNext(detail, ItemReviewActivity_.class);
        // The all-reviews page loads 10 reviews first, and isLastPage stays false because the item
        // has at least 12.
        waitUntil("first page", () -> reviewPage(reviews, 0) != null && reviewPage(reviews, 0).itemReviewRatePageList.getList().size() == 10);
        final ItemReviewFragment_ all = reviewPage(reviews, 0);
        assertFalse(all.itemReviewRatePageList.isLastPage());
        // Fakes reaching the end of the list: onScroll reports every row as visible, then the idle
        // state asks for the next page.
        AbsListView.OnScrollListener scroll = shadowOf(all.mListView).getOnScrollListener();
        int rows = all.mListView.getAdapter().getCount();
        scroll.onScroll(all.mListView, 0, rows, rows);
        scroll.onScrollStateChanged(all.mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        final int total = RemoteClientFactory.mallRestClient().getItemById(1001L).getReviewCnt();
        // One extra load must bring the list up to the full review count, so the data is expected
        // to fit in two pages of ten.
        waitUntil("second page", () -> all.itemReviewRatePageList.getList().size() == total);
        assertTrue(all.itemReviewRatePageList.isLastPage());
        assertEquals("收到时有几个烂了，联系客服才给补发。", all.itemReviewRatePageList.getList().get(total - 1).getReviewContent());
        // Another idle scroll on the last page loads nothing more, so start stays at the total,
        // for example 12 after pages of 10 and 2.
        scroll.onScrollStateChanged(all.mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(total, all.start);

        // The rice item has no negative review, so its negative tab shows the empty message
        // instead of rows.
        ItemDetailActivity_ rice = MallTestSupport.openItem(MallTestSupport.mallHome(), "粮油副食", "五常稻花香大米 5kg");
        rice.findViewById(R.id.block_review).performClick();
        final ItemReviewActivity_ riceReviews = startNext(rice, ItemReviewActivity_.class);
        riceReviews.getSupportActionBar().selectTab(riceReviews.getSupportActionBar().getTabAt(3));
        waitUntil("no negative review", () -> visibleText(riceReviews).contains("该商品暂时没有差评"));
    }

    @Test
    public void consultationsListNewestFirstAndAQuestionAskedThereIsStoredAndShown() {
        CommunityApplication app = MallTestSupport.newResident();
        ItemDetailActivity_ detail = appleFromAd();
        detail.findViewById(R.id.rl_refer).performClick();
        final ItemConsultListActivity_ consults = startNext(detail, ItemConsultListActivity_.class);
        final int asked = RemoteClientFactory.mallRestClient().getItemById(1001L).getConsultCnt();
        // Waits until every consultation has loaded, taken from the item's consult count; the last
        // one holds the seeded answer.
        waitUntil("consultations", () -> consults.pageList.getList().size() == asked);
        assertEquals("您好，下午4点前下单当天送达，之后次日送达。", consults.pageList.getList().get(asked - 1).getAnswer());

        shadowOf(consults).clickMenuItem(R.id.action_consult);
        // peek leaves the intent in place for startNext, and keeps a copy to send the result back
        // to the list later.
        Intent askIntent = shadowOf(consults).peekNextStartedActivity();
        ItemConsultActivity_ ask = startNext(consults, ItemConsultActivity_.class);
        // Sending with empty content shows a toast and leaves the question screen open.
        shadowOf(ask).clickMenuItem(R.id.action_commitrefer);
        MallTestSupport.waitToast("咨询内容不能为空哦");
        ask.findViewById(R.id.text_choosetype).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        waitUntil("type chosen", () -> "支付问题".equals(((TextView) ask.findViewById(R.id.text_choosetype)).getText().toString()));
        ask.findViewById(R.id.text_choosetype).performClick();
        ListView types = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // getView with a null convertView builds the row fresh, so its radio state shows the
        // chosen type and not a reused row.
        assertTrue("the mark moved to the chosen type", ((RadioButton) types.getAdapter().getView(2, null, types).findViewById(R.id.rb_type)).isChecked());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) ask.findViewById(R.id.edit_refercontent)).setText("可以用微信支付吗？");
        shadowOf(ask).clickMenuItem(R.id.action_commitrefer);
        // The screen finishes only after the question is sent, and it sets RESULT_OK before
        // closing.
        waitUntil("question sent", ask::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        // Page 0 of the server's consult list starts with the newest question, so entry 0 is the
        // one just asked, stored with its type and the resident's username.
        ItemConsult stored = RemoteClientFactory.mallRestClient().getItemConsultListById(1001L, 0).getItemConsultList().get(0);
        assertEquals("支付问题", stored.getConsultType());
        assertEquals(app.myInfo.getUsername(), stored.getUsername());

        // Delivering RESULT_OK back to the list makes it reload, after which it holds one more
        // consultation showing the new text.
        shadowOf(consults).receiveResult(askIntent, Activity.RESULT_OK, null);
        waitUntil("list reloaded", () -> consults.pageList.getList().size() == asked + 1 && visibleText(consults).contains("可以用微信支付吗？"));
    }
}
