// Stand-in for the ad SDK (not served by any registry): splash ad with one placeholder ad.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdInfo info;
    private View adView;
    public Map<String, Object> localExtra;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) { localExtra = extra; }

    public void loadAd() {
        // The fill is decided locally, with no request and no timer, so onAdLoaded always gets
        // false and onAdLoadTimeout is never called, unlike the SDK, whose splash load can time
        // out.
        ATSDK.post(() -> {
            info = ATSDK.fill(placementId);
            if (listener == null) return;
            if (info == null) listener.onNoAdError(ATSDK.noFill());
            else listener.onAdLoaded(false);
        });
    }

    /** Adds the placeholder (with a "跳过" skip view) to the container; tap = click, skip = dismiss. */
    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo shown = info;
        if (shown == null || container == null) return;
        info = null;
        adView = ATSDK.placeholder(container.getContext(), "开屏广告", 0xFF3F51B5, "跳过",
                v -> ATSDK.post(() -> { if (listener != null) listener.onAdClick(shown); }),
                v -> {
                    removeAdView();
                    ATSDK.post(() -> { if (listener != null) listener.onAdDismiss(shown, new ATSplashAdExtraInfo()); });
                });
        container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
        ATSDK.post(() -> { if (listener != null) listener.onAdShow(shown); });
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        adView = null;
    }

    public void onDestory() {
        removeAdView();
        listener = null;
        info = null;
    }
}
