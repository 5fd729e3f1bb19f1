/*
 * Sets up the shopping cart screen. In onCreate, before super.onCreate, it registers this activity
 * for view changes and fills both processor fields. After super.onCreate it sets the cart layout,
 * and that call fires onViewChanged. onViewChanged binds the pull-to-refresh layout, the list,
 * three summary text views and the select-all image, and wires the checkout and select-all views
 * to clickJiesuan and selectAll. It calls init() only after all of that, so init can use every
 * field.
 */
package cn.synevel.community.android.ui.mall;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

/**
 * Subclass that injects the two processors, binds the views and clicks of ShoppingCartActivity,
 * then calls init().
 */
public final class ShoppingCartActivity_
    extends ShoppingCartActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current so init_ registers the listener with it. The
        // previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.mall_shopping_cart_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both processors come from getInstance_ with this activity. They are set before
        // super.onCreate, so they exist before any view callback.
        remoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
        editServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the views are in place, so
        // onViewChanged can find them. A later setContentView binds every field again and runs
        // init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Android below API 5 (Eclair) does not route the back key to onBackPressed. On those
        // versions the first, non-repeated back press calls it here. In every case the event still
        // goes on to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt()< Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the id in the layout has that view type. An id missing from the layout
        // leaves its field null here.
        mPullToRefreshLayout = ((PullToRefreshLayout) hasViews.findViewById(R.id.mPullToRefreshLayout));
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        tvSelectedSave = ((TextView) hasViews.findViewById(R.id.tvSelectedSave));
        tvSelectedSum = ((TextView) hasViews.findViewById(R.id.tvSelectedSum));
        tvSelectedNum = ((TextView) hasViews.findViewById(R.id.tvSelectedNum));
        ivSelectAll = ((ImageView) hasViews.findViewById(R.id.ivSelectAll));
        {
            // Click targets are null-checked, so a layout without tv_jiesuan or iv_select_all
            // simply gets no listener for that view.
            View view = hasViews.findViewById(R.id.tv_jiesuan);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        clickJiesuan();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_select_all);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectAll();
                    }

                }
                );
            }
        }
        // init() runs last, after every field and both listeners are set.
        init();
    }

}
