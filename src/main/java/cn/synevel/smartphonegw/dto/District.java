/*
 * Empty class with no fields or methods, so it carries no data.
 */
package cn.synevel.smartphonegw.dto;

public class District {
}
