/*
 * Builds click listeners that open and close a filter panel of one or two ListViews and remember
 * the chosen ids for each button. Chosen ids live in the static filterCache, which is keyed only
 * by the button's view id, so buttons that share an id also share a saved selection. On opening,
 * the listener fills the first list, seeds the cache from the defaults the first time, parses the
 * cached string to restore highlights and, with two levels, fills the second list from menuDataTwo
 * at the selected first-level index. Item clicks write the cache, close the panel and then notify
 * the FilterSelectedListener. showFilterLayout and closeFilterLayout change the panel's visibility
 * and swap the button's arrow drawable.
 */
package cn.synevel.community.android.ui.common.filter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.R;

public class FilterLayoutUtils {

    /**
     * Default selected ids for the overloads that take none; the same constants serve both levels.
     */
    private static final String MENU_DEFAULT_ONE = "A";

    private static final String MENU_DEFAULT_TWO = "A";

    // Selected ids per filter button id, stored as "menuOneId|menuTwoId"
    public static SparseArray<String> filterCache = new SparseArray<String>();

    /**
     * Clears every button's selection, so the next open seeds again from the defaults.
     */
    public static void clearFilterCache() {
        filterCache.clear();
    }

    /**
     * Clears one button's selection, keyed by its view id.
     */
    public static void clearFilterCache(int key) {
        filterCache.delete(key);
    }

    /**
     * Presets a selection, either as "one|two" or as a single first-level id.
     */
    public static void putFilterCache(int key, String value) {
        filterCache.put(key, value);
    }

    public static OnClickListener getFilterClickEvent(
            Activity activity,
            final TextView filterButton,
            final FilterAdapter.FilterSelectedListener listener,
            FilterItem[] menuDataOne,
            FilterItem[][] menuDataTwo) {

        // Applies the class defaults, with showTriangle true.
        return getFilterClickEvent(activity,
                filterButton,
                listener,
                menuDataOne,
                menuDataTwo,
                MENU_DEFAULT_ONE,
                MENU_DEFAULT_TWO);
    }

    public static OnClickListener getFilterClickEvent(Activity activity,
                                                      final TextView filterButton,
                                                      final FilterAdapter.FilterSelectedListener listener,
                                                      FilterItem[] menuDataOne,
                                                      FilterItem[][] menuDataTwo,
                                                      boolean showTriangle) {
        // Applies the class defaults and passes the caller's showTriangle through.
        return getFilterClickEvent(activity,
                filterButton,
                listener,
                menuDataOne,
                menuDataTwo,
                MENU_DEFAULT_ONE,
                MENU_DEFAULT_TWO,
                showTriangle);
    }

    public static OnClickListener getFilterClickEvent(Activity activity,
                                                      final TextView filterButton,
                                                      FilterAdapter.FilterSelectedListener listener,
                                                      FilterItem[] menuDataOne,
                                                      FilterItem[][] menuDataTwo,
                                                      String menuOneDefault,
                                                      String menuTwoDefault) {
        // Keeps the caller's defaults and sets showTriangle to true.
        return getFilterClickEvent(activity,
                filterButton,
                listener,
                menuDataOne,
                menuDataTwo,
                menuOneDefault,
                menuTwoDefault,
                true);
    }

    public static OnClickListener getFilterClickEvent(Activity activity,
                                                      TextView filterButton,
                                                      FilterAdapter.FilterSelectedListener listener,
                                                      FilterItem[] menuDataOne,
                                                      FilterItem[][] menuDataTwo,
                                                      int menuOneDefault,
                                                      int menuTwoDefault,
                                                      boolean showTriangle) {
        // Int ids become strings, so defaults 3 and 7 end up cached as "3|7".
        return getFilterClickEvent(activity,
                filterButton,
                listener,
                menuDataOne,
                menuDataTwo,
                String.valueOf(menuOneDefault),
                String.valueOf(menuTwoDefault),
                showTriangle);
    }

