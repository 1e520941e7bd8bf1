// Stand-in for the ad SDK (not served by any registry): banner view with one placeholder ad.
package com.anythink.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATNativeAdCustomRender render;

    public ATBannerView(Context context) { super(context); }

    public ATBannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }

    public void setNativeAdCustomRender(ATNativeAdCustomRender render) { this.render = render; }

    /** No fill -> onBannerFailed; fill -> onBannerLoaded, the ad view (custom render or placeholder), onBannerShow. */
    public void loadAd() {
        // No ad is requested here: the fill is decided locally and posted to the main thread, and
        // the banner never refreshes itself, so onBannerAutoRefreshed and onBannerAutoRefreshFail
        // are never called, unlike the SDK's banner, which loads from its ad networks and can auto
        // refresh.
        ATSDK.post(() -> {
            final ATAdInfo info = ATSDK.fill(placementId);
            if (info == null) {
                if (listener != null) listener.onBannerFailed(ATSDK.noFill());
                return;
            }
            if (listener != null) listener.onBannerLoaded();
            View.OnClickListener click = v -> ATSDK.post(() -> { if (listener != null) listener.onBannerClicked(info); });
            View.OnClickListener close = v -> {
                removeAllViews();
                ATSDK.post(() -> { if (listener != null) listener.onBannerClose(info); });
            };
            View adView = render != null
                    ? render.getMediationViewFromNativeAd(
                            new ATNativeAdInfo(ATSDK.placeholderMaterial(placementId), click, close), info)
                    : ATSDK.placeholder(getContext(), "广告", 0xFFFF9800, "关闭", click, close);
            removeAllViews();
            if (adView != null) addView(adView);
            if (listener != null) listener.onBannerShow(info);
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
        render = null;
    }
}
