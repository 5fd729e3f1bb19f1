/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.synevel.smartphonegw.dto.interest;

public class InterestCardGroup {
}
