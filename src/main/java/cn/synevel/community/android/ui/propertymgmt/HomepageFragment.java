/*
 * Shows a property-management home screen (air-quality line, a pinned top notice and an
 * advertisement pager) filled from a HomeInfo fetched for the current community. init() builds a
 * fresh ad adapter and hands the remote processor a sendRequest/renderUi pair. homeInfo caches the
 * last result until a login, logout, room-auth or community-change event clears it and reruns
 * init(). loadGeneration ties each load to the init() call that started it, so a superseded load
 * is dropped. Click handlers open feature screens, and most first pass hasAuth(), which reads the
 * cached privilege and offers login or room authentication when access is refused.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.CommunityChangeEvent;
import cn.synevel.community.android.core.eventbus.UserAuthRoomEvent;
import cn.synevel.community.android.core.eventbus.UserLoginEvent;
import cn.synevel.community.android.core.eventbus.UserLogoutEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.community.android.ui.discovery.PublicPhoneActivity_;
import cn.synevel.community.android.ui.discovery.UtilitiesActivity_;
import cn.synevel.community.android.ui.user.RoomAuthActivity_;
import cn.synevel.community.android.ui.user.UserLoginActivity_;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerAdapter;
import cn.synevel.community.android.widget.viewpager.AdViewPagerIndicator;
import cn.synevel.community.dto.propertymgmt.HomeInfo;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class HomepageFragment extends BaseFragment {

	private static final String TAG = "HomepageFragment";

	AdViewPager mAdViewPager;

	AdViewPagerIndicator mIndicator;

	RelativeLayout adLayout;

	TextView txtAqi;

	RelativeLayout topInfoLayout;

	TextView txtTopInfo;

	View line1;
	View line2;
	ImageView imgLaba;

	CommunityApplication app;

	AdViewPagerAdapter mAdAdapter;

	/**
	 * Cached response read by sendRequest, hasAuth, clickTopInfo and clickAqi; null means nothing
	 * is loaded yet or an event has cleared it.
	 */
	HomeInfo homeInfo;

	/**
	 * Assigned by HomepageFragment_; init() passes it the callbacks that fetch and render
	 * HomeInfo.
	 */
	RemoteServiceProcessor<HomeInfo> businessProcessor;

	/**
	 * Incremented by every init() call, so a load started before a later init() keeps its result
	 * out of the cache and the views.
	 */
	volatile int loadGeneration;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy so the onEvent handlers receive events only
		// between these two calls.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Clearing homeInfo first matters: otherwise sendRequest would return the old cached value
	 * instead of fetching for the new user or community.
	 */
	public void onEvent(UserLogoutEvent event) {
		homeInfo = null;
		init();
	}

	public void onEvent(UserLoginEvent event) {
		homeInfo = null;
		init();
	}

	public void onEvent(UserAuthRoomEvent event) {
		homeInfo = null;
		init();
	}

	public void onEvent(CommunityChangeEvent event) {
		homeInfo = null;
		init();
	}

	void init() {
		mAdViewPager.setAdViewPagerIndicator(mIndicator);
		// The width is sent to the adapter as the string "640"; the height is whatever the pager
		// reports at this moment.
		int width = 640;
		// A new adapter on every call drops the ads of any earlier load until fillUi supplies the
		// new image list.
		mAdAdapter = new AdViewPagerAdapter(getActivity(), mIndicator, "" + width, mAdViewPager.getHeight());
		mAdViewPager.setAdapter(mAdAdapter);
		// Example: the first init() takes generation 1; if an event calls init() again before that
		// fetch ends, loadGeneration becomes 2, so the first load neither caches nor renders its
		// result.
		final int generation = ++loadGeneration;

		businessProcessor.process(getActivity(), false, new DefaultRemoteService<HomeInfo>() {

			@Override
			public HomeInfo sendRequest() {
				// reuse the cached home info until an event clears it
				if (homeInfo != null) {
					return homeInfo;
				} else {
					// Fetches for the tid of the community currently held by the application.
					HomeInfo result = RemoteClientFactory.pmRestClient().getHomeInfo(app.getCommunity().getTid());
					// Only the newest load may fill the cache, so a late reply for an older
					// community or user cannot overwrite it.
					if (generation == loadGeneration) {
						homeInfo = result;
					}
					return result;
				}
			}

			@Override
			public void renderUi(HomeInfo info) {
				// A stale load stops here, leaving both the views and the application copy
				// untouched.
				if (generation != loadGeneration) {
					return;
				}
				if (info != null) {
					fillUi(info);
				}
				// Runs even when info is null, so the application-level copy is replaced by null
				// in that case.
				app.setHomeInfo(info);
			}

			@Override
			public void handleNetworkError(Activity activity) {
				ToastUtil.show(activity, getString(R.string.timeout_msg));
			}
		});
	}

	/**
	 * Each section is shown only when its data is present and hidden otherwise, so a reload with
	 * less data removes what an earlier load displayed.
	 */
	void fillUi(HomeInfo info) {
		if (info.getAirQualityTemp() != null) {
			txtAqi.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			txtAqi.setText("空气质量指数:" + info.getAirQualityTemp().getAqi() + " "
					+ info.getAirQualityTemp().getIndexLevelDesc());
		} else {
			txtAqi.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}

		if (info.getTopInfo() != null) {
			topInfoLayout.setVisibility(View.VISIBLE);
			txtTopInfo.setText(info.getTopInfo().getTitle());
		} else {
			topInfoLayout.setVisibility(View.GONE);
		}

		// A null or empty list hides the whole ad layout; the pager and indicator are only ever
		// switched to visible here.
		if (info.getAdvertisements() != null && info.getAdvertisements().size() > 0) {
			adLayout.setVisibility(View.VISIBLE);
			mAdViewPager.setVisibility(View.VISIBLE);
			mIndicator.setVisibility(View.VISIBLE);
			mAdAdapter.setImageLists(info.getAdvertisements());
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	void clickNotification() {
		if (hasAuth()) {
			Intent intent = new Intent(getActivity(), NotificationListActivity_.class);
			startActivity(intent);
		}
	}

	void clickRepairingService() {
		if (hasAuth()) {
			Intent intent = new Intent(getActivity(), RepairingServiceListActivity_.class);
			startActivity(intent);
		}
	}

	void clickComplaint() {
		if (hasAuth()) {
			Intent intent = new Intent(getActivity(), ComplaintListActivity_.class);
			startActivity(intent);
		}
	}

	void clickBill() {
		if (hasAuth()) {
			Intent intent = new Intent(getActivity(), BillListActivity_.class);
			startActivity(intent);
		}
	}

	void clickTopInfo() {
		if (!hasAuth()) {
			return;
		}
		Intent intent = new Intent(getActivity(), NotificationDetailActivity_.class);
		// hasAuth() returns true only when homeInfo is non-null, so the cached notice is read
		// after that check.
		intent.putExtra("cn.synevel.community.android.extra.notification.id", homeInfo.getTopInfo().getInfoId());
		startActivity(intent);
	}

	/**
	 * This path skips the hasAuth() check. It reads homeInfo directly and does nothing until
	 * homeInfo has been loaded.
	 */
	void clickAqi() {
		if (homeInfo == null) {
			return;
		}
		Intent intent = new Intent(getActivity(), AqiDetailActivity_.class);
		intent.putExtra("aqi", homeInfo.getAirQualityTemp());
		startActivity(intent);
	}

	void clickExpress() {
		if (hasAuth()) {
			Intent intent = new Intent(getActivity(), ExpressActivity_.class);
			startActivity(intent);
		}
	}

	void clickCultureActivity() {
		if (hasAuth()) {
			Intent intent = new Intent(getActivity(), CultureActivityListActivity_.class);
			startActivity(intent);
		}
	}

	void clickExposures() {
		if (hasAuth()) {
			Intent intent = new Intent(getActivity(), ExposuresActivity_.class);
			startActivity(intent);
		}
	}

	/**
	 * No hasAuth() check, so this opens even before homeInfo has loaded.
	 */
	void clickPublicPhone() {
		Intent intent = new Intent(getActivity(), PublicPhoneActivity_.class);
		startActivity(intent);
	}

	void clickPublicMulti() {
		Intent intent = new Intent(getActivity(), UtilitiesActivity_.class);
		startActivity(intent);
	}

	/**
	 * Compared against homeInfo.getPrivilege(); any other value, including null, grants access.
	 */
	private static final String PRIVILEGE_NeedLogin = "NeedLogin";
	private static final String PRIVILEGE_NeedAuth = "NeedAuth";

	/**
	 * Returns true only when homeInfo is loaded and its privilege matches neither constant; each
	 * refusal first shows a dialog.
	 */
	private boolean hasAuth() {
		if (homeInfo == null) {
			return false;
		}
		String privilege = homeInfo.getPrivilege();
		// StringUtils.equals accepts null, so a missing privilege falls through to the final true.
		if (StringUtils.equals(privilege, PRIVILEGE_NeedLogin)) {
			String title = "";
			String msg = "亲，小区住户身份认证通过的用户才可使用本物业功能哦！ ";

			String btnText = "去认证";

			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the user to the login screen.
					Intent intent = new Intent(getActivity(), UserLoginActivity_.class);
					startActivity(intent);
				}
			};

			View.OnClickListener onClickListenerCancel = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			};
			DialogUtils.showCommonDialog(getActivity(), title, msg, btnText, onClickListener, "取消",
					onClickListenerCancel);
			// Returning false keeps the calling click handler from opening its screen.
			return false;
		} else if (StringUtils.equals(privilege, PRIVILEGE_NeedAuth)) {
			String title = "";
			String msg = "亲，小区住户身份认证通过的用户才可使用本物业功能哦！ ";

			String btnText = "去认证";

			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the user to room authentication instead of login.
					Intent intent = new Intent(getActivity(), RoomAuthActivity_.class);
					intent.putExtra("cn.synevel.community.android.extra.parent.activity", 5);
					startActivity(intent);
				}
			};

			View.OnClickListener onClickListenerCancel = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			};
			DialogUtils.showCommonDialog(getActivity(), title, msg, btnText, onClickListener, "取消",
					onClickListenerCancel);
			return false;
		}
		return true;
	}

}
