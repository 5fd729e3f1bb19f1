/*
 * Turns a user's communities into flat room lists. getAllMyRooms pairs each room with its
 * community and caches the result in static fields keyed by the User reference, so later calls
 * with the same object skip the rebuild. getMyRooms looks up one community's rooms by id without
 * using the cache.
 */
package cn.synevel.community.android.core.service;

import cn.synevel.community.android.core.bean.CommunityRoom;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.propertymgmt.Room;
import cn.synevel.community.dto.user.User;

import java.util.ArrayList;
import java.util.List;

public class RoomService {

    /**
     * Static cache shared by every caller. It is valid only for myAllRoomsUser.
     */
    private static List<CommunityRoom> myAllRoomVOs;

    private static List<Room> myAllRooms;

    /**
     * Compared by reference, so an equal but different User object causes a rebuild.
     */
    private static User myAllRoomsUser;

    public static List<CommunityRoom> getAllMyRooms(User user) {
        // The cache check comes before the null test. Since the cached user is never null, a null
        // user still falls through and gets null.
        if (myAllRoomVOs != null && myAllRoomsUser == user) {
            return myAllRoomVOs;
        }

        if (user == null) {
            return null;
        }

        List<Community> communities = user.getCommunities();
        // Returns null without touching the cache, so a list built for an earlier user stays in
        // place.
        if (communities == null || communities.size() == 0) {
            return null;
        }


        // The cache is replaced before the loop fills it, and pairs are added in community order
        // and then room order.
        myAllRoomVOs = new ArrayList<CommunityRoom>();
        myAllRooms = new ArrayList<Room>();
        myAllRoomsUser = user;
        for (Community group : communities) {
            List<Room> rooms = group.getRooms();
            for (Room room : rooms) {
                myAllRoomVOs.add(new CommunityRoom(group, room));
                myAllRooms.add(room);
            }
        }
        return myAllRoomVOs;
    }


    /**
     * Returns the rooms of the first community whose tid equals communityId, or null when the
     * user, the communities or the match are missing.
     */
    public static List<Room> getMyRooms(User user, int communityId){
        if (user == null) {
            return null;
        }

        List<Community> communities = user.getCommunities();
        if (communities == null || communities.size() == 0) {
            return null;
        }

        for(Community community: user.getCommunities()){
            if(community.getTid() == communityId){
                return community.getRooms();
            }
        }

        return null;
    }


    public static List<Room> getMyOwnRooms(User user){
        if(myAllRooms == null){
        }

        return null;
    }
}
