// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes of one module (e.g. "user" under /community/api/user, or the gateway under /gw/api).
 * Patterns are paths relative to the module, with {name} segments captured as path parameters,
 * e.g. {@code routes.get("/v1/branchshops/{id}", req -> ...)}. Duplicate and trailing slashes are
 * ignored on both sides.
 */
public class Routes {

    /** Answers one request; the result is written as JSON (null is written as {}). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A route found for a request, with its captured path parameters. */
    public static class Match {
        final Handler handler;
        final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<Route>();

    public Routes get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Routes post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Routes put(String pattern, Handler handler) {
        return add("PUT", pattern, handler);
    }

    public Routes delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    public Routes add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
        return this;
    }

    /** Literal segments are matched before {name} segments, so "/v1/x/new" wins over "/v1/x/{id}". */
    Match find(String method, String[] path) {
        Match best = null;
        int bestLiterals = -1;
        boolean otherMethod = false;
        for (Route route : routes) {
            Map<String, String> params = match(route.segments, path);
            if (params == null) {
                continue;
            }
            if (!route.method.equals(method)) {
                otherMethod = true;
                continue;
            }
            int literals = route.segments.length - params.size();
            if (literals > bestLiterals) {
                best = new Match(route.handler, params);
                bestLiterals = literals;
            }
        }
        if (best == null && otherMethod) {
            throw new HttpError(405, "不支持的请求方式：" + method);
        }
        return best;
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), path[i]);
            } else if (!p.equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    /** Splits a path into its non-empty segments: "//v1/homeinfo/" gives [v1, homeinfo]. */
    static String[] split(String path) {
        List<String> segments = new ArrayList<String>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return segments.toArray(new String[segments.size()]);
    }
}
