/*
 * Receives interstitial auto-load results from the SDK and ignores both success and failure.
 * AdManager passes it when starting the interstitial placement.
 */
package app.net.callback;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;

public class InterstitialLoadListener implements ATInterstitialAutoLoadListener {

    @Override
    public void onInterstitialAutoLoaded(String placementId) {
    }

    @Override
    public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
    }

}
