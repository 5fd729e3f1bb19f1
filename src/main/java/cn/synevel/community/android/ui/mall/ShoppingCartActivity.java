/*
 * Shows the user's shopping cart, fetched from the server, in a pull-to-refresh list. The user can
 * tick rows one by one or all at once, and a bottom bar shows the total, the saving and the unit
 * count of the ticked rows. The shared `selected` list is the hub: row taps, the select-all icon
 * and every reload edit it, and refreshJiesuanBar recomputes the bar from it. A long press on a
 * row opens an action dialog that can open the item detail, change the quantity through a second
 * dialog, or delete the row; both edits call the server and then reload through refreshData.
 * Checkout intersects the ticked items' community lists and hands the selection to the order
 * confirmation screen.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.mall.ItemsInCart;
import cn.synevel.community.dto.mall.PropertyValue;
import cn.synevel.community.dto.user.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

@EActivity(R.layout.mall_shopping_cart_activity)
public class ShoppingCartActivity extends BaseActionBarActivity implements OnRefreshListener {

    /**
     * State of the select-all icon, kept as a view tag on ivSelectAll under the key
     * R.id.iv_select_all. SELECTED means the icon currently shows that every row is ticked.
     */
    enum SelectStatus {
        SELECTED,
        UNSELECT
    }

    /**
     * Bound by field name to views in the inflated layout, so they are null until init runs.
     */
    @ViewById
    PullToRefreshLayout mPullToRefreshLayout;
    @ViewById
    ListView listView;
    @ViewById
    TextView tvSelectedSave;
    @ViewById
    TextView tvSelectedSum;
    @ViewById
    TextView tvSelectedNum;
    @ViewById
    ImageView ivSelectAll;

    /**
     * Reads shoppingCarts and selected straight from the activity, so any change to those lists
     * must be followed by notifyDataSetChanged to show up.
     */
    ShoppingCartAdapter adapter;
    /**
     * Current cart rows in server order, replaced in place by each successful reload.
     */
    ArrayList<ShoppingCart> shoppingCarts = new ArrayList<ShoppingCart>();
    /**
     * Ticked rows. isSelected matches entries by tid, so a ticked copy and a fresh server copy
     * with the same tid count as the same row.
     */
    ArrayList<ShoppingCart> selected = new ArrayList<ShoppingCart>();
    /**
     * Both dialogs are built once in init and reused for every row. Their button listeners are set
     * again each time they open, so they always act on the row that was last long-pressed.
     */
    Dialog editDialog = null;
    Dialog modNumDialog = null;

    @AfterViews
    void init() {
        // The adapter must be attached before refreshData, because renderUi calls
        // notifyDataSetChanged and refreshJiesuanBar. The select-all tag starts at UNSELECT, so
        // the first tap on the icon ticks every row.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A pull on any child of the layout calls onRefreshStarted, which reloads through
        // refreshData.
        ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        adapter = new ShoppingCartAdapter(this);
        listView.setAdapter(adapter);
        refreshData();
        modNumDialog = new Dialog(this, R.style.dialog);
        modNumDialog.setContentView(R.layout.mall_shopping_cart_mod_num_popup);
        editDialog = new Dialog(this, R.style.dialog);
        editDialog.setContentView(R.layout.mall_shopping_cart_popup);
        ivSelectAll.setTag(R.id.iv_select_all, SelectStatus.UNSELECT);
        clearBadge();
    }

    /**
     * Each time the screen is set up, sets the integer "item" in the private "shoppingCat"
     * preferences back to 0. commit writes synchronously and reports success, and that result is
     * ignored here.
     */
    void clearBadge() {
        SharedPreferences sharedPreferences = getSharedPreferences("shoppingCat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("item", 0);
        editor.commit();
    }

    /**
     * The typed processor loads the list. The raw one runs the quantity update and the delete,
     * whose services return null and only need renderUi as a success callback.
     */
    @Bean
    RemoteServiceProcessor<List<ShoppingCart>> remoteServiceProcessor;
    @Bean
    RemoteServiceProcessor editServiceProcessor;

    final void refreshData() {
        // The list and the bottom bar are hidden first and shown again only for a non-empty
        // result, so an empty cart leaves both hidden.
        listView.setVisibility(View.GONE);
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        mPullToRefreshLayout.setRefreshing(true);
        remoteServiceProcessor.process(this, mPullToRefreshLayout, true, new DefaultRemoteService<List<ShoppingCart>>() {

            @Override
            public List<ShoppingCart> sendRequest() {
                // Runs inside the processor; the returned list is what renderUi receives.
                return RemoteClientFactory.userRestClient().getShoppingCarts();
            }

            @Override
            public void renderUi(List<ShoppingCart> result) {
                // The list is refilled in place rather than assigned anew, so the adapter keeps
                // reading the same list object.
                shoppingCarts.clear();
                shoppingCarts.addAll(result);
                if (shoppingCarts.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                }
                // Rows still ticked are replaced by their fresh server copies. A ticked row
                // missing from the new result is dropped from `selected`, so it is no longer
                // counted in the totals.
                for (int i = selected.size() - 1; i >= 0; i--) {
                    boolean found = false;
                    for (ShoppingCart shoppingCart : result) {
                        // Matches by the long value of tid. The inner loop does not break, so if
                        // the result holds two rows with the same tid, the last one wins.
                        if (selected.get(i).getTid().longValue() == shoppingCart.getTid().longValue()) {
                            selected.set(i, shoppingCart);
                            found = true;
                        }
                    }
                    if (!found) {
                        selected.remove(i);
                    }
                }
                // Redraws the rows against the reconciled selection and recomputes the bar, so the
                // totals use the fresh prices and quantities.
                adapter.notifyDataSetChanged();
                refreshJiesuanBar();
            }

            @Override
            public String getNotFoundMessage() {
                // Empty-cart message that is handed to the processor; when it is shown is decided
                // there.
                return "购物车是空的，赶紧去挑选商品吧！";
            }
        });
    }

    @Click(R.id.tv_jiesuan)
    void clickJiesuan() {
        if (hasLogin()) {
            if (selected.size() == 0) {
                return;
            }
            List<Community> communities = selected.get(0).getCommunities();
            for (int i = 1; i < selected.size(); i++) {
                communities = intersectionForCommunities(communities, selected.get(i).getCommunities());
                if (communities == null) {
                    ToastUtil.show(this, "抱歉，您所选择的商品没有在任何一个小区全部开卖，请分开购买！");
                    return;
                }
            }
            // The common community list is stored on the shared app object instead of in the
            // intent, so the next screen has to read it from there.
            app.mProductCommunties = communities;
            Intent intent = new Intent(this, OrderConfirmActivity_.class);
            Bundle bundle = new Bundle();
            // The live `selected` list itself is put into the bundle as a Serializable under this
            // key.
            bundle.putSerializable("cn.synevel.community.android.extra.shopping.cart.items", selected);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Keeps each element of a whose tid (compared as int) occurs in b, in a's order and as a's
     * objects. The break adds each a1 at most once, but duplicate tids within a are all kept.
     * Returns null, not an empty list, when nothing is shared; clickJiesuan tests for that null.
     */
    List<Community> intersectionForCommunities(List<Community> a, List<Community> b) {
        List<Community> results = new ArrayList<Community>();
        for (Community a1 : a) {
            for (Community b1 : b) {
                if (a1.getTid().intValue() == b1.getTid().intValue()) {
                    results.add(a1);
                    break;
                }
            }
        }
        if (results.size() == 0) {
            return null;
        }
        return results;
    }

    @Override
    public void onRefreshStarted(View view) {
        refreshData();
    }

    @Click(R.id.iv_select_all)
    void selectAll() {
        if ((SelectStatus) ivSelectAll.getTag(R.id.iv_select_all) == SelectStatus.SELECTED) {
            selected.clear();
            ivSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_select_white));
            ivSelectAll.setTag(R.id.iv_select_all, SelectStatus.UNSELECT);
        } else {
            selected.clear();
            ivSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_selected));
            selected.addAll(shoppingCarts);
            ivSelectAll.setTag(R.id.iv_select_all, SelectStatus.SELECTED);
        }
        adapter.notifyDataSetChanged();
        refreshJiesuanBar();
    }

    /**
     * Prices and spreads are integer hundredths, summed as int and divided by 100.0 only for
     * display. Example: a row at price 1250 × 2 with spread 100, plus a row at 300 × 1 with spread
     * 0, gives sum 2800 → 28.0, save 200 → 2.0, and num 3. num counts units, not rows.
     */
    final void refreshJiesuanBar() {
        int sum = 0;
        int save = 0;
        int num = 0;
        for (ShoppingCart t : selected) {
            sum += t.getPrice() * t.getQuantity();
            save += t.getSpread() * t.getQuantity();
            num += t.getQuantity();
        }
        tvSelectedSum.setText("￥" + NumberFormatUtil.format2(sum / 100.0, 2));
        tvSelectedSave.setText("节省：￥" + NumberFormatUtil.format2(save / 100.0, 2));
        tvSelectedNum.setText("结算(" + num + ")");
    }

    /**
     * Linear scan by tid. It runs once per bound row, so each redraw costs about rows × ticked
     * comparisons.
     */
    final boolean isSelected(ShoppingCart item) {
        for (ShoppingCart t : selected) {
            if (t.getTid().longValue() == item.getTid().longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds the rows of the outer shoppingCarts list. All row interaction goes through listeners
     * on each row's select icon and item layout, not through the ListView's own item click.
     */
    private class ShoppingCartAdapter extends BaseAdapter {
        protected LayoutInflater mInflater;

        public ShoppingCartAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (shoppingCarts != null && shoppingCarts.size() > 0) {
                return shoppingCarts.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (shoppingCarts != null && position < shoppingCarts.size()) {
                return shoppingCarts.get(position);
            }
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are not enabled, so the ListView ignores item clicks and shows no row
            // highlight; the listeners on the child views still fire.
            return false;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = mInflater.inflate(R.layout.mall_shopping_cart_list_item, null);
                holder = new ViewHolder();
                holder.ivSelect = (ImageView) view.findViewById(R.id.iv_select);
                holder.ivItem = (ImageView) view.findViewById(R.id.iv_item);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
                holder.tvSave = (TextView) view.findViewById(R.id.tv_save);
                holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
                holder.tvSaleProp = (TextView) view.findViewById(R.id.tv_sale_prop);
                holder.tvSum = (TextView) view.findViewById(R.id.tv_sum);
                holder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final ShoppingCart item = (ShoppingCart) getItem(position);
            if (item != null) {
                // The icon is set from the tid match on every bind, so recycled views never keep
                // another row's tick.
                if (isSelected(item)) {
                    holder.ivSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_selected));
                } else {
                    holder.ivSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_selectd));
                }
                // Toggling a row first clears the select-all state, then flips this row's
                // membership and icon. After that, select-all is set again if the counts match.
                // Example: 3 rows with 2 ticked; ticking the third makes the sizes 3 == 3, so the
                // icon turns selected. Only this row's icon is redrawn; the adapter is not
                // notified.
                holder.ivSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // uncheck all upon item click
                        if ((SelectStatus) ivSelectAll.getTag(R.id.iv_select_all) == SelectStatus.SELECTED) {
                            ivSelectAll.setTag(R.id.iv_select_all, SelectStatus.UNSELECT);
                            ivSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_select_white));
                        }

                        if (isSelected(item)) {
                            holder.ivSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_selectd));
                            selected.remove(item);
                        } else {
                            holder.ivSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_selected));
                            selected.add(item);
                        }
                        refreshJiesuanBar();
                        if (selected.size() == shoppingCarts.size()) {
                            ivSelectAll.setTag(R.id.iv_select_all, SelectStatus.SELECTED);
                            ivSelectAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_mall_shopping_cart_selected));
                        }
                    }
                });

                // A plain tap on the row body opens the item detail screen for this item's id.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShoppingCartActivity.this, ItemDetailActivity_.class);
                        intent.putExtra("cn.synevel.community.android.extra.item.id", item.getItemId());
                        startActivity(intent);
                    }
                });
                // Returns true, so the long press is consumed and the plain click listener does
                // not also fire. The dialog is shown before its child views are looked up.
                holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        editDialog.show();
                        TextView tvDetail = (TextView) editDialog.findViewById(R.id.tv_detail);
                        TextView tvDel = (TextView) editDialog.findViewById(R.id.tv_del);
                        TextView tvModNum = (TextView) editDialog.findViewById(R.id.tv_mod_num);
                        tvDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShoppingCartActivity.this, ItemDetailActivity_.class);
                                intent.putExtra("cn.synevel.community.android.extra.item.id", item.getItemId());
                                startActivity(intent);
                            }
                        });
                        tvModNum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Swaps the action dialog for the quantity dialog. Every control
                                // of the quantity dialog is looked up and wired again for this
                                // row.
                                editDialog.hide();
                                modNumDialog.show();
                                ImageView ivSub = (ImageView) modNumDialog.findViewById(R.id.iv_sub);
                                ImageView ivAdd = (ImageView) modNumDialog.findViewById(R.id.iv_add);
                                final TextView tvPrice = (TextView) modNumDialog.findViewById(R.id.tv_price);
                                final EditText editNum = (EditText) modNumDialog.findViewById(R.id.edit_num);
                                editNum.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                                TextView btnOk = (TextView) modNumDialog.findViewById(R.id.btn_ok);
                                TextView btnCancel = (TextView) modNumDialog.findViewById(R.id.btn_cancel);
                                // Fills the dialog with the row's current quantity and its line
                                // total.
                                editNum.setText(String.valueOf(item.getQuantity()));
                                tvPrice.setText("￥" + NumberFormatUtil.format2(item.getQuantity() * item.getPrice() / 100.0, 2));
                                ivSub.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // NumberUtils.toInt returns 0 for empty or non-numeric
                                        // text, so the minus button falls back to 1 and never goes
                                        // below it. Example: with text 3 and price 500, the text
                                        // becomes 2 and the price 1000 / 100.0.
                                        int num = NumberUtils.toInt(editNum.getText().toString());
                                        if (num > 1) {
                                            editNum.setText(String.valueOf(num - 1));
                                            tvPrice.setText("￥" + NumberFormatUtil.format2((num - 1) * item.getPrice() / 100.0, 2));
                                        } else {
                                            editNum.setText("1");
                                            tvPrice.setText("￥" + NumberFormatUtil.format2(item.getPrice() / 100.0, 2));
                                        }
                                    }
                                });
                                ivAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int num = NumberUtils.toInt(editNum.getText().toString());
                                        // The plus button stops at the stock count from getSkuNum.
                                        // Example: with skuNum 5 and text 5, 6 > 5 gives the toast
                                        // and nothing changes. Typed text is not capped here.
                                        if (num + 1 > item.getSkuNum()) {
                                            ToastUtil.show(ShoppingCartActivity.this, "没有了!");
                                        } else {
                                            editNum.setText(String.valueOf(num + 1));
                                            tvPrice.setText("￥" + NumberFormatUtil.format2((num + 1) * item.getPrice() / 100.0, 2));
                                        }
                                    }
                                });
                                // The field belongs to the shared dialog, so the watcher from the
                                // previous opening is kept in its tag and removed here. Without
                                // this, each opening would add another watcher tied to an older
                                // row.
                                if (editNum.getTag() instanceof TextWatcher) {
                                    editNum.removeTextChangedListener((TextWatcher) editNum.getTag());
                                }
                                TextWatcher watcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Clamps only the price shown to the range 1..skuNum and
                                        // leaves the typed text as it is. Example: with skuNum 4,
                                        // typing 9 shows the price for 4, and typing 0 or nothing
                                        // shows the price for 1.
                                        int num = NumberUtils.toInt(editNum.getText().toString());
                                        if (num <= 0) {
                                            num = 1;
                                        }
                                        num = num > item.getSkuNum() ? item.getSkuNum() : num;
                                        tvPrice.setText("￥" + NumberFormatUtil.format2(num * item.getPrice() / 100.0, 2));
                                    }
                                };
                                editNum.addTextChangedListener(watcher);
                                editNum.setTag(watcher);
                                // Cancel only hides the dialog; the server and the list stay
                                // unchanged.
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        modNumDialog.hide();
                                    }
                                });
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends the same clamped value the watcher displays: a
                                        // parse of 0 or less becomes 1, and anything above skuNum
                                        // becomes skuNum. It goes as a one-element list keyed by
                                        // the cart row's tid and its sku id.
                                        modNumDialog.hide();
                                        editServiceProcessor.process(ShoppingCartActivity.this, new DefaultRemoteService() {
                                            @Override
                                            public Object sendRequest() {
                                                ItemsInCart cart = new ItemsInCart();
                                                int num = NumberUtils.toInt(editNum.getText().toString());
                                                if (num <= 0) {
                                                    num = 1;
                                                }
                                                cart.setNum(num > item.getSkuNum() ? item.getSkuNum() : num);
                                                cart.setShoppingCartTid(item.getTid());
                                                cart.setSkuId(item.getSkuId());
                                                List<ItemsInCart> itemsInCartList = new ArrayList<ItemsInCart>(1);
                                                itemsInCartList.add(cart);
                                                RemoteClientFactory.userRestClient().updateShoppingCart(itemsInCartList);
                                                return null;
                                            }

                                            @Override
                                            public void renderUi(Object object) {
                                                ToastUtil.show(ShoppingCartActivity.this, "修改购物车商品数量成功!");
                                                refreshData();
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        // Delete asks for confirmation first. The second listener belongs to the
                        // other button of the confirmation dialog and does nothing.
                        tvDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editDialog.hide();
                                DialogUtils.showCommonDialog(ShoppingCartActivity.this, "是否确认删除此商品？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        editServiceProcessor.process(ShoppingCartActivity.this, new DefaultRemoteService() {
                                            @Override
                                            public Object sendRequest() {
                                                // The server call takes the cart row's tid as a
                                                // string.
                                                RemoteClientFactory.userRestClient().deleteShoppingCart(String.valueOf(item.getTid()));
                                                return null;
                                            }

                                            @Override
                                            public void renderUi(Object object) {
                                                ToastUtil.show(ShoppingCartActivity.this, "购物车商品删除成功!");
                                                // The row is taken out of `selected` before the
                                                // reload. The reload's tid check also drops any
                                                // ticked row whose tid is no longer in the result.
                                                selected.remove(item);
                                                refreshData();
                                            }
                                        });
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        });
                        return true;
                    }
                });

                // Price and spread cells show the hundredths value divided by 100.0 with no
                // currency sign; the line total is price × quantity and does carry the sign.
                holder.tvTitle.setText(item.getTitle());
                holder.tvPrice.setText(NumberFormatUtil.format2(item.getPrice() / 100.0, 2));
                holder.tvSave.setText(NumberFormatUtil.format2(item.getSpread() / 100.0, 2));
                holder.tvNum.setText(String.valueOf(item.getQuantity()));
                holder.tvSum.setText("￥" + NumberFormatUtil.format2(item.getQuantity() * item.getPrice() / 100.0, 2));
                // Loads the item image from its path into ivItem, with default_image as the
                // fallback drawable.
                OtherUtils.setImageWithUrlStr(item.getImagePath(), holder.ivItem, R.drawable.default_image, "80");
                StringBuilder sb = new StringBuilder();
                // Builds "name：value，" for each sale property. The trailing "，" is then passed to
                // StringUtils.removeEnd before display.
                for (PropertyValue p : item.getSkuPropList()) {
                    sb.append(p.getPropName()).append("：").append(p.getPropVal()).append("，");
                }
                // Example: properties colour=red and size=L give "colour：red，size：L". An empty
                // property list gives empty text.
                holder.tvSaleProp.setText(StringUtils.removeEnd(sb.toString(), "，"));
            }
            return view;
        }

        /**
         * Holds one row's child views so they are looked up once per inflated view rather than on
         * every bind.
         */
        class ViewHolder {
            ImageView ivSelect;
            ImageView ivItem;
            TextView tvTitle;
            TextView tvPrice;
            TextView tvSave;
            TextView tvNum;
            TextView tvSaleProp;
            TextView tvSum;
            RelativeLayout itemLayout;
        }
    }
}
