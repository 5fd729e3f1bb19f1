/*
 * Base for remote calls whose outcome needs no screen: every RemoteService callback except
 * sendRequest is an empty method or returns null, so a subclass supplies only the request and
 * overrides what it needs. The processor's Context overload accepts this type, skips the call when
 * the network is down and shows no progress dialog.
 */
package cn.synevel.community.android.core.remote;

import android.app.Activity;

import retrofit.RetrofitError;

public abstract class BackgroundRemoteService<E> implements RemoteService<E> {

    private RemoteServiceProcessor businessProcessor;

    @Override
    public void setBusinessProcessor(RemoteServiceProcessor businessProcessor) {
        this.businessProcessor = businessProcessor;
    }

    @Override
    public void handleNetworkUnavailable() {
    }

    @Override
    public void handleClientError(Activity activity, RetrofitError e) {
    }

    @Override
    public void handleServerError(Activity activity, RetrofitError e) {
    }

    @Override
    public void handleNetworkError(Activity activity) {
    }

    @Override
    public void renderUi(E info) {
    }

    @Override
    public String getNotFoundMessage() {
        return null;
    }

    @Override
    public String getDialogTitle() {
        return null;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onErrorFinished() {
    }

}
