package app.track;

import com.norrinia.chat.base.App;

import java.util.HashMap;
import java.util.Map;

import app.chat.main.api.AppConfigApi;
import app.net.callback.EmptyJsonCallback;
import app.sdk.AppSdk;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports clicks to the server.
 */
public class PackageTracker {
    private static final PackageTracker INSTANCE = new PackageTracker();

    public static PackageTracker getInstance() {
        return INSTANCE;
    }

    /**
     * @param ad       the click was on an ad
     * @param download the click started a download
     * @param position where it was: 2 banner, 3 native stream, 4 splash
     */
    public void reportClick(boolean ad, boolean download, int position) {
        Map<String, String> params = new HashMap<>();
        // The booleans go to the server as "1" or "0".
        params.put("ad", ad ? "1" : "0");
        params.put("download", download ? "1" : "0");
        params.put("position", String.valueOf(position));
        // Fire and forget: the answer only reaches EmptyJsonCallback, and nothing retries a failed
        // report.
        AppSdk.getApiClient().createApi(AppConfigApi.class).reportClick(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyJsonCallback(App.instance));
    }
}
