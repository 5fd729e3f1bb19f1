/*
 * Owns one LocationClient that the constructor registers a listener on, configures and starts;
 * requestLocation starts the client if needed and asks for a fresh fix. The inner listener turns
 * each fix into a district, street and street-number address, with no city and no separators. It
 * saves that address with the coordinates in AddressManager and posts a LocateEvent on the default
 * EventBus. A null fix triggers another request instead.
 */
package cn.synevel.community.android.thirdparty.baidumap;

import android.content.Context;

import cn.synevel.community.android.core.eventbus.LocateEvent;
import cn.synevel.community.android.core.service.AddressManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class BaiduLocationManager {
	public class BaiduLocationListener implements BDLocationListener {
		private Context context;

		public BaiduLocationListener(Context context) {
			this.context = context;
		}

		@Override
		public void onReceivePoi(BDLocation loc) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is answered with an immediate new request, so repeated null results keep
			// the client requesting.
			if (location == null) {
				mLocationClient.requestLocation();
			} else {

				StringBuilder sb = new StringBuilder();
				sb.append(StringUtils.defaultString(location.getDistrict())).append(StringUtils.defaultString(location.getStreet()))
						.append(StringUtils.defaultString(location.getStreetNumber()));
				String currentAddress = sb.toString();
				AddressManager.getInstance().setCurrentPoint(location.getLatitude(), location.getLongitude(),
						currentAddress);

				LocateEvent evt = new LocateEvent(currentAddress, location.getLatitude(), location.getLongitude());
				EventBus.getDefault().post(evt);
			}
		}
	}

	public LocationClient mLocationClient = null;

	/**
	 * The order matters: the listener is registered and the options are set before start, so the
	 * first fix already uses address lookup and bd09ll coordinates.
	 */
	public BaiduLocationManager(Context context) {
		mLocationClient = new LocationClient(context);

		mLocationClient.registerLocationListener(new BaiduLocationListener(context));
		configLocationClient();
		mLocationClient.start();
	}

	void configLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setProdName("居家助手");
		option.setScanSpan(0);
		option.disableCache(false);
		mLocationClient.setLocOption(option);
	}

	public void requestLocation() {
		// Starting only when stopped avoids a second start call; the request itself is always
		// sent.
		if (mLocationClient.isStarted()) {
		} else {
			mLocationClient.start();
		}
		mLocationClient.requestLocation();
	}
}
