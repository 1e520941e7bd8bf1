// Stand-in for the ad SDK (not served by any registry): one native express placeholder ad.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    public boolean impressionTracked;

    NativeAd(ATAdInfo info) { this.info = info; }

    /**
     * Always true here; in the SDK it depends on the ad that filled.
     */
    public boolean isNativeExpress() { return true; }

    public void manualImpressionTrack() { impressionTracked = true; }

    public void setNativeEventListener(ATNativeEventExListener l) { eventListener = l; }

    public void setDislikeCallbackListener(ATNativeDislikeListener l) { dislikeListener = l; }

    /** Puts the placeholder (with a "关闭" close view) into view; tap = click, close = close-button click. */
    public void renderAdContainer(final ATNativeAdView view, View customView) {
        view.removeAllViews();
        view.addView(ATSDK.placeholder(view.getContext(), "广告", 0xFF4CAF50, "关闭",
                v -> ATSDK.post(() -> { if (eventListener != null) eventListener.onAdClicked(view, info); }),
                v -> ATSDK.post(() -> { if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info); })));
    }

    /** The ad is now shown. */
    public void prepare(final ATNativeAdView view, ATNativePrepareExInfo exInfo) {
        ATSDK.post(() -> { if (eventListener != null) eventListener.onAdImpressed(view, info); });
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
