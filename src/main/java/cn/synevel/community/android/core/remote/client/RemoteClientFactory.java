/*
 * Builds the app's Retrofit clients, one per backend area. getRestAdapter resolves an area name
 * against the configured server base URL. It wires in the Jackson converter, an OkHttp client with
 * connect and read timeouts, and a shared interceptor that adds session and device headers to each
 * request. Each public factory method names its area and creates the matching interface from a
 * fresh adapter; its no-argument twin passes 0, which selects the default connect timeout. Nothing
 * is cached, so every call builds a new OkHttp client and adapter.
 */
package cn.synevel.community.android.core.remote.client;

import android.content.pm.PackageInfo;
import android.os.Build;

import cn.synevel.android.common.text.PathUtil;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.core.config.Config;
import cn.synevel.community.android.core.remote.JacksonConverter;

import com.squareup.okhttp.OkHttpClient;

import org.apache.commons.lang3.StringUtils;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RemoteClientFactory {
    //5s
    private static final int TIMEOUT_CONN = 5;
    //20s
    private static final int READ_CONN = 20;
    /**
     * One interceptor instance is shared by all adapters. It reads the application singleton on
     * each request, so the headers reflect the current session and not the one that existed when
     * the adapter was created.
     */
    static RequestInterceptor headerInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // sessionId and getui-cid are added only when non-empty, so requests made before these
            // values exist carry neither header.
            if (StringUtils.isNotEmpty(CommunityApplication_.getInstance().getSessionId())) {
                request.addHeader("sessionId", CommunityApplication_.getInstance().getSessionId());
            }
            if (StringUtils.isNotEmpty(CommunityApplication_.getInstance().getuiClientId)) {
                request.addHeader("getui-cid", CommunityApplication_.getInstance().getuiClientId);
            }

            // Any exception while reading the device ID or package info silently ends this block;
            // headers already added stay, and the request still goes out.
            try {
                // 手机识别号
                request.addHeader("kkou-device-id", CommunityApplication_.getInstance().getDeviceIdentifier());

                // 添加请求来自android客户端，客户端版本号等信息
                PackageInfo packageInfo = CommunityApplication_.getInstance().getPackageInfo();
                // Example: versionName "2.1" with BRAND "acme" and MODEL "X1" gives User-Agent
                // "Android 2.1 (acme X1)".
                request.addHeader("User-Agent", "Android " + packageInfo.versionName + " (" + Build.BRAND + " " + Build.MODEL + ")");
                request.addHeader("app-version", packageInfo.versionName);
            } catch (Exception ee) {
            }
        }
    };


    /**
     * Creates a new client on each call. A timeout of 0 or below falls back to the 5-second
     * connect default, and the read timeout is always 20 seconds: 0 gives 5s/20s, and 10 gives
     * 10s/20s.
     */
    private static OkHttpClient getOkHttpClient(int timeout) {
        OkHttpClient client = new OkHttpClient();
        if (timeout <= 0) {
            client.setConnectTimeout(TIMEOUT_CONN, TimeUnit.SECONDS);
        } else {
            client.setConnectTimeout(timeout, TimeUnit.SECONDS);
        }
        client.setReadTimeout(READ_CONN, TimeUnit.SECONDS);
        return client;
    }

    /**
     * apiPath is either a full URL, used as given, or an area name joined onto the server base
     * URL. The check is only a startsWith("http") prefix test, so https URLs also pass through
     * unchanged.
     */
    public static RestAdapter getRestAdapter(final String apiPath, final int timeout) {
        String endpoint = apiPath;
        if (!endpoint.startsWith("http")) {
            endpoint = PathUtil.joinPath(Config.getServerBaseUrl(), apiPath);
        }
        //注意这些URL是没有/的，需要注意
        RestAdapter ra = new RestAdapter.Builder()
                .setConverter(new JacksonConverter())
                .setEndpoint(endpoint)
                .setClient(new OkClient(getOkHttpClient(timeout)))
                .setRequestInterceptor(headerInterceptor)
                .build();
        if ("debug".equals("release")) {
            ra.setLogLevel(RestAdapter.LogLevel.FULL);
        } else {
            ra.setLogLevel(RestAdapter.LogLevel.NONE);
        }
        return ra;
    }

    /**
     * Every factory method below follows this pattern: an area name (or, for preferential, the
     * gateway URL constant) plus a connect timeout in seconds.
     */
    public static PropertyMgmtRestClient pmRestClient(final int timeout) {
        return getRestAdapter("propertymgmt", timeout).create(PropertyMgmtRestClient.class);
    }

    /**
     * Passes 0, so the connect timeout falls back to 5 seconds.
     */
    public static PropertyMgmtRestClient pmRestClient() {
        return pmRestClient(0);
    }

    public static PreferentialRestClient preferentialRestClient(final int timeout) {
        return getRestAdapter(Config.GATEWAY_SERVER_URL, timeout).create(PreferentialRestClient.class);
    }

    public static PreferentialRestClient preferentialRestClient() {
        return preferentialRestClient(0);
    }

    public static UserRestClient userRestClient(final int timeout) {
        return getRestAdapter("user", timeout).create(UserRestClient.class);
    }

    public static UserRestClient userRestClient() {
        return userRestClient(0);
    }

    public static SystemRestClient systemRestClient(final int timeout) {
        return getRestAdapter("system", timeout).create(SystemRestClient.class);
    }

    public static SystemRestClient systemRestClient() {
        return systemRestClient(0);
    }

    public static ShopRestClient shopRestClient(final int timeout) {
        return getRestAdapter("shop", timeout).create(ShopRestClient.class);
    }

    public static ShopRestClient shopRestClient() {
        return shopRestClient(0);
    }

    public static OtherRestClient otherRestClient(final int timeout) {
        return getRestAdapter("other", timeout).create(OtherRestClient.class);
    }

    public static OtherRestClient otherRestClient() {
        return otherRestClient(0);
    }

    public static CommonRestClient commonRestClient(final int timeout) {
        return getRestAdapter("common", timeout).create(CommonRestClient.class);
    }

    public static CommonRestClient commonRestClient() {
        return commonRestClient(0);
    }

    public static OrderRestClient orderRestClient(final int timeout) {
        return getRestAdapter("order", timeout).create(OrderRestClient.class);
    }

    public static OrderRestClient orderRestClient() {
        return orderRestClient(0);
    }

    public static PayRestClient payRestClient(final int timeout) {
        return getRestAdapter("pay", timeout).create(PayRestClient.class);
    }

    public static PayRestClient payRestClient() {
        return payRestClient(0);
    }

    public static MallRestClient mallRestClient(final int timeout) {
        return getRestAdapter("mall", timeout).create(MallRestClient.class);
    }

    public static MallRestClient mallRestClient() {
        return mallRestClient(0);
    }
}
