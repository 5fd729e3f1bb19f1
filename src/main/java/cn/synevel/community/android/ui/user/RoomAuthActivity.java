/*
 * Lets a user authenticate against a room in the current community: it shows the community and a
 * masked registration number, picks a community through a separate selector screen, and picks a
 * room through a dialog of three linked pickers. selectRoom loads every room of the community into
 * rooms, then showDialog fills the building, unit and room pickers from that list, with units and
 * roomIds as state shared between the populate methods. Choosing OK stores the room's tid in
 * roomId, and authRoom sends the entered code, the mobile and that roomId. After success it
 * refreshes communities in the background, drops cached user data, posts an event, and either
 * forwards to login or closes.
 */
package cn.synevel.community.android.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.CommunitySelectEvent;
import cn.synevel.community.android.core.eventbus.UserAuthRoomEvent;
import cn.synevel.community.android.core.remote.BackgroundRemoteService;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.CommunitySelectorActivity_;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.propertymgmt.GetCommunityResponse;
import cn.synevel.community.dto.propertymgmt.Room;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.simonvt.numberpicker.NumberPicker;

import org.apache.commons.lang3.StringUtils;

public class RoomAuthActivity extends BaseActionBarActivity {

    TextView mTvCommunity;

    EditText mEditRoom;

    TextView mTvMobile;

    TextView mTvTitle;

    RelativeLayout mValcodeContainer;

    EditText mEditCode;

    /**
     * Read from the intent extra; used as the mobile when app.myInfo is null, and checked after a
     * successful auth to decide between opening login and finishing.
     */
    String registerMobile;

    /**
     * Read from the intent extra: 4 and 5 change the title and texts in init, 3 changes back
     * navigation, and any other value keeps the layout's defaults.
     */
    int parent;

    CommunityApplication app;

    DefaultPrefs_ prefs;

    RemoteServiceProcessor<GetCommunityResponse> getCommunityProcessor;

    RemoteServiceProcessor businessProcessor;

    RemoteServiceProcessor<List<Room>> roomBusinessProcessor;

    Community community;

    /**
     * Created on the first showDialog call and reused afterwards, so the pickers keep the same
     * views across openings.
     */
    Dialog roomDialog;

    /**
     * Filled inside the room request and read by showDialog and both populate methods, so it must
     * be loaded before the dialog opens.
     */
    List<Room> rooms;

    NumberPicker buildingPicker;
    NumberPicker unitPicker;
    NumberPicker roomPicker;

    /**
     * Set only by the dialog's OK button; if no room was picked, authRoom sends the int default 0.
     */
    int roomId;

    String mobile;

