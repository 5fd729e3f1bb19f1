/*
 * Empty serializable class with a fixed serialVersionUID and no fields.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;

public class PropertyBillTemp implements Serializable {
	private static final long serialVersionUID = 1L;
}
