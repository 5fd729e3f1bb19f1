package cn.synevel.community.android.core.eventbus;

/**
 * 登录事件
 */
public class UserLoginEvent {
}
