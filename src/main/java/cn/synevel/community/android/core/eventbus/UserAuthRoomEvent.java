package cn.synevel.community.android.core.eventbus;

/**
 * 房间认证事件
 */
public class UserAuthRoomEvent {
}
