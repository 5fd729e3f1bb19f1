/*
 * Shows the personal-centre screen. init checks for a session and hides the payment-record entries
 * when the community's online pay flag is not true. It then loads the user and room data and
 * registers for bus events. loadData fetches the user remotely only when app.myInfo is empty and
 * caches it on the application. initUI renders the portrait, the name and two room grids from the
 * application's cached lists. The click methods each open another activity, and both onEvent
 * handlers rerun loadData.
 */
package cn.synevel.community.android.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.CommunityRoom;
import cn.synevel.community.android.core.eventbus.UserAuthRoomEvent;
import cn.synevel.community.android.core.eventbus.UserMainRefreshEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.mall.ShoppingCartActivity_;
import cn.synevel.community.dto.user.User;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人中心
 *
 */
public class UserMainActivity extends BaseActionBarActivity {

    /**
     * Application state read by every load. myInfo, myRooms, myOwnRooms and myInhabitRooms on it
     * act as caches for initUI.
     */
    CommunityApplication app;

    TextView tvUserName;

    TextView tvReview;

    TextView tvFavorite;

    ImageView ivPortrait;

    GridView gvRoom;

    GridView gvHabitantRoom;

    RemoteServiceProcessor<User> userBusinessProcessor;

    private RoomAdapter ownRoomAdapter, inhabitRoomAdapter;

    /**
     * A blank session id ends the activity with a toast, and the bus registration is skipped. The
     * onEvent handlers then never fire for that instance.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (StringUtils.isBlank(app.getSessionId())) {
            ToastUtil.show(UserMainActivity.this, "你还没有登录，请先登录！");
            finish();
        } else {
            // A null flag and a false flag both hide the payment-record row and its divider line.
            if(app.getCommunity().getDredgeOnlinePay() == null || ! app.getCommunity().getDredgeOnlinePay()){
                findViewById(R.id.tv_paymentrecord).setVisibility(View.GONE);
                findViewById(R.id.line_paymentrecord).setVisibility(View.GONE);
            }
            loadData();
            EventBus.getDefault().register(this);
        }
    }

    private void loadData() {
        // With myInfo already cached, no request is made and initUI runs at once. Otherwise
        // sendRequest stores the fetched user into app.myInfo before renderUi calls initUI. initUI
        // reads that field, not the user passed to renderUi.
        if (app.myInfo == null) {
            userBusinessProcessor.process(this, false, new DefaultRemoteService<User>() {
                @Override
                public User sendRequest() {
                    app.myInfo = RemoteClientFactory.userRestClient().getMyinfoV2();
                    return app.myInfo;
                }

                @Override
                public void renderUi(User user) {
                    initUI();
                }
            });
        } else {
            initUI();
        }
    }

    final void initUI() {
        // A null myInfo here, for example after a fetch that returned nothing, closes the screen
        // with the login prompt.
        if (app.myInfo == null) {
            ToastUtil.show(UserMainActivity.this, "你还没有登录，请先登录！");
            finish();
        } else {
            // 设置头像
            if (StringUtils.isNotBlank(app.myInfo.getPortrait())) {
                // Display options are built with the user_default_portrait drawable, then used to
                // load the portrait URL into ivPortrait.
                com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnLoading(R.drawable.user_default_portrait)
                        .build();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(app.myInfo.getPortrait(), ivPortrait, options);
            }
            tvUserName.setText(app.myInfo.getUsername());
            // When myRooms is still null, getAllMyRooms is called before the adapters read
            // myOwnRooms and myInhabitRooms.
            if (app.myRooms == null) {
                app.getAllMyRooms();
            }
            // New adapters are built on every call, so each reload replaces what both grids show.
            ownRoomAdapter = new RoomAdapter(this, app.myOwnRooms);
            inhabitRoomAdapter = new RoomAdapter(this, app.myInhabitRooms);

            gvRoom.setAdapter(ownRoomAdapter);
            gvHabitantRoom.setAdapter(inhabitRoomAdapter);
        }
    }

    void clickRoom(final CommunityRoom room) {
        // A room whose inhabitants list is null or empty is ignored. Otherwise the room is passed
        // as an extra to the inhabitant list screen.
        if (room.inhabitants != null && room.inhabitants.size() > 0) {
                Intent intent = new Intent(UserMainActivity.this, InhabitantListActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.room", room);
                startActivity(intent);
        }

    }

    void clickUserInfo() {
        Intent intent = new Intent(UserMainActivity.this, UserInfoActivity_.class);
        startActivity(intent);
    }

    void clickMyFavorite() {
        Intent intent = new Intent(UserMainActivity.this, UserMyFavoritesActivity_.class);
        startActivity(intent);
    }

    void clickMyReviews() {
        Intent intent = new Intent(UserMainActivity.this, UserBranchShopReviewsListActivity_.class);
        startActivity(intent);
    }

    void clickOwnerAddRoom() {
        Intent intent = new Intent(UserMainActivity.this, RoomAuthActivity_.class);
        // 4 separates this owner entry from clickInhabitantAddRoom, which sends 5 under the same
        // key.
        intent.putExtra("cn.synevel.community.android.extra.parent.activity", 4);
        startActivity(intent);
    }

    void clickInhabitantAddRoom() {
        Intent intent = new Intent(UserMainActivity.this, RoomAuthActivity_.class);
        intent.putExtra("cn.synevel.community.android.extra.parent.activity", 5);
        startActivity(intent);
    }

    void clickMyPayed() {
        Intent intent = new Intent(UserMainActivity.this, UserPaymentRecordActivity_.class);
        startActivity(intent);
    }

    void clickMyOrder() {
        Intent intent = new Intent(UserMainActivity.this, UserMyOrdersActivity_.class);
        startActivity(intent);
    }

    void clickhoppingCat() {
        Intent intent = new Intent(UserMainActivity.this, ShoppingCartActivity_.class);
        startActivity(intent);
    }

    void clickAsset() {
        Intent intent = new Intent(UserMainActivity.this, UserMyAssetActivity_.class);
        startActivity(intent);
    }

    /**
     * Delivered by the event bus after the registration in init. A room auth has already dropped
     * the cached user; a refresh (an inhabitant removed) drops it here, so both reload it.
     */
    public void onEvent(UserAuthRoomEvent event) {
        loadData();
    }

    public void onEvent(UserMainRefreshEvent event) {
        app.myInfo = null;
        app.myRooms = null;
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
