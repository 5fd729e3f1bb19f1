/*
 * Drives the exposure board against the test server. The board is an expandable list whose groups
 * are exposures and whose children are their reviews, and one exposure also has its own review
 * list screen. Tests act through the UI: the blame icon, the review icon, and tapping a review to
 * reply or delete, each confirmed in a dialog through send or the positive button. They then check
 * the server with exposure and review, which scan community 1's exposures and one exposure's
 * reviews. groupView, childOf and clickChild turn group and child indexes into flat positions and
 * on-screen rows, because performItemClick needs the visible child view.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.dto.propertymgmt.CommunityExposure;
import cn.synevel.community.dto.propertymgmt.CommunityExposureReview;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exposure board: blames, comments, replies, deleting one's own review, one exposure's reviews. */
@RunWith(RobolectricTestRunner.class)
public class ExposureTest {

    @Test
    public void boardTakesABlameOnceACommentAndAReply() {
        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        final ExposuresActivity_ board = openBoard();
        final ExpandableListView elv = (ExpandableListView) board.findViewById(R.id.exposures_elv);
        String shown = visibleText(elv);
        assertTrue(shown, shown.contains("李娜") && shown.contains("同感，晚上经过味道很重。") && shown.contains("已经打物业电话反映了。"));
        // The first exposure starts with one blame.
        assertEquals("1", ((TextView) groupView(elv, 0).findViewById(R.id.text_exposure_blameCnt)).getText().toString());

        groupView(elv, 0).findViewById(R.id.iv_exposure_blame).performClick();
        // A blame raises the count to 2 and adds the current user's name to the reviewers line.
        waitUntil("blame counted", () -> "2".equals(
                ((TextView) groupView(elv, 0).findViewById(R.id.text_exposure_blameCnt)).getText().toString()));
        assertTrue(((TextView) groupView(elv, 0).findViewById(R.id.text_reviewers)).getText().toString().contains("张伟"));
        // A second blame by the same user is refused with a toast. The server count checked below
        // stays at 2.
        groupView(elv, 0).findViewById(R.id.iv_exposure_blame).performClick();
        waitUntil("second blame refused", () -> "您已经拍过砖了".equals(ShadowToast.getTextOfLatestToast()));

        final String comment = "味道确实很大" + System.nanoTime();
        // The review icon opens the comment dialog that send fills in.
        groupView(elv, 0).findViewById(R.id.iv_exposure_review).performClick();
        send(comment);
        waitUntil("comment shown", () -> visibleText(elv).contains(comment));

        final String reply = "物业说明天清理" + System.nanoTime();
        // Tapping an existing review opens a reply dialog for that review.
        clickChild(elv, 0, childOf(elv, 0, "同感，晚上经过味道很重。"));
        send(reply);
        waitUntil("reply shown", () -> visibleText(elv).contains(reply));

        // On the server the blame count is 2, the comment refers to no review, and the reply
        // refers to review 2, the one that was tapped.
        assertEquals(2, exposure(1).getBlameCnt().intValue());
        assertNull(review(1, comment).getReferenceReviewId());
        assertEquals(2, review(1, reply).getReferenceReviewId().intValue());
    }

