// Part of the STAND-IN for the app's backend server (see StubServer), not the real server.
package cn.synevel.community.server;

/**
 * A 4xx/5xx answer of the stand-in server. The reason is sent as a short UTF-8 plain-text body,
 * which the app toasts verbatim, so it is never empty.
 */
public class HttpError extends RuntimeException {

    private final int status;

    public HttpError(int status, String reason) {
        super(reason == null || reason.isEmpty() ? "请求失败" : reason);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static HttpError badRequest(String reason) {
        return new HttpError(400, reason);
    }

    public static HttpError unauthorized(String reason) {
        return new HttpError(401, reason);
    }

    public static HttpError notFound(String reason) {
        return new HttpError(404, reason);
    }
}
