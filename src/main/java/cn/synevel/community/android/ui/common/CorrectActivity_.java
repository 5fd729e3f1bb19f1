/*
 * Extends CorrectActivity with lifecycle wiring. onCreate reads the type and id extras, sets the
 * application field, and then sets the correction layout. Each setContentView overload hands this
 * activity to onViewChangedNotifier_. onViewChanged binds the radio group and text field before
 * calling init(). The options menu adds a submit action that triggers submitComplain, and
 * IntentBuilder_ writes the extras that injectExtras_ reads.
 */
package cn.synevel.community.android.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CorrectActivity_
        extends CorrectActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Key names shared by IntentBuilder_ and injectExtras_; changing one side without the other
     * loses the value.
     */
    public static final String CORRECT_ID_EXTRA = "cn.synevel.community.android.extra.correct.id";
    public static final String CORRECT_TYPE_EXTRA = "cn.synevel.community.android.extra.correct.type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onViewChangedNotifier_ goes to OnViewChangedNotifier.a before init_ and the parent onCreate, and the
        // returned value is restored right after, bracketing just those steps.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so the parent has finished before any
        // views exist.
        setContentView(R.layout.common_correct_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        this.app = CommunityApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads make the same call after the parent has installed the content,
        // whichever form is used.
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

    public static CorrectActivity_.IntentBuilder_ intent(Context context) {
        return new CorrectActivity_.IntentBuilder_(context);
    }

    public static CorrectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CorrectActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only for the first, non-repeated back key, and only when org.androidannotations.api.SdkVersionHelper.getSdkInt() is below 5, is
        // onBackPressed called. The default handling runs afterwards either way.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be bound before init(). init() attaches the radio listener to
        // radioGroup, and that listener writes to etContent.
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.radioGroup));
        etContent = ((EditText) hasViews.findViewById(R.id.edit_content));
        init();
    }

    private void injectExtras_() {
        // A missing key leaves the field as it was, so correctType stays at its default of
        // BRANCH_SHOP. A key present with a null value sets the field to null.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(CorrectActivity_.CORRECT_TYPE_EXTRA)) {
                this.correctType = extras_.getString(CORRECT_TYPE_EXTRA);
            }
            if (extras_.containsKey(CorrectActivity_.CORRECT_ID_EXTRA)) {
                this.correctID = extras_.getString(CORRECT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are re-read when the intent is replaced, so a later submit uses the new type and
        // id.
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The submit-only menu is inflated first, and then the parent may add its own items.
        inflater.inflate(R.menu.only_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the first chance at each item. Only if it returns false is action_submit
        // handled here, and any other unhandled item returns false.
        boolean result = super.onOptionsItemSelected(item);
        if (!result) {
            switch (item.getItemId()) {
                case R.id.action_submit:
                    submitComplain();
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Fluent builder for an explicit Intent to CorrectActivity_, carrying the type and id extras.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CorrectActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, CorrectActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public CorrectActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A fragment gets the result if one was given, then an Activity context. Any other Context
         * starts without a result, and the request code is dropped.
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
         * A type set here replaces the BRANCH_SHOP default in the launched screen.
         */
        public CorrectActivity_.IntentBuilder_ correctType(String correctType) {
            intent_.putExtra(CorrectActivity_.CORRECT_TYPE_EXTRA, correctType);
            return this;
        }

        public CorrectActivity_.IntentBuilder_ correctID(String correctID) {
            intent_.putExtra(CorrectActivity_.CORRECT_ID_EXTRA, correctID);
            return this;
        }

    }

}
