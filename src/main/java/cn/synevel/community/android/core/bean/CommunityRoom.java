/*
 * Serializable holder for one household's room, built from a community and a room: it keeps the
 * community name, a display room number from RoomUtils, the room id, the resident's role and the
 * room's user list.
 */
package cn.synevel.community.android.core.bean;

import cn.synevel.community.android.core.service.RoomUtils;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.propertymgmt.Room;
import cn.synevel.community.dto.user.User;

import java.io.Serializable;
import java.util.List;

/**
 * 小区住户信息
 */
public class CommunityRoom implements Serializable {

    public int roomId;
    public String communityName; //小区名称
    public String roomNum; //租房号码
    public String role; //住户的身份（业主or入住）
    public List<User> inhabitants; //入住人员
    
    public CommunityRoom(Community community, Room room) {
        super();
        this.communityName = community.getName();
        this.roomNum = RoomUtils.format(room);
        // The room's tid becomes roomId, so it stays distinct from the formatted roomNum text.
        this.roomId = room.getTid();
        this.role = room.getRole();
        this.inhabitants = room.getUserList();
    }
}
