/*
 * Builds click listeners that toggle one shared filter panel in an activity, either as a one- or
 * two-level list menu or as a distance pane. Every getFilterClickEvent overload funnels into the
 * eight-argument String version, which rebinds fresh adapters and item listeners to the shared
 * lists each time the panel opens. The static filterCache remembers each button's last choice,
 * keyed by the button's view id, so reopening a menu restores its highlight. showFilterLayout and
 * closeFilterLayout set the panel's visibility and, when asked, swap the button's right-hand arrow
 * drawable.
 */
package cn.synevel.community.android.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.common.filter.FilterAdapter;
import cn.synevel.community.android.ui.common.filter.FilterItem;

public class LayoutUtils {
    /**
     * Holds one selection per filter button view id: "firstId|secondId" after a two-level pick, or
     * a bare first-level id after a one-level pick. Being static, entries outlive any single
     * activity instance.
     */
    public static SparseArray<String> filterCache = new SparseArray<String>();

    /**
     * Dropping entries makes the next open of the affected buttons reseed their selection from the
     * default ids.
     */
    public static void clearFilterCache() {
        filterCache.clear();
    }


    public static void clearFilterCache(int key) {
        filterCache.delete(key);
    }

    /**
     * Values should follow the "first|second" form parsed in the click listener; text with no "|"
     * is read as a first-level id only.
     */
    public static void putFilterCache(int key, String value){
        filterCache.put(key, value);
    }

    public static OnClickListener getFilterClickEvent(final Activity activity, final TextView filterButton, final FilterAdapter.FilterSelectedListener subItemClickListener, final FilterItem[] menuDataOne, final FilterItem[][] menuDataTwo) {
        // Defaults to first-level id 0 and second-level id 100000000, seeded as "0|100000000" the
        // first time the panel opens for this button.
        return getFilterClickEvent(activity, filterButton, subItemClickListener, menuDataOne, menuDataTwo, 0, 100000000);
    }

    public static OnClickListener getFilterClickEvent(final Activity activity, final TextView filterButton, final FilterAdapter.FilterSelectedListener subItemClickListener, final FilterItem[] menuDataOne, final FilterItem[][] menuDataTwo,boolean showTriangle) {
        return getFilterClickEvent(activity, filterButton, subItemClickListener, menuDataOne, menuDataTwo, 0, 100000000,showTriangle);
    }

    public static OnClickListener getFilterClickEvent(final Activity activity, final TextView filterButton, final FilterAdapter.FilterSelectedListener subItemClickListener, final FilterItem[] menuDataOne, final FilterItem[][] menuDataTwo, String menuOneDefault) {
        return getFilterClickEvent(activity, filterButton, subItemClickListener, menuDataOne, menuDataTwo, menuOneDefault, "100000000" ,true);
    }

    public static OnClickListener getFilterClickEvent(final Activity activity, final TextView filterButton, final FilterAdapter.FilterSelectedListener subItemClickListener, final FilterItem[] menuDataOne, final FilterItem[][] menuDataTwo, int menuOneDefault, int menuTwoDefault) {
        return getFilterClickEvent(activity,filterButton,subItemClickListener,menuDataOne,menuDataTwo,menuOneDefault,menuTwoDefault,true);
    }

    public static OnClickListener getFilterClickEvent(final Activity activity, final TextView filterButton, final FilterAdapter.FilterSelectedListener subItemClickListener, final FilterItem[] menuDataOne, final FilterItem[][] menuDataTwo, int menuOneDefault, int menuTwoDefault,boolean showTriangle) {
        // The int defaults are only turned into text, because the cache and adapters match
        // selections by id strings.
        return getFilterClickEvent(activity, filterButton, subItemClickListener, menuDataOne, menuDataTwo, String.valueOf(menuOneDefault), String.valueOf(menuTwoDefault),showTriangle);
    }

