package cn.synevel.community.android.core.enumeration;

/**
 * <b>功能说明:	住户身份</b> <br/>
 */
public enum RoomRole {
    OWNER("1"),//业主
    INHABITANT("0");//租户
    public String v;

    private RoomRole(String v) {
        this.v = v;
    }

}
