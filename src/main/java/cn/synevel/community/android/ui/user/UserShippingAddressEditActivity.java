/*
 * Lets a user create a new shipping address or edit an existing one, then sends it to the server.
 * A non-null shippingAddress puts the screen in edit mode: init() fills the fields from it and the
 * menu offers save, which updates that object and sends it. Otherwise init() prefills the mobile
 * number and the current community, and the menu offers submit, which builds a new address. init()
 * writes into the view fields, so it must run after they are bound; it also fills the parallel
 * communityNames and communityIds lists that the community picker indexes into. Both remote paths
 * validate first, then on success post a ShippingAddressUpdateEvent and finish.
 */
package cn.synevel.community.android.ui.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.ShippingAddressUpdateEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.RoomUtils;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.propertymgmt.Room;
import cn.synevel.community.dto.user.ShippingAddress;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import de.greenrobot.event.EventBus;

public class UserShippingAddressEditActivity extends BaseActionBarActivity {
    /**
     * Null means a new address is being created; non-null is the address being edited. This
     * decides the title, which menu is inflated, and whether save or submit is reachable.
     */
    ShippingAddress shippingAddress;
    EditText editMobile;
    EditText editRoom;
    EditText editName;
    TextView tvCommunity;

    CommunityApplication app;

    RemoteServiceProcessor processor;


    /**
     * Kept parallel to communityIds: position i in both lists is the same community, because the
     * picker hands back a single index that is used for both.
     */
    List<String> communityNames = new ArrayList<String>();
    private List<String> roomNos = new ArrayList<String>();
    List<Room> rooms = new ArrayList<Room>();

    /**
     * -1 means no community is selected yet, which happens in add mode when the current community
     * is not in the product list.
     */
    int selectedCommunityId;
    int selectedCommunityIndex;
    long selectedRoomId;
    int selectedRoomIndex;

    ArrayList<Integer> communityIds = new ArrayList<Integer>();

