// Stand-in for the ad SDK (not served by any registry): reward video auto ads with a placeholder video.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {
    public static final long PLAY_TIME_MS = 3000;
    /** placement id -> local extra */
    public static final Map<String, Map<String, Object>> localExtras = new HashMap<>();
    private static final Map<String, ATRewardVideoAutoLoadListener> loadListeners = new HashMap<>();
    private static final Map<String, ATAdInfo> ready = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        if (placementIds == null) return;
        for (String id : placementIds) {
            loadListeners.put(id, listener);
            load(id);
        }
    }

    private static void load(final String id) {
        ATSDK.post(() -> {
            ATAdInfo info = ATSDK.fill(id);
            ATRewardVideoAutoLoadListener l = loadListeners.get(id);
            if (info == null) {
                ready.remove(id);
                if (l != null) l.onRewardVideoAutoLoadFail(id, ATSDK.noFill());
            } else {
                ready.put(id, info);
                if (l != null) l.onRewardVideoAutoLoaded(id);
            }
        });
    }

    public static void setLocalExtra(String placementId, Map<String, Object> extra) { localExtras.put(placementId, extra); }

    public static boolean isAdReady(String placementId) { return ready.containsKey(placementId); }

    /** Plays the placeholder video over the activity content; the reward comes at the end of play. */
    public static void show(Activity activity, final String placementId, final ATRewardVideoAutoEventListener l) {
        // Unlike the SDK, which plays a network video, this stub lays a placeholder view over
        // android.R.id.content. It fires play end and then the reward 3000 ms later unless the ad
        // was closed first, and closing it loads the placement again.
        final ATAdInfo info = placementId == null ? null : ready.remove(placementId);
        final ViewGroup content = info == null || activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            if (info != null) ready.put(placementId, info);
            ATSDK.post(() -> { if (l != null) l.onRewardedVideoAdPlayFailed(new AdError("4002", "", "ad not ready"), null); });
            return;
        }
        final boolean[] closed = {false};
        final View[] ad = new View[1];
        ad[0] = ATSDK.placeholder(activity, "激励视频", 0xFF9C27B0, "关闭",
                v -> ATSDK.post(() -> { if (l != null) l.onRewardedVideoAdPlayClicked(info); }),
                v -> {
                    if (closed[0]) return;
                    closed[0] = true;
                    content.removeView(ad[0]);
                    ATSDK.post(() -> {
                        if (l != null) l.onRewardedVideoAdClosed(info);
                        load(placementId);
                    });
                });
        content.addView(ad[0], new ViewGroup.LayoutParams(-1, -1));
        ATSDK.post(() -> { if (l != null) l.onRewardedVideoAdPlayStart(info); });
        ATSDK.postDelayed(() -> {
            if (closed[0] || l == null) return;
            l.onRewardedVideoAdPlayEnd(info);
            l.onReward(info);
        }, PLAY_TIME_MS);
    }
}
