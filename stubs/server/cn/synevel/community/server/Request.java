// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * One request as a handler sees it: path parameters, query parameters (URL-decoded, UTF-8),
 * headers, the raw body and the JSON body, and the session user from the "sessionId" header.
 */
public class Request {

    public static final String SESSION_HEADER = "sessionId";

    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private final Headers headers;
    private final byte[] body;
    private final Store store;

    Request(String method, String path, Map<String, String> params, Map<String, String> query,
            Headers headers, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.store = store;
    }

    public String method() {
        return method;
    }

    /** The path below the module, e.g. "/v1/homeinfo". */
    public String path() {
        return path;
    }

    public Store store() {
        return store;
    }

    /** A {name} segment of the route pattern. */
    public String param(String name) {
        return params.get(name);
    }

    public long paramLong(String name) {
        return toLong(name, params.get(name));
    }

    public int paramInt(String name) {
        return (int) toLong(name, params.get(name));
    }

    /** All query parameters (the first value of each), e.g. for a Retrofit @QueryMap. */
    public Map<String, String> query() {
        return query;
    }

    /** A query parameter, or null when it is absent. */
    public String query(String name) {
        return query.get(name);
    }

    /** A query parameter that must be present and non-empty, else 400. */
    public String required(String name) {
        String value = query.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw HttpError.badRequest("缺少参数：" + name);
        }
        return value.trim();
    }

    public long requiredLong(String name) {
        return toLong(name, required(name));
    }

    public int requiredInt(String name) {
        return (int) toLong(name, required(name));
    }

    /** An integer query parameter, or the default when it is absent or empty. */
    public int queryInt(String name, int defaultValue) {
        String value = query.get(name);
        return value == null || value.trim().isEmpty() ? defaultValue : (int) toLong(name, value);
    }

    /** The paging offset "start" (0 when absent). */
    public int start() {
        return Math.max(0, queryInt("start", 0));
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public byte[] body() {
        return body;
    }

    public String contentType() {
        return headers.getFirst("Content-Type");
    }

    /** The body as a JSON object; 400 when it is missing or not an object. */
    public Map<String, Object> json() {
        return readBody(new TypeReference<Map<String, Object>>() {
        });
    }

    /** The body as a JSON array; 400 when it is missing or not an array. */
    public List<Object> jsonList() {
        return readBody(new TypeReference<List<Object>>() {
        });
    }

    private <T> T readBody(TypeReference<T> type) {
        if (body.length == 0) {
            throw HttpError.badRequest("请求内容为空");
        }
        try {
            T value = Store.MAPPER.readValue(body, type);
            if (value == null) {
                throw HttpError.badRequest("请求内容为空");
            }
            return value;
        } catch (IOException e) {
            throw HttpError.badRequest("请求数据格式不正确");
        }
    }

    /** The token of the "sessionId" header, or null. */
    public String sessionToken() {
        String token = header(SESSION_HEADER);
        return token == null || token.trim().isEmpty() ? null : token.trim();
    }

    /** The logged-in user, or null when the header is missing or unknown. */
    public Map<String, Object> userOrNull() {
        String token = sessionToken();
        return token == null ? null : store.sessionUser(token);
    }

    /** The logged-in user; 401 with a short reason when the header is missing or unknown. */
    public Map<String, Object> user() {
        if (sessionToken() == null) {
            throw HttpError.unauthorized("你还没有登录！");
        }
        Map<String, Object> user = userOrNull();
        if (user == null) {
            throw HttpError.unauthorized("登录已失效，请重新登录！");
        }
        return user;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static long toLong(String name, String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            throw HttpError.badRequest("参数格式不正确：" + name);
        }
    }
}
