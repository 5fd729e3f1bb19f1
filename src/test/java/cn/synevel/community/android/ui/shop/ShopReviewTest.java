/*
 * Checks shop reviews end to end: paging through all of a shop's reviews, writing one only after
 * room authentication, editing and deleting one's own, and the server refusing short edits or
 * edits of another user's review. Reviews are seeded by direct api calls with a token, and rows()
 * then reads copies from the server's store to check what was saved. Screens are either built
 * directly with build() and an intent, or taken from startNext after a click. Each test calls
 * start() first, which signs the app out, and then signs in the account it needs, because the
 * server's answer depends on whose session each request carries.
 */
package cn.synevel.community.android.ui.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.UserAuthRoomEvent;
import cn.synevel.community.android.ui.user.RoomAuthActivity_;
import cn.synevel.community.android.ui.user.UserBranchShopReviewsListActivity_;
import cn.synevel.community.server.Store;

import de.greenrobot.event.EventBus;

import static cn.synevel.community.android.AppTestSupport.api;
import static cn.synevel.community.android.AppTestSupport.login;
import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.shop.ShopDetailTest.detailIntent;
import static cn.synevel.community.android.ui.shop.ShopDetailTest.text;
import static cn.synevel.community.android.ui.shop.ShopFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviews of a shop: all of them, writing one (after room authentication), editing and deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class ShopReviewTest {

    @Test
    public void allReviewsArePagedNewestFirst() {
        start();
        // The token authorises the twelve direct posts below.
        String token = login(OWNER, OWNER_PASSWORD);
        // Twelve reviews give a first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            api("POST", "shop/v1/branchshops/6/reviews", token, Store.map("totalScore", 4,
                    "reviewContent", "第" + i + "次来德兴馆，虾仁面的浇头还是一样鲜美。"));
        }
        // detailIntent from ShopDetailTest opens shop 6, the shop reviewed above.
        final ShopDetailActivity_ detail = build(ShopDetailActivity_.class, detailIntent(6L));
        // Seeing the count of twelve confirms that every post reached the server before the list
        // opens.
        waitUntil("the shop", () -> visibleText(detail).contains("12条评论"));
        detail.findViewById(R.id.tv_all_reviews).performClick();
        final ReviewListActivity_ reviews = startNext(detail, ReviewListActivity_.class);
        final ListView rows = (ListView) reviews.findViewById(android.R.id.list);
        // This adapter counts no footer row: 10 is exactly the first page, and 12 later is every
        // review.
        waitUntil("first page", () -> rows.getAdapter().getCount() == 10);
        assertEquals("德兴馆(广东路店)", reviews.getTitle());
        // Newest first, so row 0 holds the twelfth post; in visibleText the reviewer's name ends
        // with a newline.
        assertTrue(visibleText(rows.getAdapter().getView(0, null, rows)).contains("张伟\n"));
        assertTrue(visibleText(rows.getAdapter().getView(0, null, rows)).contains("第12次来德兴馆"));

        scrollToEnd(rows);
        waitUntil("second page", () -> rows.getAdapter().getCount() == 12);
        assertTrue(visibleText(rows.getAdapter().getView(11, null, rows)).contains("第1次来德兴馆"));
        scrollToEnd(rows);
        // The third scroll fetches an empty page, which sets lastPage and leaves the count at 12.
        waitUntil("the empty page that ends the list", () -> reviews.lastPage);
        assertEquals(12, rows.getAdapter().getCount());
    }

    @Test
    public void reviewingNeedsRoomAuthenticationThenTheReviewIsSavedAndShown() {
        // start() returns the app, whose cached profile is cleared further down.
        CommunityApplication app = start();
        // The name is unique to each run, so the detail screen can be searched for this reviewer
        // alone.
        String name = "食客" + System.nanoTime() % 100000;
        // register() creates an account with no room, which is why the first tap on review is
        // refused.
        String mobile = register(name, "wf123456");
        signIn(mobile, "wf123456");
        final ShopDetailActivity_ detail = build(ShopDetailActivity_.class, detailIntent(2L));
        waitUntil("the shop", () -> visibleText(detail).contains("老盛昌汤包(福州路店)"));
        detail.findViewById(R.id.tv_review).performClick();
        // Instead of opening the review screen, the tap shows a dialog asking for resident
        // authentication.
        assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有通过小区住户身份认证的用户才可使用哦"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent auth = shadowOf(detail).getNextStartedActivity();
        assertEquals(RoomAuthActivity_.class.getName(), auth.getComponent().getClassName());
        assertEquals(5, auth.getIntExtra("cn.synevel.community.android.extra.parent.activity", 0));

        // what the authentication screen does: the server links the user to the room, then it tells the screens
        api("POST", "user/v1/assignroom?phone=" + mobile + "&roomId=102&code=503774", null, null);
        // Drops the profile that was cached before the room was assigned.
        app.myInfo = null;
        // This event is the same one the authentication screen posts; the detail screen must react
        // to it before the second tap.
        EventBus.getDefault().post(new UserAuthRoomEvent());
        detail.findViewById(R.id.tv_review).performClick();
        ReviewActivity_ review = startNext(detail, ReviewActivity_.class);
        // A new review starts with a rating of 3.
        assertEquals(3f, ((RatingBar) review.findViewById(R.id.rb_score)).getRating(), 0);
        ((EditText) review.findViewById(R.id.et_content)).setText("汤包很好吃");
        // The text has 5 characters, so 16 − 5 = 11 more are needed.
        assertEquals("您还需要输入11个字", text(review, R.id.tv_remain));
        menu(review, R.id.action_submit);
        // Submitting fewer than 16 characters sets an error on the field, and the screen stays
        // open.
        assertEquals("评论至少需要16个字！", ((EditText) review.findViewById(R.id.et_content)).getError().toString());

        ((EditText) review.findViewById(R.id.et_content)).setText("蟹粉汤包皮薄汁多，早上七点去不用排队，服务员很热情。");
        ((RatingBar) review.findViewById(R.id.rb_score)).setRating(4);
        menu(review, R.id.action_submit);
        waitToast("提交评论成功！");
        // After the save, the review screen restarts the detail screen with CLEAR_TOP to go back
        // to it.
        Intent back = shadowOf(review).getNextStartedActivity();
        assertEquals(ShopDetailActivity_.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The server stores totalScore as rating and reviewContent as content.
        Map<String, Object> saved = rows("shopReviews", "content", "蟹粉汤包皮薄汁多，早上七点去不用排队，服务员很热情。").get(0);
        assertEquals(2, ((Number) saved.get("branchShopId")).intValue());
        assertEquals(4, ((Number) saved.get("rating")).intValue());

        // Building from the returned intent reloads the shop, and the new review now comes first.
        final ShopDetailActivity_ again = build(ShopDetailActivity_.class, back);
        waitUntil("the new review first", () -> visibleText(again).contains(name + "\n"));
        assertTrue(visibleText(again).contains("蟹粉汤包皮薄汁多，早上七点去不用排队，服务员很热情。"));
    }

    @Test
    public void ownReviewIsEditedAndDeletedFromMyReviews() {
        start();
        // signIn sets the app's session, so the screens below act as this resident.
        String token = signIn(RESIDENT, RESIDENT_PASSWORD);
        // The tid the post returns is the key used to find this review in the store later.
        Object tid = ((Map<?, ?>) api("POST", "shop/v1/branchshops/5/reviews", token,
                Store.map("totalScore", 4, "reviewContent", "生煎底脆皮薄，汤汁很多，一口下去要小心烫嘴。"))).get("tid");
        final UserBranchShopReviewsListActivity_ mine = build(UserBranchShopReviewsListActivity_.class,
                new Intent(app(), UserBranchShopReviewsListActivity_.class));
        final ListView rows = (ListView) mine.findViewById(android.R.id.list);
        waitUntil("my reviews", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // The content assertion below confirms that position 1 opened the review just posted.
        rows.performItemClick(null, 1, 1);
        ReviewActivity_ review = startNext(mine, ReviewActivity_.class);
        assertEquals("生煎底脆皮薄，汤汁很多，一口下去要小心烫嘴。", text(review, R.id.et_content));
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.rb_score)).getRating(), 0);

        ((EditText) review.findViewById(R.id.et_content)).setText("生煎底脆皮薄，汤汁很多，就是最近排队的人有点多。");
        ((RatingBar) review.findViewById(R.id.rb_score)).setRating(3);
        menu(review, R.id.save);
        waitToast("评论修改成功！");
        // A successful edit starts the my-reviews screen again.
        assertEquals(UserBranchShopReviewsListActivity_.class.getName(),
                shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> saved = rows("shopReviews", "tid", tid).get(0);
        assertEquals("生煎底脆皮薄，汤汁很多，就是最近排队的人有点多。", saved.get("content"));
        assertEquals(3, ((Number) saved.get("rating")).intValue());

        // The same review screen stays open, and deleting runs from its menu.
        menu(review, R.id.delete);
        waitToast("评论删除成功！");
        // A successful delete closes the review screen.
        assertTrue(review.isFinishing());
        assertTrue(rows("shopReviews", "tid", tid).isEmpty());
        // Shop 5's name disappears once my reviews reload without the deleted review.
        waitUntil("my reviews reloaded without it", () -> !visibleText(mine).contains("小杨生煎"));
    }

    @Test
    public void serverRefusesShortEditsAndReviewsOfOthers() {
        start();
        String token = signIn(RESIDENT, RESIDENT_PASSWORD);
        Object tid = ((Map<?, ?>) api("POST", "shop/v1/branchshops/9/reviews", token,
                Store.map("totalScore", 5, "reviewContent", "海盐咖啡咸甜适中，面包每天早上现烤，很香。"))).get("tid");
        // Builds the review the way the edit screen receives it, so the screen opens without going
        // through a list.
        cn.synevel.community.android.core.bean.BranchShopReview mineToEdit = new cn.synevel.community.android.core.bean.BranchShopReview();
        mineToEdit.reviewId = ((Number) tid).intValue();
        mineToEdit.content = "海盐咖啡咸甜适中，面包每天早上现烤，很香。";
        mineToEdit.rating = 5;
        // Mode 1 opens the screen with the save and delete items used below.
        ReviewActivity_ review = build(ReviewActivity_.class, new Intent(app(), ReviewActivity_.class)
                .putExtra("cn.synevel.community.android.extra.shop.review", mineToEdit)
                .putExtra("cn.synevel.community.android.extra.shop.review.mode", 1));
        ((EditText) review.findViewById(R.id.et_content)).setText("还行");
        menu(review, R.id.save);
        // The short edit gets past the screen, and the toast carries the server's refusal; the
        // store check below shows that nothing changed.
        waitToast("评论至少需要16个字！");
        assertEquals("海盐咖啡咸甜适中，面包每天早上现烤，很香。", rows("shopReviews", "tid", tid).get(0).get("content"));

        // Moves the session to another user while the screen is open, so the later requests carry
        // a token that does not own the review.
        signIn(OWNER, OWNER_PASSWORD);
        ((EditText) review.findViewById(R.id.et_content)).setText("别人的评论不应该能被我改掉，这一条应该被服务器拒绝。");
        menu(review, R.id.save);
        waitToast("只能修改或删除自己的评论");
        // Reset so that the delete's toast is seen fresh, not the save's identical one.
        ShadowToast.reset();
        menu(review, R.id.delete);
        waitToast("只能修改或删除自己的评论");
        // A refused delete leaves the screen open.
        assertFalse(review.isFinishing());
        assertEquals("海盐咖啡咸甜适中，面包每天早上现烤，很香。", rows("shopReviews", "tid", tid).get(0).get("content"));
    }
}