    /**
     * The returned listener looks up the panel and both lists by fixed ids on every click, so the
     * activity layout must contain shop_home_filter_layout, menu_one and menu_two; both adapters
     * are rebuilt each time the panel opens.
     */
    public static OnClickListener getFilterClickEvent(final Activity activity,
                                                      final TextView filterButton,
                                                      final FilterAdapter.FilterSelectedListener listener,
                                                      final FilterItem[] menuDataOne,
                                                      final FilterItem[][] menuDataTwo,
                                                      final String menuOneDefault,
                                                      final String menuTwoDefault,
                                                      final boolean showTriangle) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {

                final View filterLayout = activity.findViewById(R.id.shop_home_filter_layout);
                final ListView menuOne = (ListView) activity.findViewById(R.id.menu_one);
                final ListView menuTwo = (ListView) activity.findViewById(R.id.menu_two);
                // A visible panel means this click closes it.
                boolean showStatus = filterLayout.getVisibility() == View.VISIBLE ? true : false;
                if (showStatus) {
                    menuOne.setVisibility(View.GONE);
                    menuTwo.setVisibility(View.GONE);
                    // The arrow is changed on the clicked view, which must be a TextView.
                    FilterLayoutUtils.closeFilterLayout(activity, (TextView) view, filterLayout, showTriangle);
                } else {
                    // getDistanceClickEvent hides a container with this id, so it is shown again
                    // on every open.
                    filterLayout.findViewById(R.id.menu_container).setVisibility(View.VISIBLE);
                    menuOne.setVisibility(View.VISIBLE);
                    // Two levels only when menuDataTwo is non-null and non-empty; null or length 0
                    // gives 1.
                    final int menuCount = menuDataTwo != null && menuDataTwo.length >= 1 ? 2 : 1;
                    // menuCount is passed so that single-level rows also show indicator 2.
                    final FilterAdapter menuAdapterOne = new FilterAdapter(activity, 0, menuCount);
                    menuOne.setAdapter(menuAdapterOne);
                    menuAdapterOne.setListData(menuDataOne);
                    // The first open for this button seeds the cache from the defaults; for
                    // example "3" and "7" are stored as "3|7".
                    if (filterCache.indexOfKey(filterButton.getId()) < 0) {
                        String menuIds = menuOneDefault + "|" + menuTwoDefault;
                        filterCache.put(filterButton.getId(), menuIds);
                    }
                    // Declared outside the parsing block because the second list is restored from
                    // it further down.
                    String menuTwoSelected = "";
                    if (filterCache.indexOfKey(filterButton.getId()) > -1) {
                        String menuStr = filterCache.get(filterButton.getId());
                        String menuOneSelected = "";
                        if (!TextUtils.isEmpty(menuStr)) {
                            // Splits at the first "|": "3|7" gives "3" and "7", while "5" (as
                            // written by a single-level click) gives "5" and "".
                            int split = menuStr.indexOf("|");
                            if (split > -1) {
                                menuOneSelected = menuStr.substring(0, split);
                                menuTwoSelected = menuStr.substring(split + 1, menuStr.length());
                            } else {
                                menuOneSelected = menuStr;
                            }
                        }
                        // An empty or unknown id leaves no first-level row highlighted.
                        menuAdapterOne.setSelectedItem(menuOneSelected);
                    }
                    final FilterAdapter menuAdapterTwo;
                    if (menuCount == 1) {
                        menuTwo.setVisibility(View.GONE);
                        menuOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                                FilterItem menuOneItem = (FilterItem) adapterView.getAdapter().getItem(position);

                                // Single-level picks store the bare id with no "|", and the
                                // parsing above reads that as the first-level id.
                                filterCache.put(filterButton.getId(), menuOneItem.getId());
                                menuAdapterOne.setSelectedItem(menuOneItem.getId());
                                // The panel closes before the listener runs.
                                FilterLayoutUtils.closeFilterLayout(activity, filterButton, filterLayout, showTriangle);
                                if (listener != null) {
                                    // Passes null as the second item because there is no second
                                    // level.
                                    listener.onFilterSelected(menuOneItem, null);
                                }
                            }
                        });
                    } else {
                        menuTwo.setVisibility(View.VISIBLE);
                        // Type 1 gives second-level styling, with menuCount left at 2.
                        menuAdapterTwo = new FilterAdapter(
                                activity,
                                1);
                        menuTwo.setAdapter(menuAdapterTwo);
                        if (filterCache.indexOfKey(filterButton.getId()) > -1) {
                            // menuDataTwo is indexed in parallel with menuDataOne; for example,
                            // with first-level row 2 selected, the second list shows
                            // menuDataTwo[2], and with no match (-1) it stays empty.
                            int position = menuAdapterOne.getSelectedItemPosition();
                            if (position > -1) {
                                menuAdapterTwo.setListData(menuDataTwo[position]);
                            }
                            // The second-level highlight is restored only when the cached string
                            // held a part after "|".
                            if (!TextUtils.isEmpty(menuTwoSelected)) {
                                menuAdapterTwo.setSelectedItem(menuTwoSelected);
                            }
                        }
                        menuOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                FilterItem menuItem = (FilterItem) adapterView.getAdapter().getItem(position);
                                // A first-level tap only swaps the second list and moves the
                                // highlight; the cache and the listener are left unchanged until a
                                // second-level item is chosen.
                                menuAdapterTwo.setListData(menuDataTwo[position]);

                                menuAdapterOne.setSelectedItem(menuItem.getId());
                            }
                        });
                        menuTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                                FilterItem menuItem = (FilterItem) adapterView.getAdapter().getItem(position);
                                String selectedItem = menuItem.getId();
                                // The cache value is rebuilt from the current first-level
                                // selection; for example first-level "3" and tapped "9" give
                                // "3|9".
                                String menuIds = menuAdapterOne.getSelectedItem().getId() + "|" + selectedItem;

                                menuAdapterTwo.setSelectedItem(selectedItem);
                                filterCache.put(filterButton.getId(), menuIds);
                                // Closes the panel, then reports both chosen items.
                                FilterLayoutUtils.closeFilterLayout(activity, filterButton, filterLayout, showTriangle);
                                if (listener != null) {
                                    listener.onFilterSelected(menuAdapterOne.getSelectedItem(), menuItem);
                                }
                            }
                        });
                    }
                    // This branch runs only when the panel was hidden, so here it opens, and the
                    // arrow points up when showTriangle is set.
                    if (!showStatus) {
                        FilterLayoutUtils.showFilterLayout(activity, (TextView) view, filterLayout, showTriangle);
                    } else {
                        FilterLayoutUtils.closeFilterLayout(activity, (TextView) view, filterLayout, showTriangle);
                    }
                }
            }
        };
    }

    /**
     * Toggles a different panel, preferential_home_filter_layout, showing it with its menu
     * container hidden and without touching any list or the cache.
     */
    public static OnClickListener getDistanceClickEvent(final Activity activity, final TextView filterButton,
                                                        final boolean showTriangle) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                View filterLayout = activity.findViewById(R.id.preferential_home_filter_layout);
                // Hidden on every click, before the visibility check, so the container stays
                // hidden whether the panel opens or closes.
                filterLayout.findViewById(R.id.menu_container).setVisibility(View.GONE);
                boolean showStatus = filterLayout.getVisibility() == View.VISIBLE ? true : false;
                if (!showStatus) {
                    FilterLayoutUtils.showFilterLayout(activity, (TextView) view, filterLayout, showTriangle);
                } else {
                    FilterLayoutUtils.closeFilterLayout(activity, (TextView) view, filterLayout, showTriangle);
                }
            }
        };
    }

    /**
     * Shows the panel with showTriangle set to true.
     */
    public static void showFilterLayout(Activity activity, TextView imageFilter, View layout) {
        showFilterLayout(activity, imageFilter, layout, true);
    }

    /**
     * Makes the panel visible first, then changes the arrow only when showTriangle is set.
     */
    static void showFilterLayout(Activity activity, TextView imageFilter, View layout, boolean showTriangle) {
        layout.setVisibility(View.VISIBLE);
        if (showTriangle) {
            imageFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.arrow_up), null);
        }
    }

    public static void closeFilterLayout(Activity activity, TextView imageFilter, View layout) {
        closeFilterLayout(activity, imageFilter, layout, true);
    }

    /**
     * imageFilter is touched only when showTriangle is true; the panel is hidden in either case.
     */
    public static void closeFilterLayout(Activity activity, TextView imageFilter, View layout, boolean showTriangle) {
        if (showTriangle) {
            imageFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.arrow_down), null);
        }
        layout.setVisibility(View.GONE);
    }
}
