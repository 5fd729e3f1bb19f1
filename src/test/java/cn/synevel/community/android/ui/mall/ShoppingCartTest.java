/*
 * Tests the SKU picker and the cart screen against the test server, each test on a new resident so
 * the cart starts empty. Rows enter the cart through the REST client in addToCart, which OrderTest
 * also uses. The UI is then driven, and both its labels and the cart stored on the server are
 * checked. row finds a laid-out list row by its text, and cartFrom opens the cart from an item
 * page and waits until the given text shows.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.dto.mall.ItemSku;
import cn.synevel.community.dto.mall.ItemsInCart;
import cn.synevel.community.dto.user.ShoppingCart;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /**
     * Adds a cart row through the server directly, skipping the picker screen.
     */
    static void addToCart(long skuId, int num) {
        ItemsInCart line = new ItemsInCart();
        line.setSkuId(skuId);
        line.setNum(num);
        RemoteClientFactory.userRestClient().addShoppingCart(line);
    }

    /** The shown row of a list that holds the text. */
    static View row(ListView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found and the
        // call throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The cart, from the item page's cart icon, once its rows are shown. */
    static ShoppingCartActivity_ cartFrom(ItemDetailActivity_ detail, final String shown) {
        detail.findViewById(R.id.iv_shoppingcar).performClick();
        final ShoppingCartActivity_ cart = startNext(detail, ShoppingCartActivity_.class);
        // Waits for the given text, because the rows load after the screen opens.
        waitUntil("cart rows", () -> visibleText(cart).contains(shown));
        return cart;
    }

    @Test
    public void skuPickerGreysOutValuesWithoutStockAddsTheChosenSkuToTheCartAndBuysAnother() {
        CommunityApplication app = MallTestSupport.newResident();
        ItemDetailActivity_ detail = MallTestSupport.openItem(MallTestSupport.mallHome(), "日用百货", "清风原木纯品抽纸 3层120抽×10包");
        detail.findViewById(R.id.block_add_to_shoppingcart).performClick();
        final SalePropsSelectActivity_ add = startNext(detail, SalePropsSelectActivity_.class);
        List<ItemSku> stock = RemoteClientFactory.mallRestClient().getItemById(1006L).getItemSkuList();
        assertEquals("加入购物车", add.getSupportActionBar().getTitle().toString());
        // The picker shows the item's per-account buy limit of 5.
        assertTrue(visibleText(add).contains("每个ID限购数量为5"));
        // Before any choice is made, "20包" is already greyed out because no SKU with it has stock.
        assertFalse(MallTestSupport.find(add.getWindow().getDecorView(), "20包").isEnabled());
        MallTestSupport.click(add, "白色");
        // Switching from 白色 to 原木色 must leave "20包" greyed and "10包" enabled.
        MallTestSupport.click(add, "原木色");
        waitUntil("20包 still greyed", () -> !MallTestSupport.find(add.getWindow().getDecorView(), "20包").isEnabled()
                && MallTestSupport.find(add.getWindow().getDecorView(), "10包").isEnabled());
        MallTestSupport.click(add, "10包");
        // The picked SKU's stock comes from the server's list: 原木色 10包 is index 0 here, and 白色 10包
        // is index 1 below.
        assertTrue(visibleText(add).contains("库存 " + stock.get(0).getNum()));
        add.findViewById(R.id.clickAddNum).performClick();
        // One tap raises the quantity from 1 to 2, so 2 × 29.9 = 59.8.
        assertEquals("￥59.8", ((TextView) add.findViewById(R.id.tvTotalPrice)).getText().toString());
        add.findViewById(R.id.tvAddToShoppingcart).performClick();
        MallTestSupport.waitToast("加入购物车成功！");
        assertTrue(add.isFinishing());
        List<ShoppingCart> carts = RemoteClientFactory.userRestClient().getShoppingCarts();
        assertEquals(1, carts.size());
        assertEquals(Long.valueOf(10061), carts.get(0).getSkuId());
        assertEquals(Integer.valueOf(2), carts.get(0).getQuantity());
        // The "shoppingCat" preferences hold 1 under "item" after this first add.
        assertEquals(1, app.getSharedPreferences("shoppingCat", Context.MODE_PRIVATE).getInt("item", -1));

        detail.findViewById(R.id.block_buy_now).performClick();
        SalePropsSelectActivity_ buy = startNext(detail, SalePropsSelectActivity_.class);
        // Buy stays disabled until every property has a value.
        assertFalse(buy.findViewById(R.id.tvBuy).isEnabled());
        MallTestSupport.click(buy, "白色");
        MallTestSupport.click(buy, "10包");
        assertTrue(visibleText(buy).contains("库存 " + stock.get(1).getNum()));
        buy.findViewById(R.id.tvBuy).performClick();
        Intent confirm = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderConfirmActivity_.class.getName(), confirm.getComponent().getClassName());
        // 白色 10包 is SKU 10062, which is handed to the confirm screen with quantity 1.
        assertEquals(Long.valueOf(10062), ((ItemSku) confirm.getSerializableExtra(OrderConfirmActivity_.ITEM_SKU_EXTRA)).getTid());
        assertEquals(1, confirm.getIntExtra(OrderConfirmActivity_.BUY_NUM_EXTRA, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartSelectsRowsChangesAQuantityDeletesARowAndChecksOutTheSelection() {
        CommunityApplication app = MallTestSupport.newResident();
        addToCart(10061, 1);
        addToCart(10031, 2);
        addToCart(10011, 1);
        ItemDetailActivity_ detail = MallTestSupport.openItem(MallTestSupport.mallHome(), "新鲜水果", "烟台红富士苹果 5斤装");
        final ShoppingCartActivity_ cart = cartFrom(detail, "五常稻花香大米 5kg");
        final ListView list = (ListView) cart.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        // Rows start unselected. Selecting only the rice, 10031 × 2, gives a count of 2 and 2 ×
        // 69.9 = 139.8.
        row(list, "五常稻花香大米 5kg").findViewById(R.id.iv_select).performClick();
        assertEquals("结算(2)", ((TextView) cart.findViewById(R.id.tvSelectedNum)).getText().toString());
        assertEquals("￥139.8", ((TextView) cart.findViewById(R.id.tvSelectedSum)).getText().toString());

        // A long press opens the row menu; 修改 opens the quantity dialog, whose plus takes 2 to 3.
        row(list, "五常稻花香大米 5kg").findViewById(R.id.item_layout).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_mod_num).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        quantity.findViewById(R.id.iv_add).performClick();
        assertEquals("3", ((EditText) quantity.findViewById(R.id.edit_num)).getText().toString());
        quantity.findViewById(R.id.btn_ok).performClick();
        MallTestSupport.waitToast("修改购物车商品数量成功!");
        // The sum updates after the server accepts the change: 3 × 69.9 = 209.7.
        waitUntil("new sum", () -> "￥209.7".equals(((TextView) cart.findViewById(R.id.tvSelectedSum)).getText().toString()));

        row(list, "清风原木纯品抽纸 3层120抽×10包").findViewById(R.id.item_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        // Deleting asks for confirmation in an AlertDialog; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MallTestSupport.waitToast("购物车商品删除成功!");
        waitUntil("row deleted", () -> list.getAdapter().getCount() == 2 && !visibleText(cart).contains("清风原木纯品抽纸"));
        List<ShoppingCart> stored = RemoteClientFactory.userRestClient().getShoppingCarts();
        assertEquals(2, stored.size());
        // The rice row comes first in the server's list and now holds 3.
        assertEquals(Integer.valueOf(3), stored.get(0).getQuantity());

        cart.findViewById(R.id.iv_select_all).performClick();
        // Select-all counts quantities, not rows: 3 rice + 1 apple = 4.
        assertEquals("结算(4)", ((TextView) cart.findViewById(R.id.tvSelectedNum)).getText().toString());
        cart.findViewById(R.id.tv_jiesuan).performClick();
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity_.class.getName(), confirm.getComponent().getClassName());
        ArrayList<ShoppingCart> ordered = (ArrayList<ShoppingCart>) confirm.getSerializableExtra("cn.synevel.community.android.extra.shopping.cart.items");
        assertEquals(2, ordered.size());
        // Checkout records the communities the selected goods come from, which here is only 阳光花园.
        assertEquals(1, app.mProductCommunties.size());
        assertEquals("阳光花园", app.mProductCommunties.get(0).getName());
    }

    @Test
    public void cartRefusesAQuantityOverTheBuyLimitWithTheReasonAndSaysWhenItIsEmpty() {
        MallTestSupport.newResident();
        // The cart already holds the limit of 5, so the plus below asks for 6.
        addToCart(10061, 5);
        ItemDetailActivity_ detail = MallTestSupport.openItem(MallTestSupport.mallHome(), "日用百货", "清风原木纯品抽纸 3层120抽×10包");
        final ShoppingCartActivity_ cart = cartFrom(detail, "清风原木纯品抽纸 3层120抽×10包");
        ListView list = (ListView) cart.findViewById(R.id.listView);
        row(list, "清风原木纯品抽纸").findViewById(R.id.item_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mod_num).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        quantity.findViewById(R.id.iv_add).performClick();
        quantity.findViewById(R.id.btn_ok).performClick();
        MallTestSupport.waitToast("“清风原木纯品抽纸 3层120抽×10包”每个ID限购5件");
        // The refused change leaves the stored quantity at 5.
        assertEquals(Integer.valueOf(5), RemoteClientFactory.userRestClient().getShoppingCarts().get(0).getQuantity());

        row(list, "清风原木纯品抽纸").findViewById(R.id.item_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("empty cart message", () -> visibleText(cart).contains("购物车是空的，赶紧去挑选商品吧！"));
        // With the last row gone, the cart shows its empty message and hides the bottom checkout
        // bar.
        assertEquals(View.GONE, cart.findViewById(R.id.bottom_layout).getVisibility());
    }
}
