package app.device;

import com.norrinia.chat.base.App;

import app.chat.main.api.AppConfigApi;
import app.net.callback.EmptyJsonCallback;
import app.sdk.AppSdk;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports the device's ad state to the server.
 */
public class DeviceInfoCollector {

    /**
     * Tells the server that a reward video of the placement is cached and ready.
     */
    public void reportAdVideoCache(String placementId) {
        // Fire and forget: nothing waits on the answer, and a failed report is not retried here.
        AppSdk.getApiClient().createApi(AppConfigApi.class).reportAdCache(placementId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyJsonCallback(App.instance));
    }
}