    /**
     * Requires app and every view field to be set already. Each call appends to the community
     * lists, so they are assumed to start empty.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(shippingAddress==null) {
            getSupportActionBar().setTitle("新增收获地址");
            editMobile.setText(app.myInfo.getMobile());
            tvCommunity.setText("请选择");
            selectedCommunityId = -1;
            selectedCommunityIndex = -1;
            // Builds the picker lists and preselects the user's current community. A match also
            // prefills the room from that community's first room as building-unit-room; for
            // example building 3, unit 2, room 501 gives "3-2-501".
            for(int i=0;i< app.mProductCommunties.size();i++){
                Community community = app.mProductCommunties.get(i);
                communityNames.add(community.getName());
                communityIds.add(community.getTid());
                // The tids are compared through intValue(), because == on two boxed Integers
                // compares identity, not value.
                if(community.getTid().intValue()==app.getCommunity().getTid().intValue()){
                    tvCommunity.setText(community.getName());
                    selectedCommunityId = community.getTid();
                    selectedCommunityIndex = i;
                    if(community.getRooms()!=null && !community.getRooms().isEmpty()) {
                        Room room = community.getRooms().get(0);
                        StringBuilder builder = new StringBuilder();
                        builder.append(room.getBuildingNo()).append("-").append(room.getUnitNo()).append("-").append(room.getRoomNo());
                        editRoom.setText(builder.toString());
                    }
                }
            }
        }else{
            getSupportActionBar().setTitle("编辑收获地址");
            editName.setText(shippingAddress.getName());
            editMobile.setText(shippingAddress.getPhone());
            tvCommunity.setText(shippingAddress.getCommunityName());
            // The stored room number is only copied into the field when StringUtils.isNotBlank accepts it.
            // Otherwise the field keeps its layout default.
            if(StringUtils.isNotBlank(shippingAddress.getRoomFullNo()))
                editRoom.setText(shippingAddress.getRoomFullNo());
            // Edit mode: the selected index is found by matching the saved community id against
            // the product communities while the lists are built.
            selectedCommunityIndex = -1;
            selectedCommunityId = shippingAddress.getCommunityId();
            Log.e("app.mProductCommunties",app.mProductCommunties.toString());
            for(int i=0;i< app.mProductCommunties.size();i++){
                if(app.mProductCommunties.get(i).getTid().intValue()== shippingAddress.getCommunityId().intValue()){
                    selectedCommunityIndex=i;
                }
                communityIds.add(app.mProductCommunties.get(i).getTid());
                communityNames.add(app.mProductCommunties.get(i).getName());
            }

            // When the saved community is not in the product list, it is appended so the picker
            // still has an entry for it. With 3 communities it lands at index 3, which becomes the
            // selected index.
            if(selectedCommunityIndex==-1){
                communityNames.add(shippingAddress.getCommunityName());
                communityIds.add(shippingAddress.getCommunityId());
                selectedCommunityIndex=communityIds.size()-1;
            }
            Log.e("communityNames.toString()",communityNames.toString());

        }

    }
    /**
     * Add mode shows a submit item and edit mode a save item; the subclass maps these to submit()
     * and save().
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(shippingAddress==null){
            inflater.inflate(R.menu.only_submit,menu);
        }else{
            inflater.inflate(R.menu.only_save,menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The dialog reports the chosen position in msg.what. That position is read from both parallel
     * lists, so the name shown and the id sent always agree.
     */
    void clickSelectCommunity() {

        DialogUtils.showSelectDialog(this, "请选择小区", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                selectedCommunityIndex =msg.what;
                tvCommunity.setText(communityNames.get(msg.what));
                selectedCommunityId =(communityIds.get(msg.what));
            }
        }, communityNames, selectedCommunityIndex);
    }


    /**
     * Position 0 in the room list is the "no room number" entry, so picker position i maps to
     * rooms.get(i - 1). For example, choosing 2 selects rooms.get(1), and choosing 0 clears the
     * text and sets selectedRoomId to 0.
     */
    void clickSelectRoom() {

        roomNos.clear();
        roomNos.add("不填写房间号");
        rooms = app.getMyRooms(selectedCommunityId);
        for (Room room : rooms) {
            roomNos.add(new StringBuilder(room.getBuildingNo()).append("-").append(room.getUnitNo()).append("-").append(room.getRoomNo()).toString());
        }
        DialogUtils.showSelectDialog(this, "请选择房号", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                selectedRoomIndex = msg.what;
                if (msg.what == 0) {
                    tvRoom.setText("");
                    selectedRoomId = 0;
                }else {
                    tvRoom.setText(RoomUtils.format(rooms.get(msg.what-1)));
                    selectedRoomId = rooms.get(msg.what - 1).getTid().intValue();
                }
            }
        }, roomNos, selectedRoomIndex);
    }

    EditText tvRoom;

    /**
     * Splits the trimmed room text on "-". "3-2-501" gives building 3, unit 2, room 501. Fewer
     * than three parts, such as "3-2", sets all three to null, and any parts beyond the third are
     * ignored. Writes into shippingAddress, so it must not be null here.
     */
    void setRoomInfo(){
        String[] strs = editRoom.getText().toString().trim().split("-");
        String buildNo =null,unitNo =null,roomNo =null;
        if(strs.length>=3) {
            buildNo=strs[0];
            unitNo=strs[1];
            roomNo = strs[2];
        }
        shippingAddress.setBuildingNo(buildNo);
        shippingAddress.setUnitNo(unitNo);
        shippingAddress.setRoomNo(roomNo);
    }

    /**
     * Edit path: mutates the address passed in rather than a copy, so it relies on shippingAddress
     * being non-null. Unlike submit, phone and name are stored untrimmed. The room text is stored
     * whole as the full room number.
     */
    void save(){
        if(validate()) {
            shippingAddress.setPhone(editMobile.getText().toString());
            shippingAddress.setName(editName.getText().toString());
            shippingAddress.setCommunityId(selectedCommunityId);
            shippingAddress.setRoomFullNo(editRoom.getText().toString());
            // sendRequest returns null because nothing from the update is needed. renderUi only
            // shows the toast, posts the event so other screens can reload their address lists,
            // and closes this screen.
            processor.process(this, new DefaultRemoteService() {
                @Override
                public Object sendRequest() {
                    RemoteClientFactory.userRestClient().updateShippingAddress(shippingAddress);
                    return null;
                }

                @Override
                public void renderUi(Object data) {
                    ToastUtil.show(UserShippingAddressEditActivity.this, "收获地址修改成功！");
                    EventBus.getDefault().post(new ShippingAddressUpdateEvent());
                    finish();
                }
            });
        }
    }

    /**
     * Add path: a fresh address is built and assigned to the field so the anonymous callback below
     * can read it.
     */
    void submit(){
        if(validate()) {
            shippingAddress = new ShippingAddress();
            shippingAddress.setPhone(editMobile.getText().toString().trim());
            shippingAddress.setName(editName.getText().toString().trim());
            shippingAddress.setCommunityId(selectedCommunityId);
            shippingAddress.setRoomFullNo(editRoom.getText().toString());
            processor.process(this, new DefaultRemoteService() {
                @Override
                public Object sendRequest() {
                    RemoteClientFactory.userRestClient().addShippingAddress(shippingAddress);
                    return null;
                }

                @Override
                public void renderUi(Object data) {
                    ToastUtil.show(UserShippingAddressEditActivity.this, "收获地址新增成功！");
                    EventBus.getDefault().post(new ShippingAddressUpdateEvent());
                    finish();
                }
            });
        }
    }
    /**
     * The && chain stops at the first failing check, so only that check's message is shown. The
     * name must be non-empty and 2 to 16 characters long; the mobile must be non-empty and pass
     * the phone-format check.
     */
    private boolean validate() {
        return InputValidator.getInstance().checkNotEmpty(this,editName,"收货人姓名必须填写！") &&
                InputValidator.getInstance().checkMinLength(this, editName, 2, "收货人姓名至少2个字！") &&
                InputValidator.getInstance().checkMaxLength(this, editName, 16, "收货人姓名最多16个字！") &&
                InputValidator.getInstance().checkNotEmpty(this, editMobile, "手机号码必须填写！") &&
                InputValidator.getInstance().checkPhone(this, editMobile, "请输入正确的手机号码！");
    }

}
