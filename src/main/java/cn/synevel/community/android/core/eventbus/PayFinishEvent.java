/*
 * Empty marker event; its type alone signals that a payment finished.
 */
package cn.synevel.community.android.core.eventbus;

public class PayFinishEvent {
}
