// Stand-in for the ad SDK (not served by any registry): interstitial auto ads (load only).
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;

public class ATInterstitialAutoAd {
    public static void init(Context context, String[] placementIds, final ATInterstitialAutoLoadListener listener) {
        if (placementIds == null) return;
        for (final String id : placementIds) {
            ATSDK.post(() -> {
                if (listener == null) return;
                if (ATSDK.fill(id) == null) listener.onInterstitialAutoLoadFail(id, ATSDK.noFill());
                else listener.onInterstitialAutoLoaded(id);
            });
        }
    }
}
