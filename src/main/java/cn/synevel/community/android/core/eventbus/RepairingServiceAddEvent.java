package cn.synevel.community.android.core.eventbus;

/**
 * 有新维修单据时
 */
public class RepairingServiceAddEvent {
}
