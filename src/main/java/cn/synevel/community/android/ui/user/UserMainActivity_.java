/*
 * Adds dependency setup and view binding to UserMainActivity. onCreate sets the application
 * instance and the user processor, runs the base onCreate, then inflates user_main_activity. Each
 * setContentView overload passes this activity to the notifier, which leads to onViewChanged. That
 * method looks up the text, image and grid views and attaches click listeners that forward to the
 * base click methods. It also wires item clicks on the owner-room grid to clickRoom, and calls
 * init last so that init sees every field set. IntentBuilder_ builds and starts the Intent for
 * this class from a Context or a support Fragment.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.core.bean.CommunityRoom;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserMainActivity_
    extends UserMainActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Each instance has its own notifier. It receives this activity after every content change so
     * that onViewChanged runs against the new view tree.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed during init_ and super.onCreate. The notifier
        // returned here, the one current before this call, is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the views exist and init runs only from this
        // point.
        setContentView(cn.synevel.community.android.R.layout.user_main_activity);
    }

    /**
     * app and userBusinessProcessor must be set before init, because init and loadData read them
     * as soon as the views are bound.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        app = CommunityApplication_.getInstance();
        userBusinessProcessor = RemoteServiceProcessor_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies with this activity, so replacing the content repeats the view
        // binding and the call to init.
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

    public static UserMainActivity_.IntentBuilder_ intent(Context context) {
        return new UserMainActivity_.IntentBuilder_(context);
    }

    public static UserMainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UserMainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This block runs only when OnViewChangedListener.a() returns a value below 5. A first back press (repeat
        // count 0) then calls onBackPressed, and repeats are skipped. The default handling below
        // still runs in every case.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tv_review and tv_favorite are stored as fields here and looked up again below to attach
        // their listeners. One view serves as both the display field and the click target.
        tvReview = ((TextView) hasViews.findViewById(cn.synevel.community.android.R.id.tv_review));
        gvRoom = ((GridView) hasViews.findViewById(cn.synevel.community.android.R.id.gv_owner_rooms));
        tvUserName = ((TextView) hasViews.findViewById(cn.synevel.community.android.R.id.user_name_tv));
        ivPortrait = ((ImageView) hasViews.findViewById(cn.synevel.community.android.R.id.iv_portrait));
        tvFavorite = ((TextView) hasViews.findViewById(cn.synevel.community.android.R.id.tv_favorite));
        gvHabitantRoom = ((GridView) hasViews.findViewById(cn.synevel.community.android.R.id.gv_rooms));
        // Each click target is wired only when the layout contains its id; a missing view is
        // skipped silently.
        View viewFavorite = hasViews.findViewById(cn.synevel.community.android.R.id.tv_favorite);
        if (viewFavorite!= null) {
            viewFavorite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickMyFavorite();
                }

            });
        }
        View viewUser_layout = hasViews.findViewById(cn.synevel.community.android.R.id.user_layout);
        if (viewUser_layout!= null) {
            viewUser_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickUserInfo();
                }

            });
        }
        // This row gets its listener even when init hides it because online pay is off; a hidden
        // view cannot be tapped.
        View viewTv_paymentrecord = hasViews.findViewById(cn.synevel.community.android.R.id.tv_paymentrecord);
        if (viewTv_paymentrecord!= null) {
            viewTv_paymentrecord.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickMyPayed();
                }

            });
        }
        View viewTv_add_owner_room = hasViews.findViewById(cn.synevel.community.android.R.id.tv_add_owner_room);
        if (viewTv_add_owner_room!= null) {
            viewTv_add_owner_room.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickOwnerAddRoom();
                }

            });
        }
        View viewTv_add_inhabitant = hasViews.findViewById(cn.synevel.community.android.R.id.tv_add_inhabitant);
        if (viewTv_add_inhabitant!= null) {
            viewTv_add_inhabitant.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickInhabitantAddRoom();
                }

            });
        }
        View viewTv_my_asset = hasViews.findViewById(cn.synevel.community.android.R.id.tv_my_asset);
        if (viewTv_my_asset!= null) {
            viewTv_my_asset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickAsset();
                }

            });
        }
        View viewTv_myorders = hasViews.findViewById(cn.synevel.community.android.R.id.tv_myorders);
        if (viewTv_myorders!= null) {
            viewTv_myorders.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickMyOrder();
                }

            });
        }
        View viewTv_review = hasViews.findViewById(cn.synevel.community.android.R.id.tv_review);
        if (viewTv_review!= null) {
            viewTv_review.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickMyReviews();
                }

            });
        }
        // The tv_my_shopping_cat row forwards to clickhoppingCat, which opens the shopping cart.
        View viewTv_my_shopping_cat = hasViews.findViewById(cn.synevel.community.android.R.id.tv_my_shopping_cat);
        if (viewTv_my_shopping_cat!= null) {
            viewTv_my_shopping_cat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickhoppingCat();
                }

            });
        }
        // Only the owner-room grid gets an item listener in this method. The inhabitant grid,
        // gv_rooms, has none here.
        View viewOwner_rooms = hasViews.findViewById(cn.synevel.community.android.R.id.gv_owner_rooms);
        if (viewOwner_rooms!= null) {
            ((AdapterView<? > ) viewOwner_rooms).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<? > parent, View view, int position, long id) {
                    // The item comes from the grid's own adapter, so this cast needs the adapter
                    // to return CommunityRoom objects. RoomAdapter is the adapter installed by
                    // initUI.
                    CommunityRoom item = ((CommunityRoom) parent.getAdapter().getItem(position));
                    clickRoom(item);
                }

            });
        }
        // init runs after all fields and listeners exist. It may finish the activity straight away
        // when there is no session.
        init();
    }

    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            fragmentSupport_ = fragmentSupport;
            // The Context is the fragment's host activity, taken once at construction.
            context_ = fragmentSupport.getActivity();
            intent_ = new Intent(context_, UserMainActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public UserMainActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            // Always starts from the stored Context, even when the builder was made from a
            // fragment.
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A fragment is preferred so the result returns to it. Failing that, an Activity
            // context starts for a result; any other Context gets a plain start and requestCode is
            // dropped.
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

    }

}
