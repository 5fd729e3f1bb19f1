/*
 * Drives the user-centre screens under Robolectric against the server from
 * AppTestSupport.server(), checking both what each screen shows and what the server then stores.
 * Each test starts the server, makes community 0 current, signs in through UserTestSupport, builds
 * screens with build, and follows each started intent with next. Because next reads the intent
 * most recently started from a screen, it must come right after the click or menu action that
 * starts that screen. The session and toasts live in the application singleton and Robolectric
 * shadows, so tearDown closes every screen a test built before the next test starts.
 */
package cn.synevel.community.android.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.CommunitySelectorActivity_;

import static cn.synevel.community.android.AppTestSupport.api;
import static cn.synevel.community.android.AppTestSupport.login;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** User centre, room authentication as owner or resident, inhabitants of an owned room. */
@RunWith(RobolectricTestRunner.class)
public class UserRoomTest {

    @After
    public void tearDown() {
        // Destroys the built screens in reverse order; without this, activities from one test
        // would stay attached to the shared application during later tests.
        closeAll();
    }

    @Test
    public void userCentreFromMainMenuShowsNameAndOwnedAndInhabitedRooms() {
        AppTestSupport.server();
        useCommunity(0);
        signIn(OWNER, OWNER_PASSWORD);
        MainActivity_ main = build(MainActivity_.class, new Intent());
        // The action_user menu item starts the user centre; next fails unless the started intent
        // names UserMainActivity_.
        menu(main, R.id.action_user);
        final UserMainActivity_ owner = next(main, UserMainActivity_.class);
        waitUntil("owner's centre", () -> visibleText(owner).contains("张伟"));
        // The owned-room text must be community, room and an inhabitant count of one or more
        // digits, each ending in a newline; the count is matched loosely because it is not fixed.
        assertTrue(visibleText(owner.findViewById(R.id.gv_owner_rooms)).matches("阳光花园\n1-1-101\n\\d+位住户\n"));
        assertEquals(0, ((GridView) owner.findViewById(R.id.gv_rooms)).getCount());
        assertTrue(shown(owner, R.id.tv_paymentrecord));

        // Switches the session without rebuilding main, then builds the resident's centre straight
        // from an intent instead of through the menu.
        signIn(RESIDENT, RESIDENT_PASSWORD);
        final UserMainActivity_ resident = build(UserMainActivity_.class, new Intent(main, UserMainActivity_.class));
        waitUntil("resident's centre", () -> visibleText(resident).contains("李娜"));
        assertTrue(visibleText(resident.findViewById(R.id.gv_rooms)).contains("阳光花园\n1-1-101\n"));
        assertEquals(0, ((GridView) resident.findViewById(R.id.gv_owner_rooms)).getCount());
    }

