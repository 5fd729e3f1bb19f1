/*
 * Event signalling a user info refresh, optionally carrying a mobile number.
 */
package cn.synevel.community.android.core.eventbus;

/**
 * 更新用户信息事件
 */
public class UserInfoRefreshEvent {
    public String mobile;

}
