package cn.synevel.community.android.core.eventbus;

//删除投诉建议评价事件
public class ReviewDelEvent {
}