    @Test
    public void ownerAuthenticatesTheRoomWhoseReservedMobileIsHis() {
        AppTestSupport.server();
        useCommunity(0);
        String mobile = "13600136000";
        // If login throws IllegalStateException, the fixed mobile is registered first, so the test
        // works whether or not the account already exists.
        try {
            login(mobile, "owner2024");
        } catch (IllegalStateException notYet) {
            register(mobile, "王强", "owner2024");
        }
        CommunityApplication app = signIn(mobile, "owner2024");
        final UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.tv_add_owner_room);
        final RoomAuthActivity_ auth = next(centre, RoomAuthActivity_.class);
        assertEquals("业主身份认证", auth.getTitle().toString());
        // The code field stays invisible on this form: no code is typed here, and the registered
        // mobile alone is checked.
        assertEquals(View.INVISIBLE, auth.findViewById(R.id.valcode_container).getVisibility());
        // The shown mobile keeps the first three and last four digits, so 13600136000 reads
        // 136****6000.
        assertEquals("注册手机号：136****6000", visibleText(auth.findViewById(R.id.tv_mobile)).trim());
        click(auth, R.id.edit_room);
        waitUntil("room picker", () -> latestDialog() != null && latestDialog().isShowing());
        // scroll calls setValueInternal with notify set, so the dialog's listener sees value 2;
        // the room is read back later as 1-1-201.
        scroll((NumberPicker) latestDialog().findViewById(R.id.picker_room_no), 2);
        latestDialog().findViewById(R.id.btn_ok).performClick();
        menu(auth, R.id.action_auth);
        // The form finishing is the sign of success, so waitUntil polls for it before the toast is
        // read.
        waitUntil("authenticated", auth::isFinishing);
        assertEquals("认证成功！", toast());
        waitUntil("centre shows the owned room", () -> visibleText(centre.findViewById(R.id.gv_owner_rooms)).contains("1-1-201"));
        String rooms = myInfo(app.getSessionId()).get("communities").toString();
        // Passing rooms as the message prints the server's community list if the role=1 check
        // fails.
        assertTrue(rooms, rooms.contains("tid=103, buildingNo=1, unitNo=1, roomNo=201") && rooms.contains("role=1"));
    }

    @Test
    public void residentPicksCommunityAndBuildingUnitRoomThenAuthenticatesWithCode() {
        AppTestSupport.server();
        useCommunity(0);
        // register returns a fresh mobile and appends its last four digits to the name.
        String mobile = register("新租客", "pass123456");
        CommunityApplication app = signIn(mobile, "pass123456");
        final UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.tv_add_inhabitant);
        final RoomAuthActivity_ auth = next(centre, RoomAuthActivity_.class);
        assertEquals("住户身份认证", auth.getTitle().toString());

        click(auth, R.id.edit_community);
        final CommunitySelectorActivity_ selector = next(auth, CommunitySelectorActivity_.class);
        final ListView list = (ListView) selector.findViewById(R.id.communitySelectList);
        waitUntil("communities", () -> list.getCount() == 2);
        // Picking the second row changes only the form's community; the next assertions show the
        // app's current community is untouched.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("锦绣华庭", visibleText(auth.findViewById(R.id.edit_community)).trim());
        assertEquals("阳光花园", app.getCommunity().getName());

        click(auth, R.id.edit_room);
        waitUntil("room picker", () -> latestDialog() != null && latestDialog().isShowing());
        NumberPicker building = (NumberPicker) latestDialog().findViewById(R.id.picker_building_no);
        // The building picker lists only the chosen community's buildings. Value 1 selects
        // building 6, and the room picker then offers 1101 and 1102, where value 1 selects 1102.
        assertEquals("[5, 6]", java.util.Arrays.toString(building.getDisplayedValues()));
        scroll(building, 1);
        NumberPicker room = (NumberPicker) latestDialog().findViewById(R.id.picker_room_no);
        assertEquals("[1101, 1102]", java.util.Arrays.toString(room.getDisplayedValues()));
        scroll(room, 1);
        latestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("6-1-1102", visibleText(auth.findViewById(R.id.edit_room)).trim());
        // Unlike the owner form, this form takes a code, which must be typed before action_auth.
        type(auth, R.id.edit_code, "507622");
        menu(auth, R.id.action_auth);
        waitUntil("authenticated", auth::isFinishing);
        // Exact equality means the new account's inhabited-room grid holds this one room and
        // nothing else.
        waitUntil("centre shows the inhabited room", () -> "锦绣华庭\n6-1-1102\n".equals(visibleText(centre.findViewById(R.id.gv_rooms))));
        String rooms = myInfo(app.getSessionId()).get("communities").toString();
        assertTrue(rooms, rooms.contains("tid=206") && rooms.contains("role=0"));
    }

    @Test
    public void ownerRemovesAnInhabitantOfHisRoom() {
        AppTestSupport.server();
        useCommunity(0);
        String tenant = register("临时住户", "pass123456");
        // Assigns the new account to room 101 through the API with a code, giving the owner an
        // extra inhabitant without going through the UI.
        api("POST", "user/v1/assignroom?code=503737&phone=" + tenant + "&roomId=101", null, null);
        CommunityApplication app = signIn(OWNER, OWNER_PASSWORD);
        final UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        final GridView owned = (GridView) centre.findViewById(R.id.gv_owner_rooms);
        waitUntil("owned room", () -> visibleText(owned).contains("位住户"));
        owned.performItemClick(owned.getChildAt(0), 0, 0);
        final InhabitantListActivity_ inhabitants = next(centre, InhabitantListActivity_.class);
        final ListView list = (ListView) inhabitants.findViewById(android.R.id.list);
        // before is read as the list shows; the new account is expected in the last row, index
        // before - 1.
        final int before = list.getCount();
        assertTrue(visibleText(owned).contains(before + "位住户"));
        assertTrue(visibleText(list).contains("13900139000\n李娜\n"));
        int row = before - 1;
        // The row shows the mobile, then the registered name followed by the mobile's last four
        // digits.
        assertEquals(tenant + "\n临时住户" + tenant.substring(7) + "\n", visibleText(list.getChildAt(row)));

        // Calls the long-click listener directly, which opens popupWindow; its tv item is the
        // delete action.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        View delete = inhabitants.popupWindow.getContentView().findViewById(R.id.tv);
        assertEquals("删除住户", visibleText(delete).trim());
        delete.performClick();
        waitUntil("inhabitant removed", () -> list.getCount() == before - 1 && !visibleText(list).contains(tenant));
        // Leaving the list makes the centre reload, so its count must fall from before to before -
        // 1.
        inhabitants.onBackPressed();
        waitUntil("centre reloaded", () -> visibleText(owned).contains((before - 1) + "位住户"));
        // Searches the whole user info, so the mobile must be gone from every room.
        assertFalse(myInfo(app.getSessionId()).toString().contains(tenant));
    }

    @Test
    public void gatesAndRefusedAuthenticationsShowTheirReason() {
        AppTestSupport.server();
        useCommunity(0);
        CommunityApplication app = CommunityApplication_.getInstance();
        // Logged out, the centre finishes at once with the login prompt toast instead of loading.
        app.logout();
        MainActivity_ main = build(MainActivity_.class, new Intent());
        menu(main, R.id.action_user);
        UserMainActivity_ centre = next(main, UserMainActivity_.class);
        assertTrue(centre.isFinishing());
        assertEquals("你还没有登录，请先登录！", toast());

        signIn(RESIDENT, RESIDENT_PASSWORD);
        // Built directly from the generated intent builder. Room value 3 is refused because the
        // signed-in mobile differs from the one reserved for that room's owner, and the form stays
        // open.
        final RoomAuthActivity_ owner = build(RoomAuthActivity_.class, RoomAuthActivity_.intent(app).parent(4).get());
        click(owner, R.id.edit_room);
        waitUntil("room picker", () -> latestDialog() != null && latestDialog().isShowing());
        scroll((NumberPicker) latestDialog().findViewById(R.id.picker_room_no), 3);
        latestDialog().findViewById(R.id.btn_ok).performClick();
        menu(owner, R.id.action_auth);
        waitToast("您的手机号码与物业预留的业主手机号码不一致");
        assertFalse(owner.isFinishing());

        final RoomAuthActivity_ resident = build(RoomAuthActivity_.class, RoomAuthActivity_.intent(app).parent(5).get());
        click(resident, R.id.edit_room);
        // The first form's dialog stays the latest until this one shows, so the extra check waits
        // for the new dialog.
        waitUntil("room picker", () -> latestDialog() != null && latestDialog().isShowing() && latestDialog() != owner.roomDialog);
        // Confirms the picker's default room unchanged, then submits a wrong code to get the
        // code-error toast.
        latestDialog().findViewById(R.id.btn_ok).performClick();
        type(resident, R.id.edit_code, "123456");
        menu(resident, R.id.action_auth);
        waitToast("认证码错误");

        click(resident, R.id.edit_community);
        CommunitySelectorActivity_ selector = next(resident, CommunitySelectorActivity_.class);
        final ListView list = (ListView) selector.findViewById(R.id.communitySelectList);
        waitUntil("communities", () -> list.getCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Choosing another community clears the room, so authenticating is refused with the
        // choose-room prompt and the form stays open.
        assertEquals("", visibleText(resident.findViewById(R.id.edit_room)));
        menu(resident, R.id.action_auth);
        waitToast("请选择房号");
        assertFalse(resident.isFinishing());
    }
}
