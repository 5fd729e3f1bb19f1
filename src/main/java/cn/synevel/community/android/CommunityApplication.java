/*
 * Holds process-wide state for the app: network type, bucketed screen density, image-quality
 * preference, session token, signed-in user and room lists, location helpers, and order fields
 * that other screens read and write. onCreate sets up image loading, the map manager, a first
 * location request, crash handling, log level, input validation and sharing. It then queues
 * background loads of the user and property and registers a receiver that keeps curNetworkState
 * current. Most getters build or read their value on first call and cache it in a field; logout
 * clears the session, user and room caches so they are rebuilt after the next login.
 */
package cn.synevel.community.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import cn.synevel.android.common.util.DeviceUtils;
import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.community.android.core.bean.AddressLocal;
import cn.synevel.community.android.core.bean.CommunityRoom;
import cn.synevel.community.android.core.enumeration.OrderPageType;
import cn.synevel.community.android.core.enumeration.RoomRole;
import cn.synevel.community.android.core.remote.BackgroundRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.AddressManager;
import cn.synevel.community.android.persistence.dao.DaoManager;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.persistence.pref.SharedPrefObjectService;
import cn.synevel.community.android.thirdparty.baidumap.BMapManagerInitListener;
import cn.synevel.community.android.thirdparty.baidumap.BaiduLocationManager;
import cn.synevel.community.android.utils.SharedPreferencesUtils;
import cn.synevel.community.android.widget.viewpager.StoreOrderSku2;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.pay.Order;
import cn.synevel.community.dto.propertymgmt.GetCommunityResponse;
import cn.synevel.community.dto.propertymgmt.HomeInfo;
import cn.synevel.community.dto.propertymgmt.Room;
import cn.synevel.community.dto.user.Property;
import cn.synevel.community.dto.user.User;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.mapapi.BMapManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommunityApplication extends Application {
	/*版本和网络信息管理*/
	
	public int curNetworkState; //当前网络状态
	/**
	 * Not the raw display density: imageSettingInit rounds it up to 1.0, 1.5, 2.0 or 3.0.
	 */
	public float density ;//像素密度
	/**
	 * Stays null until onCreate runs imageSettingInit.
	 */
	public Integer imageQualitySetting;//图片质量设置，值为0则为高质量，值为1则为低质量
	
	
	/**
	 * Cached absolute path of the app folder on external storage, filled by getExternalDir.
	 */
	private String externalDir;

	/**
	 * Not assigned in this class; getSessionId and logout dereference it, so it must be set before
	 * either runs.
	 */
	DefaultPrefs_ defaultPrefs;

    /**
     * Created by initBaiduMap during onCreate, so the lazy branch in getMapManager only runs after
     * onTerminate has set it back to null.
     */
    public BMapManager mapManager = null;

	/**
	 * Backs getCommunity and setCommunity; like defaultPrefs, it must be set before those calls
	 * because this class never assigns it.
	 */
	SharedPrefObjectService sharedPrefObjectService;

	private String deviceId;

	/**
	 * In-memory copy of the selected community; re-read from stored preferences whenever it is
	 * null.
	 */
	private Community community;

	private AddressManager addressManager;
	private BaiduLocationManager baiduLocationManager;

	private DaoManager daoManager;

	/**
	 * Cached token; null or blank makes getSessionId read the stored value again.
	 */
	private String sessionToken;
	public User myInfo;
	/**
	 * Built together with myOwnRooms and myInhabitRooms by getAllMyRooms; null means not built
	 * yet.
	 */
	public List<CommunityRoom> myRooms;
	public List<CommunityRoom> myOwnRooms;//我拥有的房间，即我是业主而非租客的房间, 不排除同时也是租客
	public List<CommunityRoom> myInhabitRooms;//我入住的房间，我是租客

	public List<Context> payActivity = new ArrayList<Context>();

	public Order mOrder;
	public int roomId = 0;//selected room id when order
    public List<Community> mProductCommunties;
    public StoreOrderSku2 mStoreInfo;
    public OrderPageType mOrderPageType;

    public String getuiClientId = null;//记录个推cid

    public Property mProperty = new Property();
	
	public String getExternalDir() {
		// The mkdirs result is not checked, so the path is cached and returned even if the folder
		// could not be created.
		if (StringUtils.isBlank(externalDir)) {
			File external = new File(Environment.getExternalStorageDirectory(), "cn.synevel.community.android");
			if (!external.exists()) {
				external.mkdirs();
			}
			externalDir = external.getAbsolutePath();
		}
		return externalDir;
	}

	public DaoManager getDaoManager() {
		// Created on first call and the same instance is returned afterwards.
		if (daoManager == null) {
			daoManager = new DaoManager(this);
		}
		return daoManager;
	}

	public BaiduLocationManager getBaiduLocationManager() {
		// onCreate already creates one, so this branch only runs while the field is still null.
		if (baiduLocationManager == null) {
			baiduLocationManager = new BaiduLocationManager(getApplicationContext());
		}
		return baiduLocationManager;
	}

    public BMapManager getMapManager() {
        if (mapManager == null) {
            mapManager = new BMapManager(this);
            mapManager.init(new BMapManagerInitListener(getApplicationContext()));
        }
        return mapManager;
    }

	public String getDeviceIdentifier() {
		// A null or blank id triggers a lookup; if the lookup also gives a blank value, the next
		// call looks it up again.
		if (StringUtils.isBlank(deviceId)) {
			deviceId = DeviceUtils.getDeviceId(this);
		}
		return deviceId;
	}

	/**
	 * 获得全部的房间，包括租客和非租客
	 * @return
	 */
	public List<CommunityRoom> getAllMyRooms() {
		// Once built, the cached list is returned even if myInfo is later reloaded; only logout
		// clears it.
		if (myRooms != null) {
			return myRooms;
		}
		// Returns null rather than an empty list and caches nothing, so a later call retries once
		// user data has loaded.
		if (myInfo == null || myInfo.getCommunities() == null || myInfo.getCommunities().size() == 0) {
			return null;
		}
		myRooms = new ArrayList<CommunityRoom>();
		myOwnRooms = new ArrayList<CommunityRoom>();
		myInhabitRooms = new ArrayList<CommunityRoom>();
		for (Community community: myInfo.getCommunities()) {
			if (community.getRooms() == null) {
				continue;
			}
			for (Room room: community.getRooms()) {
				myRooms.add(new CommunityRoom(community, room));
				// A room whose role equals RoomRole.OWNER.v goes to myOwnRooms; any other role,
				// including null, goes to myInhabitRooms. For example, community A with rooms r1
				// (owner) and r2 (other role) gives myRooms [A/r1, A/r2], myOwnRooms [A/r1] and
				// myInhabitRooms [A/r2]. Each list gets its own CommunityRoom wrapper.
				if (StringUtils.equals(room.getRole(), RoomRole.OWNER.v)) {
					myOwnRooms.add(new CommunityRoom(community, room));
				} else {
					myInhabitRooms.add(new CommunityRoom(community, room));
				}
			}
		}
		return myRooms;
	}

	/**
	 * Returns the room list of the first community whose tid matches, as stored, so it may be
	 * null. Also returns null when no user or communities are loaded or nothing matches.
	 */
	public List<Room> getMyRooms(int communityTid) {
		if (myInfo == null) {
			return null;
		}
		if (myInfo.getCommunities() == null || myInfo.getCommunities().size() == 0) {
			return null;
		}
		for (Community community: myInfo.getCommunities()) {
			if (community.getTid() == communityTid) {
				return community.getRooms();
			}
		}
		return null;
	}

	/**
	 * Takes index 0 from the first matching community that has rooms; a match with no rooms lets
	 * the loop go on to later matches.
	 */
	public Room getDefaultRoom(int communityTid) {
		if (myInfo == null) {
			return null;
		}
		if (myInfo.getCommunities() == null || myInfo.getCommunities().size() == 0) {
			return null;
		}
		for (Community community: myInfo.getCommunities()) {
			if (community.getTid() == communityTid) {
				if (community.getRooms() != null && community.getRooms().size() > 0) {
					return community.getRooms().get(0);
				}
			}
		}
		return null;
	}

	/**
	 * Reads the stored community while the field is null; if none is stored, it stays null and is
	 * read again on the next call.
	 */
	public Community getCommunity() {
		if (community == null) {
			community = sharedPrefObjectService.getCommunity();
		}
		return community;
	}

	/**
	 * Stores the community first and then updates the field, so the stored and cached copies stay
	 * the same.
	 */
	public void setCommunity(Community community) {
		sharedPrefObjectService.putCommunity(community);
		this.community = community;
	}

	/**
	 * After logout the stored token is an empty string, so this keeps returning a blank value
	 * until a new token is stored.
	 */
	public String getSessionId() {
		if (StringUtils.isBlank(sessionToken)) {
			sessionToken = defaultPrefs.sessionToken().get();
		}
		return sessionToken;
	}

	/**
	 * Clears the cached and stored token, the user and all three room caches; community, mProperty
	 * and the order fields are left as they are.
	 */
	public void logout() {
		sessionToken = null;
		defaultPrefs.sessionToken().put("");
		myInfo = null;
		myRooms = null;
		myOwnRooms = null;
		myInhabitRooms = null;
	}

	/**
	 * Activities registered through addActivity, which onTerminate finishes.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Drops activities that are already finishing before adding the new one, so the list does not
	 * keep closed screens; duplicates are not checked.
	 */
	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

    public UMSocialService umengSocialService; //朋友用来分享功能

    /**
     * Sets up two loaders in turn: the library's global ImageLoader, then the app's own
     * ImageLoader with a default drawable.
     */
    public static void initImageLoader(Context context) {
        // display options and configuration of the shared image loader
        DisplayImageOptions options =  new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per image in memory. The disc
        // cache holds 100 * 1024 * 1024 = 104,857,600 bytes under MD5-named files. LIFO order
        // starts the most recently requested image first, and the RGB_565 options use 2 bytes per
        // pixel instead of 4.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .discCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .discCacheExtraOptions(480, 800,Bitmap.CompressFormat.PNG, 70,null)
                .build();


// Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		// The app's wrapper loader gets R.drawable.default_image as its default image.
		ImageLoader.getInstance().init(context, R.drawable.default_image);
    }

	/**
	 * loadUserInfo is queued before netWorkInfoInit and imageSettingInit, so density,
	 * imageQualitySetting and curNetworkState are set only after the user requests have been
	 * handed to the processors.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		initImageLoader(getApplicationContext());

        initBaiduMap();

		addressManager = AddressManager.getInstance();
		// Replaces any instance getBaiduLocationManager may already have made, and asks for a
		// location straight away.
		baiduLocationManager = new BaiduLocationManager(getApplicationContext());
		baiduLocationManager.requestLocation();

		setOverflowAlways();

		// 全局异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);

		// Called only so the external folder is created at startup.
		getExternalDir();

        MobclickAgent.updateOnlineConfig(getApplicationContext());

		// The two literals never match, so this branch always sets the level to NONE.
		if ("debug".equals("release")) {
			Logger.setLevel(Logger.Level.DEBUG);
		} else {
			Logger.setLevel(Logger.Level.NONE);
		}

		InputValidator.getInstance().setErrorMode(InputValidator.ErrorMode.TEXT_ERROR);

        umengSocialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

		loadUserInfo();

		// 网络状态初始化
		netWorkInfoInit();
		imageSettingInit();
	}

	/**
	 * Reads the current network type once, then registers a receiver that stays registered for the
	 * life of the application.
	 */
	void netWorkInfoInit(){
		curNetworkState = checkNetwork();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(new CheckNetStateRecevicer(), intentFilter);
	}

	void imageSettingInit(){

		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		// Rounds up to the next bucket: for example 0.75 becomes 1.0, 1.33 becomes 1.5, and 2.625
		// becomes 3.0.
		if(dm.density <= 1.0f){
			density = 1.0f;
		}else if(dm.density <= 1.5){
			density = 1.5f;
		}else if(dm.density <= 2.0){
			density = 2.0f;
		}else{
			density = 3.0f;
		}
		
		//0是高清图片模式，
		//1是低清图片模式
		imageQualitySetting=(Integer)SharedPreferencesUtils.getParam(this, "imageQualitySetting", -1);
		// -1 is the default returned when the key is absent, so the first run stores 0 (high
		// quality) for later starts.
		if(imageQualitySetting==-1){
			imageQualitySetting=0;
			SharedPreferencesUtils.setParam(this, "imageQualitySetting", imageQualitySetting);
		}
	}
	
	public void loadUserInfo() {
		// Does nothing without a session token. myInfo and mProperty are assigned inside
		// sendRequest, and myRooms is not cleared here, so getAllMyRooms keeps rooms built from an
		// earlier myInfo until logout.
		if (!StringUtils.isNotBlank(getSessionId())) {
			return;
		}
		businessProcessor.process(this, new BackgroundRemoteService<User>() {
			@Override
			public User sendRequest() {
				myInfo = RemoteClientFactory.userRestClient().getMyinfoV2();
				return myInfo;
			}
		});
		processor.process(this, new BackgroundRemoteService<Property>() {
			@Override
			public Property sendRequest() {
				mProperty = RemoteClientFactory.userRestClient().getProperty();
				return mProperty;
			}
		});
	}

	/**
	 * None of these processors, nor homeInfo, is assigned in this class; loadUserInfo uses
	 * businessProcessor and processor, so both must be set before onCreate calls it.
	 */
	RemoteServiceProcessor businessProcessor;

	RemoteServiceProcessor<GetCommunityResponse> getCommunityResponseBusinessProcessor;

	RemoteServiceProcessor<Property> processor;

	private HomeInfo homeInfo;

	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
	 * action bar shows an overflow menu even on devices with a hardware menu key. Any failure,
	 * such as the field being absent, is ignored.
	 */
	void setOverflowAlways() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}
	}

	/**
	 * Always builds a new manager, unlike getMapManager, which reuses an existing one.
	 */
	void initBaiduMap(){
		mapManager = new BMapManager(this);
		mapManager.init(new BMapManagerInitListener(getApplicationContext()));
	}

	public AddressLocal getCurrentLocation() {
		// addressManager is set in onCreate, so calling this earlier dereferences null.
		return addressManager.getCurrentLocationAddress(this);
	}

	public AddressLocal getCurrentSelectedLocation() {
		return addressManager.getAddressSelected();
	}

	public void setCurrentPoint(double latitude,double lontitude,String address) {
		addressManager.setCurrentPoint(latitude,lontitude,address);
	}

    public void setCurrentPoint(String address) {
        addressManager.setCurrentPoint(address);
    }

    //获取经纬度
    public String getLatLon(){
        String latLon;
        AddressLocal addressLocal = getCurrentLocation();
        AddressLocal addressSelected = getCurrentSelectedLocation();

        // A user-selected address takes priority over the device location; the result is an empty
        // string when neither is known.
        if(addressSelected != null){
            latLon = addressSelected.getLatLon();
        }else if(addressLocal != null){
            latLon = addressLocal.getLatLon();
        }else {
            latLon = "";
        }
        return latLon;
    }

    public boolean isCurrentPhysicalAddress(){
        AddressLocal addressLocal = getCurrentLocation();
        AddressLocal addressSelected = getCurrentSelectedLocation();

        // True only when both addresses exist and AddressLocal.equals says they match.
        if(addressLocal != null && addressSelected != null){
            return addressLocal.equals(addressSelected);
        }

        return false;
    }

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Finishes every tracked activity and releases the map manager before killing its own
		// process.
		for (Activity activity : activities) {
			activity.finish();
		}
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

	public PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			// Returns null after logging if the lookup fails, so callers must handle null.
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("", "", e);
		}
		return pi;
	}

	public HomeInfo getHomeInfo() {
		return homeInfo;
	}
	
	public void setHomeInfo(HomeInfo info){
		homeInfo = info;
	}
	
	int checkNetwork(){
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
		// Returns the active network's type constant, such as ConnectivityManager.TYPE_WIFI, or -1
		// when there is no ConnectivityManager or no active network.
		return activeNetwork != null ? activeNetwork.getType() : -1;
	}
	
	private class CheckNetStateRecevicer extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; the new value comes from the active network rather than
			// from the intent extras.
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				curNetworkState = checkNetwork(); //更新网络状态
			}
		}
		
	}

}
