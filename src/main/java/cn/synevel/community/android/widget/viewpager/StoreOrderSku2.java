/*
 * An order line for one store that collects shopping carts, an optional coupon and a delivery
 * charge, and works out the amount due. All amounts are in fen until the total is formatted as
 * yuan.
 */
package cn.synevel.community.android.widget.viewpager;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.dto.mall.OfflineServiceCenter;
import cn.synevel.community.dto.mall.OnlineStore;
import cn.synevel.community.dto.pay.StoreOrderSku;
import cn.synevel.community.dto.user.CmCoupon;
import cn.synevel.community.dto.user.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderSku2 extends StoreOrderSku {
	List<ShoppingCart> shoppingCarts = new ArrayList<ShoppingCart>();
	public int totalFen;
	public OnlineStore onlineStore;
	public OfflineServiceCenter offlineServiceCenter;
	public int deliverFen;	
	public CmCoupon couponUsed;
	public List<CmCoupon> coupons;	
	/**
	 * Each added cart overwrites onlineStore, so it holds the store of the cart added last.
	 */
	public void addShoppingCart(ShoppingCart shoppingCart) {
		shoppingCarts.add(shoppingCart);
		onlineStore = shoppingCart.getOnlineStore();
	}

	public List<ShoppingCart> getShoppingCarts() {
		return shoppingCarts;
	}

	/**
	 * Example: carts of 2×1500 and 1×500 make 3500; a coupon charge of 500 leaves 3000; delivery
	 * type 1 with deliverFen 800 gives 3800, which is stored in totalFen and formatted from 38.0.
	 * Any other delivery type adds nothing.
	 */
	public String getTotalYuan() {
		int totalFen = 0;
		for (ShoppingCart shoppingCart : shoppingCarts) {
			int quantity = shoppingCart.getQuantity();
			totalFen += quantity * shoppingCart.getPrice();
		}
		if(couponUsed!=null){
			totalFen = totalFen - couponUsed.getCharge();
		}
		totalFen += getDeliverType()==1?deliverFen:0;
		this.totalFen = totalFen;
		return NumberFormatUtil.format2(totalFen/100.0, 2);
	}
}
