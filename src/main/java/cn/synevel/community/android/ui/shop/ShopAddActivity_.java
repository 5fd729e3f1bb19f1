/*
 * Builds and runs the shop add/edit screen on top of ShopAddActivity: it reads a BranchShop and an
 * int mode from the launching Intent, injects the application and remote processor, then binds the
 * layout's edit fields and click handlers before calling init(). onCreate calls init_ first, then
 * the parent onCreate, then setContentView, and every setContentView overload hands this activity
 * to onViewChangedNotifier_. Menu submit, result code 0 and the nested IntentBuilder_ connect the
 * screen to its callers, which pass data in through the same extra keys that injectExtras_ reads.
 */
package cn.synevel.community.android.ui.shop;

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

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.MyEditText;
import cn.synevel.community.dto.shop.BranchShop;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopAddActivity_
    extends ShopAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key strings as the literals used by injectExtras_ and IntentBuilder_, so callers may
     * use either.
     */
    public final static String BRANCH_SHOP_EXTRA = "cn.synevel.community.android.extra.branch.shop";
    public final static String MODE_EXTRA = "cn.synevel.community.android.extra.shop.edit.mode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is kept and passed back to OnViewChangedNotifier.a right after super.onCreate, so
        // the swap covers only init_ and the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so branchShop, mode, app and businessProcessor are already
        // set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.shop_add_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);

        // Extras are read before the services are fetched; neither step depends on the other.
        injectExtras_();

        app = cn.synevel.community.android.CommunityApplication_.getInstance();
        businessProcessor = cn.synevel.community.android.core.remote.RemoteServiceProcessor_.getInstance_(this);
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

    public static ShopAddActivity_.IntentBuilder_ intent(Context context) {
        return new ShopAddActivity_.IntentBuilder_(context);
    }

    public static ShopAddActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShopAddActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed only on its first press (repeat count 0) and
        // only when org.androidannotations.api.SdkVersionHelper.getSdkInt() returns less than 5; default key handling still runs
        // afterwards.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type; a view absent from the layout leaves its field
        // null.
        editIntro = ((MyEditText) hasViews.findViewById(R.id.intro_edit));
        editCat = ((EditText) hasViews.findViewById(R.id.cat_edit));
        editBDate = ((EditText) hasViews.findViewById(R.id.bdate_edit));
        editName = ((MyEditText) hasViews.findViewById(R.id.name_edit));
        editBTime = ((EditText) hasViews.findViewById(R.id.btime_edit));
        editAddress = ((MyEditText) hasViews.findViewById(R.id.address_edit));
        editPhone = ((MyEditText) hasViews.findViewById(R.id.phone_edit));
        {
            // The date, category and time fields take clicks and open pickers; a view that is
            // missing gets no listener.
            View view = hasViews.findViewById(R.id.bdate_edit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopAddActivity_.this.selectBusinessDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cat_edit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopAddActivity_.this.clickCat();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btime_edit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShopAddActivity_.this.selectBusinessTime();
                    }

                }
                );
            }
        }
        // Called last, so init() sees every field assigned above.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, the field keeps its earlier value; after setIntent, a
        // new Intent without a key leaves the old value in place.
        if (extras_!= null) {
            if (extras_.containsKey("cn.synevel.community.android.extra.branch.shop")) {
                branchShop = ((BranchShop) extras_.getSerializable("cn.synevel.community.android.extra.branch.shop"));
            }
            if (extras_.containsKey("cn.synevel.community.android.extra.shop.edit.mode")) {
                mode = extras_.getInt("cn.synevel.community.android.extra.shop.edit.mode");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so branchShop and mode follow the replacement Intent.
        injectExtras_();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The parent gets the item first; submit() runs only when the parent returns false and the
        // id is action_submit, and any other unhandled id returns false.
        if (!super.onOptionsItemSelected(item)) {
            int id = item.getItemId();
            if (id == R.id.action_submit) {
                submit();
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 0 reaches onResult, e.g. startForResult(0) then a returning child
            // gives onResult(resultCode, data); other codes are ignored here.
            case  0 :
                onResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Fluent builder whose setters put extras under the keys injectExtras_ reads, e.g.
     * intent(ctx).branchShop(s).mode(1).start().
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super();
            context_ = context;
            intent_ = new Intent(context, ShopAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super();
            fragment_ = fragment;
            // The fragment's activity becomes the context for the Intent and for start().
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ShopAddActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ShopAddActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier instead of adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment launch goes through the fragment so the result returns to it; a context
            // that is not an Activity falls back to startActivity, and requestCode is then
            // dropped.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent_, requestCode);
            } else {
                if (context_ instanceof Activity) {
                    ((Activity) context_).startActivityForResult(intent_, requestCode);
                } else {
                    context_.startActivity(intent_);
                }
            }
        }

        /**
         * @see cn.synevel.community.android.ui.shop.ShopAddActivity#branchShop
         */
        public ShopAddActivity_.IntentBuilder_ branchShop(BranchShop branchShop) {
            // BranchShop is stored with putExtra and read back with getSerializable, so it travels
            // as a Serializable.
            intent_.putExtra("cn.synevel.community.android.extra.branch.shop", branchShop);
            return this;
        }

        /**
         * @see cn.synevel.community.android.ui.shop.ShopAddActivity#mode
         */
        public ShopAddActivity_.IntentBuilder_ mode(int mode) {
            intent_.putExtra("cn.synevel.community.android.extra.shop.edit.mode", mode);
            return this;
        }

    }

}
