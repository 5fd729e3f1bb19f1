/*
 * StubServer: the STAND-IN for the app's backend server, not the real one (the real server can't
 * be had). It is a small working replacement, used by the tests and by the app's start command.
 *
 * What it serves: the REST endpoints of the app's *RestClient interfaces, on 127.0.0.1 only.
 *   - community API: http://127.0.0.1:PORT/community/api/<module>/<path>, modules user,
 *     propertymgmt, system, shop, other, common, order, pay, mall;
 *   - preferential gateway: http://127.0.0.1:PORT/gw/api/<path>.
 * It does the real work on its data: accounts (register with an SMS code, login, logout, password
 * and mobile change), sessions through the "sessionId" request header (401 with a short plain-text
 * reason when a user is needed and the header is missing or unknown), SMS codes written to the log
 * (System.out), and the data of the home tabs. JSON goes in and out as
 * "application/json; charset=UTF-8" in the shape of the app's DTOs (dates as epoch milliseconds);
 * a 4xx answer carries a short UTF-8 plain-text reason, which the app toasts.
 *
 * How it is seeded: from one data file, seed.json beside this class (loaded with
 * StubServer.class.getResourceAsStream("seed.json")), into an in-memory store (see Store); every
 * start begins again from the seed.
 *
 * Each module registers its routes in its own class (UserModule, PropertyMgmtModule, ...); see
 * the constructor below.
 */
package cn.synevel.community.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final String COMMUNITY_PREFIX = "community/api";
    static final String GATEWAY_PREFIX = "gw/api";

    private final Store store;
    private final Map<String, Routes> modules = new HashMap<String, Routes>();
    private final Routes gateway = new Routes();
    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        store = Store.load();
        // One class per module registers its routes; a later module adds one line here.
        UserModule.register(module("user"), store);
        FavoriteModule.register(module("user"), store);
        AddressModule.register(module("user"), store);
        UserOrderModule.register(module("order"), store);
        ItemReviewModule.register(module("mall"), store);
        PropertyMgmtModule.register(module("propertymgmt"), store);
        PropertyMgmtMoreModule.register(module("propertymgmt"), store);
        OtherModule.register(module("other"), store);
        ShopModule.register(module("shop"), store);
        ShopUserModule.register(module("user"), store);
        MallModule.register(module("mall"), store);
        CartModule.register(module("user"), store);
        ItemOrderModule.register(module("order"), store);
        CommonModule.register(module("common"), store);
        PayModule.register(module("pay"), store);
        BillOrderModule.register(module("order"), store);
        PreferentialModule.register(gateway, store);
        PreferentialPlazaModule.register(gateway, store);
        PreferentialOfferModule.register(gateway, store);
        CorrectModule.register(gateway, store);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "StubServer-worker");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // A thread takes the daemon flag of the thread that makes it: starting from a daemon thread
        // makes the server's dispatcher a daemon too, so a test that forgets stop() still ends.
        Thread starter = new Thread(http::start, "StubServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL of the community API: the app appends module + path. */
    public String communityBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/" + COMMUNITY_PREFIX + "/";
    }

    /** Base URL of the preferential gateway: the app appends the path. */
    public String gatewayBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/" + GATEWAY_PREFIX + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to a mobile and not used yet (null if none), for tests. */
    public String lastValcode(String mobile) {
        synchronized (store) {
            return store.lastValcode(mobile);
        }
    }

    /** The coupon SMS sent so far (couponId, mobile, couponCode, title, sendTime), for tests. */
    public List<Map<String, Object>> sentCoupons() {
        synchronized (store) {
            return new ArrayList<Map<String, Object>>(store.table("couponSms"));
        }
    }

    /** The stand-in ICBC bank answers unpaid (false, the default); a test may set true, and resets it. */
    public void setBankPays(boolean pays) {
        PayModule.bankPays = pays;
    }

    /** A handler's result sent as an HTML page instead of JSON. */
    public static final class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    /** The routes of a community API module, created on first use. */
    Routes module(String name) {
        Routes routes = modules.get(name);
        if (routes == null) {
            routes = new Routes();
            modules.put(name, routes);
        }
        return routes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        int status;
        byte[] body;
        String contentType = "application/json; charset=UTF-8";
        try {
            byte[] requestBody = readAll(exchange.getRequestBody());
            String[] segments = Routes.split(rawPath);
            for (int i = 0; i < segments.length; i++) {
                segments[i] = decode(segments[i].replace("+", "%2B"));
            }
            String[] path;
            Routes routes;
            if (startsWith(segments, COMMUNITY_PREFIX) && segments.length > 2) {
                routes = modules.get(segments[2]);
                path = Arrays.copyOfRange(segments, 3, segments.length);
            } else if (startsWith(segments, GATEWAY_PREFIX)) {
                routes = gateway;
                path = Arrays.copyOfRange(segments, 2, segments.length);
            } else {
                routes = null;
                path = segments;
            }
            Routes.Match match = routes == null ? null : routes.find(method, path);
            if (match == null) {
                throw HttpError.notFound("接口不存在：" + method + " " + rawPath);
            }
            Request request = new Request(method, "/" + String.join("/", path), match.params,
                    parseQuery(rawQuery), exchange.getRequestHeaders(), requestBody, store);
            synchronized (store) {
                Object result = match.handler.handle(request);
                if (result instanceof Html) {
                    body = ((Html) result).text.getBytes(StandardCharsets.UTF_8);
                    contentType = "text/html; charset=UTF-8";
                } else {
                    body = Store.MAPPER.writeValueAsBytes(
                            Store.clean(result == null ? new LinkedHashMap<String, Object>() : result));
                }
            }
            status = 200;
        } catch (HttpError e) {
            status = e.getStatus();
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain; charset=UTF-8";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "服务器内部错误".getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain; charset=UTF-8";
        }
        System.out.println("[StubServer] " + method + " " + rawPath + (rawQuery == null ? "" : "?" + rawQuery)
                + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static boolean startsWith(String[] segments, String prefix) {
        String[] p = prefix.split("/");
        return segments.length >= p.length && Arrays.equals(Arrays.copyOfRange(segments, 0, p.length), p);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!query.containsKey(name)) {
                query.put(name, value);
            }
        }
        return query;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw HttpError.badRequest("请求地址格式不正确");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Starts the server on the port given as the first argument (default 0) and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println("[StubServer] stand-in backend started (not the real server)");
        System.out.println("[StubServer] community API: " + server.communityBaseUrl());
        System.out.println("[StubServer] gateway API:   " + server.gatewayBaseUrl());
        Thread.currentThread().join();
    }
}
