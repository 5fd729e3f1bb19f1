/*
 * Delivery method, where each constant carries a fixed integer code that getValue exposes.
 */
package cn.synevel.community.android.core.enumeration;

public enum DeliverType {

    /**
     * 送货上门
     */
    DELIVER_TO_DOOR(1),
    /**
     * 到店自提
     */
    SELF_PICK_UP(2);

    /**
     * The codes are 1 for door delivery and 2 for self pick-up.
     */
    private int value;

    DeliverType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
