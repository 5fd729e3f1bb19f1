package cn.synevel.community.android.core.eventbus;

/**
 * 登出事件
 */

public class UserLogoutEvent {
}
