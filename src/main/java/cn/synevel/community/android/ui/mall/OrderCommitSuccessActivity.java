package cn.synevel.community.android.ui.mall;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersDetailActivity_;

/**
 * Confirmation screen shown after an order is submitted. init() sets the title and fills the
 * labels from mItem, adding one order-number row for each order after the first. Its two buttons
 * return to the main screen or open the order list or order detail, and the back key is consumed.
 */
public class OrderCommitSuccessActivity extends ActionBarActivity
{
	OrderCommitSuccessItem mItem;

	TextView tvAmount;

	TextView tvPayType;

	TextView tvOrderNo;

	LinearLayout orderNoLayout;

	TextView btnOrder;

	TextView btnShopping;

	void init()
	{
		setTitle("提交订单成功");

		updatUI(mItem);
	}

	void updatUI(OrderCommitSuccessItem item)
	{
		// Expects item to be non-null and orderNumbers to hold at least one entry, since get(0)
		// fills the first label.
		tvAmount.setText("￥" + NumberFormatUtil.format2(item.totalAmout, 2));
		String payTxt = null;
		// Any value other than online, null included, shows the cash-on-delivery text.
		if (item.payType == OrderConfirmActivity.PayType.online)
		{
			payTxt = "在线支付";
		}
		else
		{
			payTxt = "货到付款";
		}
		tvPayType.setText(payTxt);
		tvOrderNo.setText(item.orderNumbers.get(0).toString());
		for (int i = 1; i < item.orderNumbers.size(); i++)
		{
			addOrderNoLabel(item.orderNumbers.get(i).toString());
		}
	}

	void addOrderNoLabel(String name)
	{
		LinearLayout.LayoutParams tur =
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		tur.setMargins(0, 6, 0, 0);
		TextView tv = new TextView(this);
		tv.setLayoutParams(tur);
		tv.setText(name);
		tv.setTextAppearance(this, R.style.exclusive_black16);
		orderNoLayout.addView(tv);
	}

	void clickBtnShopping()
	{
		Intent i = new Intent(this, MainActivity_.class);
		// clear the activities above MainActivity_ and bring it to the front
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	void clickBtnOrder()
	{
		Intent i = null;
		// Several orders open the order list; a single order opens its detail and passes orderId
		// rather than the order number.
		if (mItem.orderNumbers.size() > 1)
		{
			i = new Intent(this, UserMyOrdersActivity_.class);

		}
		else
		{
			i = new Intent(this, UserMyOrdersDetailActivity_.class);
			i.putExtra("cn.synevel.community.android.extra.order.number", mItem.orderId);
		}
		startActivity(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes back, so the screen is left only through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
