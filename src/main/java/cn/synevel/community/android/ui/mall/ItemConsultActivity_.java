/*
 * Subclass of ItemConsultActivity that wires it into Android. onCreate registers this activity as
 * the view listener, reads the item id extra, obtains the application and the remote processor,
 * and then sets the layout. Every setContentView call fires onViewChanged, which binds the label
 * and edit text, hooks the label's click to clickChooseType and finally calls init, so init always
 * sees bound views. The options menu adds a submit action that calls clickOptionItem, and
 * IntentBuilder_ gives callers a typed way to build the launch intent carrying the item id.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemConsultActivity_
        extends ItemConsultActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key for the item id; ItemConsultListActivity puts the same literal string when it
     * launches this screen.
     */
    public final static String ITEM_ID_EXTRA = "cn.synevel.community.android.extra.item.id";
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in only while init_ and super.onCreate run, so
        // listeners registered in that span attach to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and through it init, runs after the extras,
        // app and processor are assigned.
        setContentView(R.layout.mall_item_consult_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        mallRemoteServiceProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ItemConsultActivity_.IntentBuilder_ intent(Context context) {
        return new ItemConsultActivity_.IntentBuilder_(context);
    }

    public static ItemConsultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ItemConsultActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On SDK levels below 5 the first back press, ignoring repeats, is turned into
                // onBackPressed here; the event still goes on to the superclass.
                if ((SdkVersionHelper.getSdkInt() < 5)
                        && (event.getRepeatCount() == 0)) {
                    onBackPressed();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textChooseType = ((TextView) hasViews.findViewById(R.id.text_choosetype));
        editReferContent = ((EditText) hasViews.findViewById(R.id.edit_refercontent));
        {
            // The null check lets a layout without this view skip the click hook.
            View view = hasViews.findViewById(R.id.text_choosetype);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ItemConsultActivity_.this.clickChooseType();
                    }
                });
            }
        }
        // init runs last because it writes to textChooseType, which is bound just above.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ITEM_ID_EXTRA)) {
                // itemId stays null when the extra is missing.
                itemId = ((Long) extras_.getSerializable(ITEM_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent reads the extras again, so itemId follows the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_submit_consult, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_ = true;
        // The superclass gets the first chance at the item; only when it reports unhandled is the
        // submit action checked, and any other id returns false.
        boolean superResult_ = super.onOptionsItemSelected(item);
        if (superResult_) {
            result_ = true;
        } else {
            switch (item.getItemId()) {
                case R.id.action_commitrefer:
                    clickOptionItem();
                    break;
                default:
                    result_ = false;
                    break;
            }
        }
        return result_;
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ItemConsultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            // The context is taken from the fragment's activity at construction, so the fragment
            // must be attached by then.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ItemConsultActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Prefers the fragment so the result returns to it; with a context that is not an Activity
         * it falls back to startActivity and no result is delivered.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        /**
         * Stores the id under ITEM_ID_EXTRA, which injectExtras_ reads back as a Long through
         * getSerializable.
         */
        public ItemConsultActivity_.IntentBuilder_ itemId(Long itemId) {
            intent_.putExtra(ITEM_ID_EXTRA, itemId);
            return this;
        }

    }

}
