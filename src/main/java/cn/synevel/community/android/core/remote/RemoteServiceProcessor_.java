/*
 * Threaded variant of the processor: sendRequest runs the base logic on a background executor, and
 * each UI-facing step it calls (rendering, error handlers, refresh-layout completion, the
 * finishing callbacks) is overridden to post the base method to the main thread. Because the posts
 * go to one Looper in call order, renderUi or an error handler runs before onErrorFinished, which
 * runs before onFinished. Instances come only from getInstance_, which builds a new one on each
 * call.
 */
package cn.synevel.community.android.core.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import retrofit.RetrofitError;

public final class RemoteServiceProcessor_<T> extends RemoteServiceProcessor<T> {

    private Context context_;

    /**
     * Bound to the main Looper, so posted steps run on the UI thread whichever thread posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private RemoteServiceProcessor_(Context context) {
        context_ = context;
        init_();
    }

    public static RemoteServiceProcessor_ getInstance_(Context context) {
        return new RemoteServiceProcessor_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void handleServerError(final RemoteService<T> service, final RetrofitError e) {
        // The arguments are final so the posted Runnable can capture them; the base method runs
        // later on the main thread, not before this returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RemoteServiceProcessor_.super.handleServerError(service, e);
            }
        });
    }

    @Override
    public void handleUi(final RemoteService<T> service, final T info) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RemoteServiceProcessor_.super.handleUi(service, info);
            }
        });
    }

    @Override
    public void handleClientError(final RemoteService<T> service, final RetrofitError e) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RemoteServiceProcessor_.super.handleClientError(service, e);
            }
        });
    }

    @Override
    public void handleResourceAccessException(final RemoteService<T> service) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RemoteServiceProcessor_.super.handleResourceAccessException(service);
            }
        });
    }

    @Override
    public void finishRefreshLayout() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RemoteServiceProcessor_.super.finishRefreshLayout();
            }
        });
    }

    @Override
    public void onErrorFinished(final RemoteService<T> service) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RemoteServiceProcessor_.super.onErrorFinished(service);
            }
        });
    }

    @Override
    public void onFinished(final RemoteService<T> service) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                RemoteServiceProcessor_.super.onFinished(service);
            }
        });
    }

    @Override
    public void sendRequest(final RemoteService<T> service) {
        // The caller returns at once; the request and its dispatch run on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                // Any throwable escaping the base sendRequest, including non-Retrofit exceptions,
                // is handed to the default uncaught-exception handler instead of being left with
                // the executor.
                try {
                    RemoteServiceProcessor_.super.sendRequest(service);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
