/*
 * Two constants, F and M; their ordinals follow declaration order.
 */
package cn.synevel.smartphonegw.dto;

public enum Sex {
    F, M,
}
