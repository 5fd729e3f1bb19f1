/*
 * Contract for one remote call driven by the processor: sendRequest fetches the entity, renderUi
 * shows it, one handler per failure kind reacts, then onErrorFinished on failure and onFinished
 * always close the call.
 */
package cn.synevel.community.android.core.remote;

import android.app.Activity;

import retrofit.RetrofitError;

public interface RemoteService<E> {

    /**
     * 设置业务处理者
     */
    void setBusinessProcessor(RemoteServiceProcessor processor);

    E sendRequest();

    void renderUi(E entity);

    String getDialogTitle();

    void handleNetworkUnavailable();

    void handleClientError(Activity activity, RetrofitError e);

    void handleServerError(Activity activity, RetrofitError e);

    void handleNetworkError(Activity activity);

    String getNotFoundMessage();

    void onFinished();

    void onErrorFinished();
}
