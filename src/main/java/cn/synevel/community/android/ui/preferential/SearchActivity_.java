/*
 * Sets up the search results screen. Before super.onCreate it registers for view changes and
 * copies the search key from the intent extras into searchKey. Setting the search layout
 * afterwards fires onViewChanged, which calls init(). So the key is already set when init uses it
 * for the title and the results fragment. No views or clicks are bound here.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the search key extra into SearchActivity, sets its layout and calls init() once the views
 * exist.
 */
public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key of the String extra that holds the search text.
     */
    public static final String SEARCH_KEY_EXTRA = "cn.synevel.community.android.extra.preferential.search.key";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ registers the listener. The
        // previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.preferential_search_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The key is read before super.onCreate, well ahead of init().
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // On API below 5 the first, non-repeated back press calls onBackPressed. The event still
        // goes on to super.onKeyDown.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A later setContentView would call init() again, which sets the title and replaces the
        // fragment once more.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, searchKey keeps its value. On first creation that is null, and
            // init() then runs with a null key.
            if (extras_.containsKey(SEARCH_KEY_EXTRA)) {
                searchKey = extras_.getString(SEARCH_KEY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the key, but the title and fragment are not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
