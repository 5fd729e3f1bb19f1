/*
 * Empty serializable class holding only a fixed serialVersionUID, with no fields.
 */
package cn.synevel.community.dto.propertymgmt;

import java.io.Serializable;

public class RoomBill implements Serializable {
	private static final long serialVersionUID = 1L;
}