    public static OnClickListener getFilterClickEvent(final Activity activity, final TextView filterButton, final FilterAdapter.FilterSelectedListener subItemClickListener, final FilterItem[] menuDataOne, final FilterItem[][] menuDataTwo, String menuOneDefaultId, String menuTwoDefaultId, final boolean showTriangle) {
        final String menuOneDefault = menuOneDefaultId;
        final String menuTwoDefault = menuTwoDefaultId;

        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The panel and both lists are looked up by fixed ids on every click, so all
                // filter buttons of the activity share them and only the cache key tells their
                // selections apart.
                final View filterLayout = activity.findViewById(R.id.preferential_home_filter_layout);
                final ListView menuOneList = (ListView) activity.findViewById(R.id.menu_one);
                final ListView menuTwoList = (ListView) activity.findViewById(R.id.preferential_menu_two);

                int visible = filterLayout.getVisibility() == View.VISIBLE ? 1 : 0;

                // Clicking while open only hides the lists and closes the panel; the clicked view
                // v must be a TextView for the cast.
                if (visible!=0) {
                    menuOneList.setVisibility(View.GONE);
                    menuTwoList.setVisibility(View.GONE);

                    LayoutUtils.closeFilterLayout(activity, (TextView) v, filterLayout,showTriangle);
                } else {
                    filterLayout.findViewById(R.id.menu_container).setVisibility(View.VISIBLE);
                    filterLayout.findViewById(R.id.distance_container).setVisibility(View.GONE);
                    menuOneList.setVisibility(View.VISIBLE);

                    // A null or empty second-level table gives a one-level menu.
                    int depth = menuDataTwo == null || menuDataTwo.length < 1 ? 1 : 2;

                    final FilterAdapter adapter = new FilterAdapter(activity, 0, depth);
                    menuOneList.setAdapter(adapter);
                    adapter.setListData(menuDataOne);

                    // The first open for this button seeds the cache from the defaults, e.g.
                    // "0|100000000", so the entry exists when it is read below.
                    if (filterCache.indexOfKey(filterButton.getId()) < 0) {
                        String defaultSelection = menuOneDefault + "|" + menuTwoDefault;
                        filterCache.put(filterButton.getId(), defaultSelection);
                    }
                    String selectedOne = "";
                    String selectedTwo = "";
                    if (filterCache.indexOfKey(filterButton.getId()) > -1) {
                        String selected = filterCache.get(filterButton.getId());

                        if (!TextUtils.isEmpty(selected)) {
                            // Splits at the first "|": "3|12" gives "3" and "12"; "3" alone gives
                            // "3" and an empty second id; an empty value leaves both empty.
                            int splitPosition = selected.indexOf("|");
                            if (splitPosition > -1) {
                                selectedOne = selected.substring(0, splitPosition);
                                selectedTwo = selected.substring(splitPosition + 1, selected.length());
                            } else {
                                selectedOne = selected;
                            }
                        }

                        adapter.setSelectedItem(selectedOne);
                    }

                    if (depth == 1) {
                        menuTwoList.setVisibility(View.GONE);

                        // A one-level pick commits at once: it stores the bare id, closes the
                        // panel and reports the item with a null sub-item.
                        menuOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                FilterItem item = (FilterItem) parent.getAdapter().getItem(position);

                                filterCache.put(filterButton.getId(), item.getId());
                                adapter.setSelectedItem(item.getId());

                                LayoutUtils.closeFilterLayout(activity, filterButton, filterLayout,showTriangle);

                                if (subItemClickListener != null) {
                                    subItemClickListener.onFilterSelected(item, null);
                                }
                            }
                        });
                    } else {
                        menuTwoList.setVisibility(View.VISIBLE);
                        final FilterAdapter adapter1 = new FilterAdapter(activity, 1);
                        menuTwoList.setAdapter(adapter1);

                        // The second list is filled from the row of menuDataTwo at the highlighted
                        // first-level position, so menuDataTwo needs one row per menuDataOne
                        // entry; if the adapter reports -1, the second list stays unfilled until a
                        // first-level item is clicked.
                        if (filterCache.indexOfKey(filterButton.getId()) > -1) {
                            int selectedItemPosition = adapter.getSelectedItemPosition();
                            if (selectedItemPosition > -1) {
                                adapter1.setListData(menuDataTwo[selectedItemPosition]);
                            }
                            if (!TextUtils.isEmpty(selectedTwo)) {
                                adapter1.setSelectedItem(selectedTwo);
                            }
                        }

                        // A first-level click only swaps the sub-items and moves the highlight;
                        // nothing is cached or reported until a second-level item is chosen, so
                        // closing the panel before then keeps the old choice in the cache.
                        menuOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                FilterItem item = (FilterItem) parent.getAdapter().getItem(position);
                                String itemId = item.getId();

                                adapter1.setListData(menuDataTwo[position]);
                                adapter.setSelectedItem(itemId);
                            }
                        });

                        menuTwoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                FilterItem item = (FilterItem) parent.getAdapter().getItem(position);
                                String itemId = item.getId();
                                // Combines the highlighted first-level id with the clicked id,
                                // e.g. "3|12", in the same form that is parsed when the panel
                                // reopens.
                                String selectedItemId = adapter.getSelectedItem().getId() + "|" + itemId;

                                adapter1.setSelectedItem(itemId);
                                filterCache.put(filterButton.getId(), selectedItemId);

                                LayoutUtils.closeFilterLayout(activity, filterButton, filterLayout,showTriangle);

                                if (subItemClickListener != null) {
                                    subItemClickListener.onFilterSelected(adapter.getSelectedItem(), item);
                                }
                            }
                        });
                    }


                    // Only the hidden case reaches this point, so the panel opens and the arrow
                    // points up.
                    if (visible==0) {
                        LayoutUtils.showFilterLayout(activity, (TextView) v, filterLayout,showTriangle);
                    } else {
                        LayoutUtils.closeFilterLayout(activity, (TextView) v, filterLayout,showTriangle);
                    }
                }
            }
        };
    }

    public static OnClickListener getDistanceClickEvent(final Activity activity, final TextView filterButton, final boolean showTriangle) {

        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches the shared panel to its distance pane before toggling, so the pane
                // changes even on the click that closes the panel.
                final View filterLayout = activity.findViewById(R.id.preferential_home_filter_layout);

                filterLayout.findViewById(R.id.menu_container).setVisibility(View.GONE);
                filterLayout.findViewById(R.id.distance_container).setVisibility(View.VISIBLE);

                int visible = filterLayout.getVisibility() == View.VISIBLE ? 1 : 0;

                if (!(visible==1)) {
                    LayoutUtils.showFilterLayout(activity, (TextView) v, filterLayout,showTriangle);
                } else {
                    LayoutUtils.closeFilterLayout(activity, (TextView) v, filterLayout,showTriangle);
                }

            }
        };
    }

    /**
     * Public entry point that always swaps the arrow.
     */
    public static void showFilterLayout(Activity activity, TextView filterButton, View filterLayout) {
        showFilterLayout(activity, filterButton, filterLayout, true);
    }

    /**
     * Makes the panel visible, then, if showTriangle is set, puts arrow_up on the button's right
     * side, clearing the other three compound drawables.
     */
    static void showFilterLayout(Activity activity, TextView filterButton, View filterLayout, boolean showTriangle) {
        filterLayout.setVisibility(View.VISIBLE);

        if(showTriangle){
            filterButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.arrow_up), null);
        }
    }

    public static void closeFilterLayout(Activity activity, TextView filterButton, View filterLayout) {
        closeFilterLayout(activity, filterButton, filterLayout, true);
    }

    /**
     * Sets arrow_down before hiding; with showTriangle false, the button's drawables are left as
     * they were.
     */
    public static void closeFilterLayout(Activity activity, TextView filterButton, View filterLayout, boolean showTriangle) {
        if (showTriangle){
            filterButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.arrow_down), null);
        }
        filterLayout.setVisibility(View.GONE);
    }
}
