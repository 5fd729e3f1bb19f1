/*
 * Review rating level with integer codes 1, 2 and 3, exposed through getValue.
 */
package cn.synevel.community.android.core.enumeration;

/**
 * 评论的好中差标志
 */
public enum ItemReviewRate {

    POSITIVE(1),

    MODERATE(2),

    NEGATIVE(3);

    private int value;

    private ItemReviewRate(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
