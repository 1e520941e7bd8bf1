package app.chat.main.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.norrinia.chat.base.App;
import com.norrinia.chat.bean.AppConfigBean;
import com.norrinia.chat.bean.PlayerResult;
import com.norrinia.chat.view.AdvStreamView;

import java.util.HashMap;
import java.util.Map;

import app.chat.main.api.AppConfigApi;
import app.net.callback.EmptyJsonCallback;
import app.sdk.AppSdk;
import app.sdk.core.callback.AdCallback;
import app.sdk.core.callback.AdEventListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the ad placements and the global ad listeners, loads native ads and reports ad events.
 */
public class TipsManager {
    /**
     * Built eagerly, so every caller shares one set of placements and listeners.
     */
    private static final TipsManager INSTANCE = new TipsManager();
    // Status of a load that failed, for reportAdEvent.
    public static final int STATUS_FAILED = 2;

    public AppConfigBean.AdCodeConfig adCodeConfig;
    public AdCallback rewardCallback;
    public AdCallback adCallback;
    public AdEventListener adEventListener;
    public String conversionTips;

    public static TipsManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty config until the server's has been set.
     */
    public AppConfigBean.AdCodeConfig getAdConfig() {
        // Makes a new empty config on each call, so fields set on it are not kept.
        return null != adCodeConfig ? adCodeConfig : new AppConfigBean.AdCodeConfig();
    }

    /**
     * The placement id as configured, "" for none.
     */
    public String resolveAdId(String id) {
        // Never null, so callers can test the result with TextUtils.isEmpty alone.
        return null == id ? "" : id;
    }

    public String getRewardAdId() {
        return resolveAdId(getAdConfig().getAd_video());
    }

    public String getInterstitialAdId() {
        return resolveAdId(getAdConfig().getAd_insert());
    }

    public void setConversionTips(String conversionTips) {
        this.conversionTips = conversionTips;
    }

    /**
     * The loaded ad goes to callback.onNativeAdLoaded; no placement or no ad gives a result with
     * the error.
     */
    public void loadNativeAd(Context context, String placementId, int width, final AdCallback callback) {
        // An empty id fails at once through onResult, and no SDK request is made.
        if (TextUtils.isEmpty(placementId)) {
            callback.onResult(new PlayerResult("id empty"));
            return;
        }
        // The one-slot array lets the listener reach the loader, which does not exist yet while
        // the listener is being built.
        final ATNative[] loader = new ATNative[1];
        loader[0] = new ATNative(context, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // This fires only after makeAdRequest, by which time loader[0] is set.
                callback.onNativeAdLoaded(loader[0].getNativeAd());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                callback.onResult(new PlayerResult(adError.getFullErrorInfo()));
            }
        });
        Map<String, Object> extra = new HashMap<>();
        // The SDK gets the width in pixels, and the height wraps its content.
        extra.put("key_width", width);
        extra.put("key_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        loader[0].setLocalExtra(extra);
        loader[0].makeAdRequest();
    }

    /**
     * Shows the placement's native ad over the activity's content, in a stream view centred on
     * the screen; its results go to callback.
     */
    public void showAd(Activity activity, String placementId, int width, AdCallback callback) {
        AdvStreamView streamView = new AdvStreamView(activity, null);
        streamView.listener = callback;
        // android.R.id.content is a FrameLayout, so the gravity in these FrameLayout params
        // centres the view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(streamView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The view is in the layout before the load starts. The load's outcome reaches the view's
        // adListener, not callback directly.
        loadNativeAd(activity, placementId, width, streamView.adListener);
    }

    /**
     * Reports one ad event to the server; a failed load is also told to the global listener.
     */
    public void reportAdEvent(String placementId, int adSourceId, int status, int errorCode, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("placement_id", placementId);
        params.put("ad_source_id", String.valueOf(adSourceId));
        params.put("status", String.valueOf(status));
        params.put("error_code", String.valueOf(errorCode));
        // Retrofit rejects null values in a field map, so a null reason is sent as "".
        params.put("reason", null == reason ? "" : reason);
        // Fire and forget: the request runs on the io thread, and the answer goes only to
        // EmptyJsonCallback on the main thread.
        AppSdk.getApiClient().createApi(AppConfigApi.class).reportAdEvent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyJsonCallback(App.instance));

        // Only failures reach the global listener, and placementSort is always 0 from here.
        if (STATUS_FAILED == status && null != adEventListener) {
            adEventListener.onAdFailed(placementId, adSourceId, errorCode, 0, reason);
        }
    }
}
