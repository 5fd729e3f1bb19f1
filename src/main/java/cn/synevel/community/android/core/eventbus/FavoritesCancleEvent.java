package cn.synevel.community.android.core.eventbus;

//取消收藏事件
public class FavoritesCancleEvent {
}
