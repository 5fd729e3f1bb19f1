/*
 * Extends ReviewActivity with lifecycle wiring. onCreate reads the mode, parent, review and shop id
 * extras and sets the review layout; onViewChanged binds the text field, rating bar and remaining
 * hint, watches the text for textChange() and calls init(). The options items route to submit,
 * save and delete.
 */
package cn.synevel.community.android.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewActivity_
        extends ReviewActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are read by injectExtras_. A caller must put its values under these exact strings
     * with the matching types: int for mode and parent, a Parcelable for the review, and long for
     * the shop id.
     */
    public static final String MODE_EXTRA = "cn.synevel.community.android.extra.shop.review.mode";
    public static final String PARENT_EXTRA = "parent";
    public static final String REVIEW_EXTRA = "cn.synevel.community.android.extra.shop.review";
    public static final String BRANCH_SHOP_ID_EXTRA = "cn.synevel.community.android.extra.branch.shop.id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier lets init_ register the listener on it. The old
        // notifier is restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.shop_review_activiy);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the base onCreate and before the layout triggers init(), so
        // init() already sees mode, parent, review and branchShopId.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView form ends in onViewChanged, so setting a view again rebinds the
        // fields and runs init() again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, a first back press is routed to onBackPressed here. The key still
        // reaches the base handler either way.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editContent = ((EditText) hasViews.findViewById(R.id.et_content));
        ratingBar = ((RatingBar) hasViews.findViewById(R.id.rb_score));
        tvRemain = ((TextView) hasViews.findViewById(R.id.tv_remain));
        {
            // This is the same view as editContent, looked up again to attach the watcher. When it
            // is absent, no watcher is added.
            final TextView view = ((TextView) hasViews.findViewById(R.id.et_content));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // textChange() runs on every change to the text, including text set from
                        // code, because onTextChanged fires for both.
                        ReviewActivity_.this.textChange();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });
            }
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Only keys present in the bundle overwrite their fields. An intent without extras leaves
        // every field as it was.
        if (extras_ != null) {
            if (extras_.containsKey(MODE_EXTRA)) {
                this.mode = extras_.getInt(MODE_EXTRA);
            }
            if (extras_.containsKey(PARENT_EXTRA)) {
                this.parent = extras_.getInt(PARENT_EXTRA);
            }
            if (extras_.containsKey(REVIEW_EXTRA)) {
                this.review = extras_.getParcelable(REVIEW_EXTRA);
            }
            if (extras_.containsKey(BRANCH_SHOP_ID_EXTRA)) {
                this.branchShopId = extras_.getLong(BRANCH_SHOP_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent is read the same way, so keys it lacks keep their earlier values.
        // For example, a new intent carrying only MODE_EXTRA changes mode but keeps review and
        // branchShopId. init() is not run again here.
        injectExtras_();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles items first; the submit, save and delete ids are only checked
        // when it returns false.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.action_submit) {
            submit();
            return true;
        }
        if (itemId_ == R.id.save) {
            save();
            return true;
        }
        if (itemId_ == R.id.delete) {
            delete();
            return true;
        }
        // Ids not listed here are reported as unhandled.
        return false;
    }

}
