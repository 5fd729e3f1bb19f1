/*
 * Formats a room as building, unit and room number joined by hyphens. For example, building 3,
 * unit 2 and room 501 give "3-2-501".
 */
package cn.synevel.community.android.core.service;

import cn.synevel.community.dto.propertymgmt.Room;

public class RoomUtils {

    public static String format(Room room){
        StringBuilder builder = new StringBuilder();
        builder.append(room.getBuildingNo());
        builder.append("-").append(room.getUnitNo());
        builder.append("-").append(room.getRoomNo());
        return builder.toString();
    }
}