    @Test
    public void ownReviewIsDeletedFromTheBoard() {
        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        final String comment = "B2出口也很暗" + System.nanoTime();
        // The comment is posted over REST before the count is read, so count already includes it.
        CommunityExposureReview posted = new CommunityExposureReview();
        posted.setReviewType("G");
        posted.setContent(comment);
        RemoteClientFactory.pmRestClient().postReviewByexposureId(2, posted);
        final int count = exposure(2).getReviewCnt();

        final ExposuresActivity_ board = openBoard();
        final ExpandableListView elv = (ExpandableListView) board.findViewById(R.id.exposures_elv);
        int group = groupOf(elv, "地下车库照明损坏");
        // Tapping the group row makes the board load and show this exposure's reviews as children.
        View row = groupView(elv, group);
        elv.performItemClick(row, elv.getPositionForView(row), 0);
        waitUntil("comments of the exposure", () -> visibleText(elv).contains(comment));

        // Logging out on the client makes the delete fail. The board starts another activity, and
        // the shown review count stays the same.
        RemoteClientFactory.userRestClient().logout();
        clickChild(elv, group, childOf(elv, group, comment));
        ((AlertDialog) PropertyTestSupport.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("refused", () -> shadowOf(board).getNextStartedActivity() != null);
        assertEquals(String.valueOf(count),
                ((TextView) groupView(elv, group).findViewById(R.id.text_exposure_reviewCnt)).getText().toString());

        // After logging in again the same delete succeeds, and the count drops by one both on
        // screen and on the server.
        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        clickChild(elv, group, childOf(elv, group, comment));
        ((AlertDialog) PropertyTestSupport.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> "评论已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(count - 1),
                ((TextView) groupView(elv, group).findViewById(R.id.text_exposure_reviewCnt)).getText().toString());
        assertEquals(count - 1, exposure(2).getReviewCnt().intValue());
        assertNull(review(2, comment));
    }

    @Test
    public void reviewListOfOneExposureTakesACommentAReplyAndADelete() {
        PropertyTestSupport.login(PropertyTestSupport.RESIDENT, PropertyTestSupport.RESIDENT_PASSWORD);
        final ExposuresActivity_ board = openBoard();
        final ExpandableListView elv = (ExpandableListView) board.findViewById(R.id.exposures_elv);
        int group = groupOf(elv, "地下车库照明损坏");
        View row = groupView(elv, group);
        elv.performItemClick(row, elv.getPositionForView(row), 0);
        // The group's last child is not a review. Tapping it opens the exposure's full review
        // list.
        clickChild(elv, group, elv.getExpandableListAdapter().getChildrenCount(group) - 1);
        final ExposureReviewListActivity_ reviews = startNext(board, ExposureReviewListActivity_.class);
        final ListView lv = (ListView) reviews.findViewById(R.id.exposurereview_lv);
        waitUntil("reviews", () -> visibleText(lv).contains("B2区域尤其暗，倒车很危险。"));

        final String comment = "我也遇到过" + System.nanoTime();
        // The review button on this screen opens the comment dialog.
        reviews.findViewById(R.id.review_btn).performClick();
        send(comment);
        waitUntil("comment listed", () -> visibleText(lv).contains(comment));
        final String reply = "已经报修了" + System.nanoTime();
        // Tapping a review here opens a reply dialog for it.
        clickRow(lv, "B2区域尤其暗，倒车很危险。");
        send(reply);
        waitUntil("reply listed", () -> visibleText(lv).contains(reply));
        // The reply refers to review 4, the one that was tapped.
        assertEquals(4, review(2, reply).getReferenceReviewId().intValue());

        // Tapping the user's own comment brings up a dialog whose positive button deletes it.
        clickRow(lv, comment);
        ((AlertDialog) PropertyTestSupport.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> !visibleText(lv).contains(comment));
        assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
        assertNull(review(2, comment));
    }

    /**
     * Chooses community 1, opens the board from home and returns once a seeded exposure title is
     * shown. Callers log in first.
     */
    private static ExposuresActivity_ openBoard() {
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.exposures_layout).performClick();
        final ExposuresActivity_ board = startNext(main, ExposuresActivity_.class);
        waitUntil("exposures", () -> visibleText(board).contains("3号楼旁垃圾堆积无人清理"));
        return board;
    }

    /** Types the text into the review dialog and sends it. */
    private static void send(String text) {
        // The dialog's custom view is the text field.
        AlertDialog dialog = (AlertDialog) PropertyTestSupport.latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The row of the group, scrolled to the top of the list when it is off screen. */
    private static View groupView(ExpandableListView elv, int group) {
        // The flat position counts every group row and expanded child row above this group.
        // getChildAt indexes only on-screen rows, so the row index is offset by the first visible
        // position.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        if (flat < elv.getFirstVisiblePosition() || flat > elv.getLastVisiblePosition()) {
            // Scrolls the group to the top, then idles 100 ms so that its row is laid out before
            // it is read.
            elv.setSelectedGroup(group);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return elv.getChildAt(flat - elv.getFirstVisiblePosition());
    }

    /**
     * Returns the index of the group whose exposure has this title. The loop stops before the last
     * group, so that group is never matched.
     */
    private static int groupOf(ExpandableListView elv, String title) {
        for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount() - 1; i++) {
            if (title.equals(((CommunityExposure) elv.getExpandableListAdapter().getGroup(i)).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no exposure " + title);
    }

    /** The child row of the review with this content. */
    private static int childOf(ExpandableListView elv, int group, String content) {
        // The last child is not searched. It is the row that opens the full review list.
        for (int i = 0; i < elv.getExpandableListAdapter().getChildrenCount(group) - 1; i++) {
            if (content.equals(((CommunityExposureReview) elv.getExpandableListAdapter().getChild(group, i)).getContent())) {
                return i;
            }
        }
        throw new AssertionError("no review " + content);
    }

    /**
     * Clicks the child's on-screen row. This method does not scroll, so the row must already be
     * visible.
     */
    private static void clickChild(ExpandableListView elv, int group, int child) {
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        elv.performItemClick(elv.getChildAt(flat - elv.getFirstVisiblePosition()), flat, 0);
    }

    /**
     * Returns the server's copy of the exposure with this tid from
     * getCommunityExposureByCommunityId(1, 0), or throws an AssertionError.
     */
    private static CommunityExposure exposure(int tid) {
        for (CommunityExposure exposure : RemoteClientFactory.pmRestClient().getCommunityExposureByCommunityId(1, 0).getList()) {
            if (exposure.getTid() == tid) {
                return exposure;
            }
        }
        throw new AssertionError("no exposure " + tid);
    }

    /** The comment of the exposure with this content as the server holds it, or null. */
    private static CommunityExposureReview review(int exposureId, String content) {
        for (CommunityExposureReview review : RemoteClientFactory.pmRestClient()
                .getCommunityExposureReviewByExposureId(exposureId, 0).getList()) {
            if (content.equals(review.getContent())) {
                return review;
            }
        }
        // Null signals that the review is gone, which the delete tests assert.
        return null;
    }
}
