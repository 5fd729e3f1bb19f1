package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.widget.ScrollViewNestedListView;
import cn.synevel.community.dto.propertymgmt.Room;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillConfirmActivity_
        extends BillConfirmActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ROOM_EXTRA = "cn.synevel.community.android.extra.room";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.propertymgmt_bill_confirm_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        app = CommunityApplication_.getInstance();
        billListBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static BillConfirmActivity_.IntentBuilder_ intent(Context context) {
        return new BillConfirmActivity_.IntentBuilder_(context);
    }

    public static BillConfirmActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BillConfirmActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() <(Build.VERSION_CODES.ECLAIR))&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textBillAmount = ((TextView) hasViews.findViewById(R.id.text_billAmount));
        textFeeInformation = ((TextView) hasViews.findViewById(R.id.text_feeinformation));
        textGoPay = ((TextView) hasViews.findViewById(R.id.text_gopay));
        mListView = ((ScrollViewNestedListView) hasViews.findViewById(android.R.id.list));
        tvFeeInformation = ((TextView) hasViews.findViewById(R.id.tv_feeinformation));
        View view_text_gopay = hasViews.findViewById(R.id.text_gopay);
        if (view_text_gopay != null) {
            view_text_gopay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BillConfirmActivity_.this.click();
                }
            });
        }
        AdapterView view_list = ((AdapterView) hasViews.findViewById(android.R.id.list));
        if (view_list != null) {
            view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BillConfirmActivity_.this.clickItem(position);
                }
            });
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROOM_EXTRA)) {
                room = ((Room)(extras_.getSerializable(ROOM_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, BillConfirmActivity_.class);
        }



        public IntentBuilder_(Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, BillConfirmActivity_.class);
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

        public BillConfirmActivity_.IntentBuilder_ room(Room room) {
            intent_.putExtra("cn.synevel.community.android.extra.room", room);
            return this;
        }

    }

}
