/*
 * Serializable result of an order submission, carried in an intent extra to the confirmation
 * screen.
 */
package cn.synevel.community.android.ui.mall;

import java.io.Serializable;
import java.util.List;

public class OrderCommitSuccessItem implements Serializable
{

	public double totalAmout;
	public List<Long> orderNumbers;
	public Long orderPayNumber;
	public OrderConfirmActivity.PayType payType;
	public Long orderId;
}
