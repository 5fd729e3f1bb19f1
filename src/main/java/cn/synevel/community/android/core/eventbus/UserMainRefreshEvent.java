package cn.synevel.community.android.core.eventbus;

/**
 * 刷新我的页面事件
 */
public class UserMainRefreshEvent {
}