    /**
     * Must run after the view fields are bound, because it writes to mTvCommunity, mTvMobile and
     * mTvTitle straight away.
     */
    void init(){
        EventBus.getDefault().register(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        community = app.getCommunity();
        mTvCommunity.setText(community.getName());

        // A logged-in user's own number wins; otherwise the number passed in by the previous
        // screen is used.
        if (app.myInfo!=null) {
            mobile = app.myInfo.getMobile();
        } else {
            mobile = registerMobile;
        }

        if (app.myInfo!=null) {
            mTvMobile.setVisibility(View.VISIBLE);
            // Shows the number as two pieces taken from mobile with "****" between them, never the
            // raw value.
            mTvMobile.setText("注册手机号："+StringUtils.substring(mobile,0,3)+"****"+StringUtils.substring(mobile,7));
        } else {
            mTvMobile.setVisibility(View.GONE);
        }


        if (parent==4) {
            setTitle("业主身份认证");
            // INVISIBLE rather than GONE, so the code field is hidden but the layout keeps its
            // space.
            mValcodeContainer.setVisibility(View.INVISIBLE);
            mTvTitle.setText("通过业主身份认证，您可以管理房号下面的其他认证住户。\n您注册用的手机号必须和在物管中心预留的手机号码一致，方可通过业主认证。");
        }

        if (parent==5) {
            setTitle("住户身份认证");
            // Only the text is set here; visibility stays as chosen above, so with no myInfo the
            // line remains hidden.
            mTvMobile.setText("注册手机号："+StringUtils.substring(mobile,0,3)+"****"+StringUtils.substring(mobile,7));
            mTvTitle.setText("通过住户身份认证，您可以使用物业频道。\n请选择您的房号，输入物业通过短信或信封提供的认证码。");
        }
    }

    /**
     * No result is read back here: the chosen community arrives through onEvent on the EventBus.
     */
    void selectCommunity(){
        Intent intent = new Intent(this, CommunitySelectorActivity_.class);
        intent.putExtra("cn.synevel.community.android.extra.parent.activity",8);
        startActivity(intent);
    }

    /**
     * Fetches the rooms again on every call, so a community changed in onEvent is used for the
     * next dialog.
     */
    void selectRoom(){
        roomBusinessProcessor.process(this, new DefaultRemoteService<List<Room>>() {
            @Override
            public List<Room> sendRequest() {
                rooms = RemoteClientFactory.pmRestClient().getAllRoomsOfCommunity(community.getTid());
                return rooms;
            }

            @Override
            public void renderUi(List<Room> aVoid) {
                showDialog();
            }
        });
    }

    /**
     * Replaces the community whose tid the next room request uses; the room picked in the
     * previous community is cleared, so it must be picked again.
     */
    public void onEvent(CommunitySelectEvent event){
        community = event.community;
        mTvCommunity.setText(community.getName());
        roomId = 0;
        mEditRoom.setText("");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    void authRoom(){
        businessProcessor.process(this, true, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                // The return value of authRoom is not used; success is judged by renderUi being
                // reached.
                RemoteClientFactory.userRestClient().authRoom(mEditCode.getText().toString(), mobile, roomId);
                return null;
            }

            @Override
            public void renderUi(Object aVoid) {
                ToastUtil.show(RoomAuthActivity.this, "认证成功！");

                // query my community list for background
                getCommunityProcessor.process(getApplicationContext(), new BackgroundRemoteService<GetCommunityResponse>() {
                    @Override
                    public GetCommunityResponse sendRequest() {
                        Set<String> pushTags = new HashSet<String>();
                        GetCommunityResponse res = RemoteClientFactory.pmRestClient().getCommunities();

                        if (res!=null && res.getMyCommunities()!=null) {
                            for (Community s:res.getMyCommunities()) {
                                pushTags.add("release_communityId_" + s.getTid());
                            }
                        }

                        // The response goes back to the processor; pushTags is built but not
                        // passed anywhere from here.
                        return res;
                    }
                });

                // Cached user info and rooms are dropped and UserAuthRoomEvent is posted so
                // subscribers can react to the new authentication.
                app.myInfo = null;
                app.myRooms = null;
                EventBus.getDefault().post(new UserAuthRoomEvent());

                if (StringUtils.isNotBlank(registerMobile)) {
                    // forward to login.
                    Intent intent = new Intent(RoomAuthActivity.this, UserLoginActivity_.class);
                    intent.putExtra("cn.synevel.community.android.extra.register.mobile", registerMobile);
                    // CLEAR_TOP removes any activities sitting above an existing login screen
                    // instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // finish current and back to parent activity.
                    finish();
                }


            }

            @Override
            public String getDialogTitle(){
                return "正在认证";
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from this entry point opens login with the current mobile, then closes this screen;
        // every other parent just closes it.
        if (parent==3) {
            // login actvity
            Intent intent = new Intent(this, UserLoginActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.register.mobile", mobile);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Kept parallel to the room picker: position i holds the tid of the room shown at position i,
     * and populateRoom rebuilds both together.
     */
    List<Integer> roomIds = new ArrayList<Integer>();


    /**
     * Units of the currently selected building; populateRoom looks up the unit by index in this
     * list, so populateUnitNo must run first.
     */
    private List<String> units;

    /**
     * Any exception is caught and logged; with an empty room list buildings.get(0) fails at the
     * latest, so the dialog simply does not appear.
     */
    final void showDialog(){
        try {

        if ( roomDialog == null){
            // prepare the dialog box.
            roomDialog = new Dialog(RoomAuthActivity.this);
            roomDialog.setContentView(R.layout.user_room_select_dialog);
            roomDialog.setTitle("选择房号");

            buildingPicker = (NumberPicker) roomDialog.findViewById(R.id.picker_building_no);
            unitPicker = (NumberPicker) roomDialog.findViewById(R.id.picker_unit_no);
            roomPicker = (NumberPicker) roomDialog.findViewById(R.id.picker_room_no);
        } else
        {
            buildingPicker = (NumberPicker) roomDialog.findViewById(R.id.picker_building_no);
            unitPicker = (NumberPicker) roomDialog.findViewById(R.id.picker_unit_no);
            roomPicker = (NumberPicker) roomDialog.findViewById(R.id.picker_room_no);
        }

        buildingPicker.setFocusable(true);
        buildingPicker.setFocusableInTouchMode(true);

        unitPicker.setFocusable(true);
        unitPicker.setFocusableInTouchMode(true);

        roomPicker.setFocusable(true);
        roomPicker.setFocusableInTouchMode(true);

        // Distinct building numbers in first-seen order of rooms; a picker position maps back to a
        // building through this list.
        final List<String> buildings = new ArrayList<String>();
        for (Room r : rooms){
            if (!buildings.contains(r.getBuildingNo())){
                buildings.add(r.getBuildingNo());
            }
        }

        // Labels are cleared before the range changes, so the new range is not checked against an
        // older, possibly shorter, labels array.
        buildingPicker.setDisplayedValues(null);
        buildingPicker.setMinValue(0);
        buildingPicker.setMaxValue(buildings.size()-1);
        buildingPicker.setDisplayedValues(buildings.toArray(new String[]{}));
        buildingPicker.setValue(0);

        // Opens on the first building's first unit; units must be filled before populateRoom,
        // which reads it.
        populateUnitNo(0, buildings);
        populateRoom(buildings.get(0), 0);

        buildingPicker.setOnValueChangedListener(new NumberPicker.g() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                // A new building rebuilds its units and shows the rooms of its first unit, i2
                // being the new picker position.
                populateUnitNo(i2, buildings);
                populateRoom(buildings.get(i2),0);
            }
        });

        unitPicker.setOnValueChangedListener(new NumberPicker.g() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                // The building comes from the building picker's current value, since this listener
                // only gets the unit position.
                populateRoom(buildings.get(buildingPicker.getValue()), i2);
            }
        });


        Button btnOk =(Button)  roomDialog.findViewById(R.id.btn_ok);
        Button btnCancel = (Button)  roomDialog.findViewById(R.id.btn_cancel);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a label such as "3-2-101" from the shown building, unit and room values.
                StringBuilder sb = new StringBuilder();
                sb.append(buildingPicker.getDisplayedValues()[buildingPicker.getValue()]);
                sb.append("-");
                sb.append(unitPicker.getDisplayedValues()[unitPicker.getValue()]);
                sb.append("-");
                sb.append(roomPicker.getDisplayedValues()[roomPicker.getValue()]);

                // The tid is taken from roomIds at the same position as the shown room number.
                roomId = roomIds.get(roomPicker.getValue());
                mEditRoom.setText(sb.toString());
                roomDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomDialog.dismiss();
            }
        });

        roomDialog.show();


        } catch (Exception e) {
            Logger.error("community", "",e);
        }

    }


    /**
     * Keeps rooms matching the building and the unit at unitIndex, and skips a repeated room
     * number so the first tid found for it wins; for example two entries for room "101" in unit
     * "2" give one label and the first tid.
     */
    final void populateRoom(String selectedBuildingNo, int unitIndex){

        List<String> res = new ArrayList<String>();

        roomIds.clear();
        for (Room r : rooms){
            if (StringUtils.equals(selectedBuildingNo, r.getBuildingNo())
                    && StringUtils.equals(r.getUnitNo(), units.get(unitIndex))) {

                if (!res.contains(r.getRoomNo())) {
                    res.add(r.getRoomNo());
                    roomIds.add(r.getTid());
                }
            }
        }

        roomPicker.setDisplayedValues(null);
        roomPicker.setMinValue(0);
        roomPicker.setMaxValue(res.size()-1);
        roomPicker.setDisplayedValues(res.toArray(new String[]{}));
    }

    /**
     * Replaces units with a new list for the chosen building, in first-seen order, and resets the
     * unit picker's labels and range to match.
     */
    final void populateUnitNo(int selectBuilding, List<String> buildings) {
        units = new ArrayList<String>();

        String selectedBuildingNo = buildings.get(selectBuilding);
        for (Room r : rooms){
            if (StringUtils.equals(r.getBuildingNo(),selectedBuildingNo) &&
                    !units.contains(r.getUnitNo())){
                units.add(r.getUnitNo());
            }
        }

        unitPicker.setDisplayedValues(null);
        unitPicker.setMaxValue(units.size() - 1);
        unitPicker.setMinValue(0);
        unitPicker.setDisplayedValues(units.toArray(new String[]{}));
        unitPicker.setValue(0);
    }

}
