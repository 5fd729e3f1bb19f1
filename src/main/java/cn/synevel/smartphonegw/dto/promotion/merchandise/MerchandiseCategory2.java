/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.synevel.smartphonegw.dto.promotion.merchandise;

public class MerchandiseCategory2 {
}
