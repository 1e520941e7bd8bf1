package com.norrinia.chat.base;

import android.app.Activity;
import android.os.Bundle;

import com.norrinia.chat.bean.BaseBean;

import app.chat.main.api.AppConfigApi;
import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;
import app.net.callback.AppConfigCallback;
import app.net.callback.IndexInfoCallback;
import app.sdk.AppSdk;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the subclass's layout, gets the app config and then the index from the server, then lets
 * the subclass prepare its ads. A failed request still goes on, so the ads are always prepared.
 */
public abstract class BaseActivity extends Activity {
    // Set by a subclass when it is being created.
    public boolean created;

    public abstract int getLayoutId();

    public abstract void initAds();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so the views exist before any answer arrives.
        setContentView(getLayoutId());
        AppConfigApi api = AppSdk.getApiClient().createApi(AppConfigApi.class);
        // The index request waits for the config's answer, and initAds waits for the index's
        // answer, whether each succeeded or not.
        request(api.getAppConfig(), new AppConfigCallback(this, then(() ->
                request(api.getIndexInfo(), new IndexInfoCallback(this, then(this::initAds))))));
    }

    private static <T> void request(Observable<BaseBean<T>> observable, ApiCallback<T> callback) {
        // The work runs on the io thread and the callbacks on the main thread, where views may be
        // touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Goes on with next however the request ended.
     */
    private static ResultCallback then(Runnable next) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // Success and failure both run next, so one failed request does not stop the
                // chain.
                next.run();
            }

            @Override
            public void onError(int code, String message) {
                next.run();
            }
        };
    }
}
