/*
 * Two-constant enum telling Android clients from iPhone clients; by declaration order ANDROID has
 * ordinal 0 and IPHONE ordinal 1.
 */
package cn.synevel.smartphonegw.dto.other;

public enum MobileType {

    ANDROID,
    IPHONE;

}
