// Stand-in for the ad SDK (not served by any registry): native ad loader.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;
    public Map<String, Object> localExtra;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) { localExtra = extra; }

    public void makeAdRequest() {
        ATSDK.post(() -> {
            ATAdInfo info = ATSDK.fill(placementId);
            if (info != null) loaded = new NativeAd(info);
            if (listener == null) return;
            if (info == null) listener.onNativeAdLoadFail(ATSDK.noFill());
            else listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, forgotten once handed out; null if none. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
