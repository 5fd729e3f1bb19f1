/*
 * Runs a RemoteService request and routes its outcome to the service's callbacks, managing an
 * optional progress dialog and pull-to-refresh layout around it. The four-argument process checks
 * connectivity, stores the activity, layout and dialog in fields that the later handlers read,
 * then calls sendRequest, which invokes the service and dispatches on success or on the kind of
 * RetrofitError. Those fields are shared by every call on the same instance, so each new process
 * call overwrites the stored activity and layout.
 */
package cn.synevel.community.android.core.remote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.synevel.android.common.util.DeviceUtils;
import cn.synevel.android.common.log.Logger;
import cn.synevel.android.common.ui.ToastUtil;

import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class RemoteServiceProcessor<T> {

    private ProgressDialog dialog = null;
    private Activity activity;

    private PullToRefreshLayout mPullToRefreshLayout = null;

    public void process(Activity activity, DefaultRemoteService<T> service) {
        process(activity, false, service);
    }

    /**
     * Background overload: with no network it returns without calling any service callback;
     * otherwise it neither stores the context nor calls setBusinessProcessor, so handlers receive
     * whatever activity an earlier call left, which the empty handlers of BackgroundRemoteService
     * ignore.
     */
    public void process(Context activity, BackgroundRemoteService service) {
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            return;
        }
        sendRequest(service);
    }

    public void process(Activity activity, boolean showProgressDialog, RemoteService<T> service) {
        process(activity, null, showProgressDialog, service);
    }

    /**
     * 业务处理
     */
    public void process(Activity activity, PullToRefreshLayout body, boolean showProgressDialog,
            RemoteService<T> service) {
        this.mPullToRefreshLayout = body;
        // Offline: the service gets handleNetworkUnavailable, then onErrorFinished and onFinished,
        // the same closing order sendRequest uses, and no request is sent.
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            finishRefreshLayout();
            ToastUtil.show(activity, "网络没有打开！");
            service.handleNetworkUnavailable();
            service.onErrorFinished();
            service.onFinished();
        } else {
            service.setBusinessProcessor(this);
            this.activity = activity;
            if (showProgressDialog) {
                // The dialog is indeterminate and cancelable, and its title comes from the
                // service.
                dialog = ProgressDialog.show(activity, service.getDialogTitle(), "请稍等...",
                        true, true);
            }
            sendRequest(service);
        }
    }

    void handleUi(RemoteService<T> service, T info) {
        service.renderUi(info);
    }

    /**
     * Errors are split three ways: network failure, no response at all, or 4xx versus 5xx by HTTP
     * status. Each outcome goes to the service whose request it answers, also when a later call
     * has started meanwhile.
     */
    void sendRequest(RemoteService<T> service) {
        try {
            // On success renderUi runs before the dialog is dismissed and the refresh ends.
            T bean = service.sendRequest();
            handleUi(service, bean);
            dismiss();
            finishRefreshLayout();
        } catch (RetrofitError e) {
            Logger.error("community", "", e.getCause());
            if (e.isNetworkError()) {
                handleResourceAccessException(service);
                onErrorFinished(service);
                return;
            }
            // A RetrofitError that is neither a network error nor carries a response gets no
            // service error handler, only the UI cleanup and onErrorFinished.
            if ((e.getResponse() == null)) {
                Logger.error("community", "", e);
                dismiss();
                finishRefreshLayout();
                onErrorFinished(service);
                return;
            }
            int httpStatus = e.getResponse().getStatus();
            // Only 400 to 499 count as client errors; any other status, for example 302 or 503,
            // goes to handleServerError.
            if (httpStatus >= 400 && httpStatus < 500) {
                handleClientError(service, e);
                onErrorFinished(service);
                return;
            } else {
                handleServerError(service, e);
                onErrorFinished(service);
                return;
            }
        } finally {
            // Runs once on every path, after the outcome has been handed on.
            onFinished(service);
        }
    }

    void onErrorFinished(RemoteService<T> service) {
        service.onErrorFinished();
    }

    void onFinished(RemoteService<T> service) {
        service.onFinished();
    }

    void handleResourceAccessException(RemoteService<T> service) {
        Logger.warn("community", "networkerror");
        this.dismiss();
        finishRefreshLayout();
        service.handleNetworkError(activity);
    }

    void handleClientError(RemoteService<T> service, RetrofitError e) {
        Logger.error("community", "HttpClientErrorException：", e);
        dismiss();
        finishRefreshLayout();
        service.handleClientError(activity, e);

    }

    void handleServerError(RemoteService<T> service, RetrofitError e) {
        Logger.error("community", "HttpServerErrorException：", e);
        dismiss();
        finishRefreshLayout();
        service.handleServerError(activity, e);

    }

    void finishRefreshLayout() {
        // Ends the spinner only when a layout was passed and it is currently refreshing.
        if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.setRefreshComplete();
        }
    }

    private void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
