/*
 * Base for remote calls tied to an activity screen, supplying the default failure handling the
 * processor dispatches to. Client errors read the response body as the message: 401 toasts it and
 * opens the login screen, 404 fills the no-records text, and other 4xx statuses toast it. Network
 * failures turn the no-records area into a tap-to-retry prompt that reruns this same service
 * through the processor it was given. Subclasses must provide sendRequest and renderUi.
 */
package cn.synevel.community.android.core.remote;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.user.UserLoginActivity_;

import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public abstract class DefaultRemoteService<E> implements RemoteService<E> {

    /**
     * Set by the processor before each request is sent; the retry listener uses it to rerun this
     * service.
     */
    RemoteServiceProcessor businessProcessor;

    /**
     * The view inflated from the no-records stub, kept so later failures can show it again.
     */
    private View noRecordsView;

    @Override
    public void setBusinessProcessor(RemoteServiceProcessor businessProcessor) {
        this.businessProcessor = businessProcessor;
    }

    @Override
    public void handleClientError(final Activity activity, RetrofitError e) {

        // 401、404错误单独处理
        int httpStatus = e.getResponse().getStatus();
        String error;
        try {
            // A 4xx always has a response, since the processor handles the null case earlier;
            // its body may still be missing.
            error = e.getResponse().getBody() == null ? null
                    : IOUtils.toString(e.getResponse().getBody().in());
        } catch (IOException e1) {
            error = null;
        }
        // Example: status 401 with an empty or unreadable body toasts the default not-logged-in
        // text, then starts the login activity; a non-empty body is shown instead.
        if (httpStatus == 401) {
            ToastUtil.show(activity, StringUtils.isEmpty(error) ? "你还没有登录！" : error);
            activity.startActivity(new Intent(activity, UserLoginActivity_.class));
        } else if (httpStatus == 404) {
            // A non-null stub means the no-records layout is not inflated yet; the TextView only
            // exists after inflate, so it is looked up again. A null stub means it was already
            // inflated and the existing TextView is reused.
            ViewStub stub = (ViewStub) activity.findViewById(R.id.no_records_vs);
            TextView noRecordsTv = (TextView) activity.findViewById(R.id.no_records_tv);
            if (stub != null) {
                stub.inflate();
                noRecordsTv = (TextView) activity.findViewById(R.id.no_records_tv);
                String message = getNotFoundMessage();
                // An empty or null getNotFoundMessage falls back to the generic no-records string.
                if (StringUtils.isEmpty(message)) {
                    noRecordsTv.setText(activity.getString(R.string.no_records));
                } else {
                    noRecordsTv.setText(message);
                }
            } else if (noRecordsTv != null) {
                String message = getNotFoundMessage();
                if (StringUtils.isEmpty(message)) {
                    noRecordsTv.setText(activity.getString(R.string.no_records));
                } else {
                    noRecordsTv.setText(message);
                }
            }
        } else {
            // Any other 4xx, such as 403, toasts the body text or else a generic error message.
            ToastUtil.show(activity, StringUtils.isEmpty(error) ? "发生错误啦！" : error);
        }
    }

    @Override
    public void handleNetworkUnavailable() {
    }

    @Override
    public void handleServerError(Activity activity, RetrofitError e) {
        ToastUtil.show(activity, activity.getString(R.string.server_error_msg));
    }

    @Override
    public void handleNetworkError(final Activity activity) {
        // Only the first failure can inflate the stub; later failures show the inflated view again.
        final ViewStub stub = (ViewStub) activity.findViewById(R.id.no_records_vs);
        if (stub != null) {
            noRecordsView = stub.inflate();
        }
        TextView noRecordTv = (TextView) activity.findViewById(R.id.no_records_tv);
        if (noRecordsView != null && noRecordTv != null) {
            noRecordsView.setVisibility(View.VISIBLE);
            noRecordTv.setText(activity.getString(R.string.timeout_and_reload_tip_msg));
            // Tapping hides the prompt and reruns this same service with a progress dialog;
            // passing no refresh layout means the retry clears the processor's stored one.
            noRecordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noRecordsView.setVisibility(View.GONE);
                    businessProcessor.process(activity, true, DefaultRemoteService.this);
                }
            });
        }
    }

    @Override
    public String getNotFoundMessage() {
        return null;
    }

    @Override
    public String getDialogTitle() {
        return "加载中";
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onErrorFinished() {
    }
}
