// Stand-in for the ad SDK (not served by any registry): settings, filters and the one simulated network.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {
    public static final int PLACEHOLDER_NETWORK_FIRM_ID = 66;
    public static final double PLACEHOLDER_ECPM = 1.5;

    public static String appId, appKey, channel;
    public static boolean started, networkLogDebug, adLogoVisible = true;
    public static final Map<String, List<String>> filterNetworkFirmIds = new HashMap<>();
    public static final Map<String, List<String>> filterAdSourceIds = new HashMap<>();
    public static final Map<String, IATAdFilter> adFilters = new HashMap<>();

    /**
     * Unlike the SDK, which starts setting up its ad networks here, this stub only stores the app
     * id and key and ignores the context.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void setChannel(String channel) { ATSDK.channel = channel; }

    public static void start() { started = true; }

    /**
     * Only the flag is stored and nothing is logged, unlike the SDK, which prints its network logs
     * when debug is on.
     */
    public static void setNetworkLogDebug(boolean debug) { networkLogDebug = debug; }

    public static void setAdLogoVisible(boolean visible) { adLogoVisible = visible; }

    public static void setFilterNetworkFirmIdList(String placementId, List<String> ids) {
        filterNetworkFirmIds.put(placementId, ids == null ? new ArrayList<String>() : new ArrayList<>(ids));
    }

    public static void setFilterAdSourceIdList(String placementId, List<String> ids) {
        filterAdSourceIds.put(placementId, ids == null ? new ArrayList<String>() : new ArrayList<>(ids));
    }

    public static void setATAdFilter(String[] placementIds, IATAdFilter filter) {
        if (placementIds != null) for (String id : placementIds) adFilters.put(id, filter);
    }

    // ---- shared by the stand-in formats ----

    /** The placeholder ad for a placement, or null (no fill) if the placement is empty or filtered. */
    public static ATAdInfo fill(String placementId) {
        if (placementId == null || placementId.isEmpty()) return null;
        // Unlike the SDK, which requests ads from its networks, every non-empty placement gets the
        // same ad here: firm id 66, source id "src_" plus the placement id, and eCPM 1.5. A
        // placement "p1" with a firm filter list holding "66", or a source filter list holding
        // "src_p1", therefore always gets no fill.
        ATAdInfo info = new ATAdInfo(PLACEHOLDER_NETWORK_FIRM_ID, "src_" + placementId, PLACEHOLDER_ECPM);
        IATAdFilter filter = adFilters.get(placementId);
        if (filter != null && filter.isAdFilter(info, placeholderMaterial(placementId))) return null;
        List<String> ids = filterNetworkFirmIds.get(placementId);
        if (ids != null && ids.contains(String.valueOf(info.getNetworkFirmId()))) return null;
        ids = filterAdSourceIds.get(placementId);
        if (ids != null && ids.contains(info.getAdsourceId())) return null;
        return info;
    }

    public static AdError noFill() { return new AdError("4001", "", "no fill"); }

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void postDelayed(Runnable r, long ms) { new Handler(Looper.getMainLooper()).postDelayed(r, ms); }

    /** A solid-coloured word view; with closeWord, a separate close/skip word view in the top-right corner. */
    public static FrameLayout placeholder(Context c, String word, int color, String closeWord,
                                          View.OnClickListener onAd, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(c);
        TextView ad = new TextView(c);
        ad.setText(word);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(color);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight((int) (80 * c.getResources().getDisplayMetrics().density));
        ad.setOnClickListener(onAd);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (closeWord != null) {
            TextView close = new TextView(c);
            close.setText(closeWord);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(onClose);
            frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    /** Self-render material of the placeholder ad. */
    public static IATThirdPartyMaterial placeholderMaterial(final String placementId) {
        final ATAdAppInfo app = new ATAdAppInfo("占位开发者", "1.0.0", "https://example.com/function",
                "https://example.com/privacy", "https://example.com/permission");
        return new IATThirdPartyMaterial() {
            public String getTitle() { return "广告"; }
            public String getDescriptionText() { return "占位广告 " + placementId; }
            public String getCallToActionText() { return "查看详情"; }
            public String getIconImageUrl() { return "https://example.com/icon.png"; }
            public String getAdChoiceIconUrl() { return "https://example.com/adchoice.png"; }
            public String getAdFrom() { return "占位广告"; }
            public String getAdType() { return "2"; }
            public int getNativeType() { return 1; }
            public ATAdAppInfo getAdAppInfo() { return app; }
            public String getMainImageUrl() { return null; }
            public int getMainImageWidth() { return 0; }
            public int getMainImageHeight() { return 0; }
            public int getVideoWidth() { return 0; }
            public int getVideoHeight() { return 0; }
            public double getVideoDuration() { return 0; }
            public String getVideoUrl() { return null; }
            public double getAppPrice() { return 0; }
            public int getAppCommentNum() { return 0; }
            public Double getStarRating() { return null; }
            public List<String> getImageUrlList() { return null; }
            public Map<String, Object> getNetworkInfoMap() { return null; }
            public int getNativeAdInteractionType() { return 0; }
            public String getAdvertiserName() { return null; }
            public Object getNativeCustomVideo() { return null; }
            public Bitmap getAdLogo() { return null; }
            public View getAdMediaView() { return null; }
            public View getAdIconView() { return null; }
            public View getAdLogoView() { return null; }
            public int getNativeExpressWidth() { return 0; }
            public int getNativeExpressHeight() { return 0; }
        };
    }
}
