package cn.synevel.community.android.core.eventbus;

/**
 * 添加投诉事件
 */
public class ComplaintAddEvent {
}
