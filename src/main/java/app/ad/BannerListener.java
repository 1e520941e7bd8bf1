package app.ad;

import app.chat.main.manager.TipsManager;
import app.sdk.core.callback.AdCallback;
import app.sdk.core.callback.AdEventListener;
import app.track.PackageTracker;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.norrinia.chat.view.AdvBannerView;

/**
 * The banner's SDK listener: shows go to the global listeners, clicks to PackageTracker, and a
 * failure or the close ends the load through the banner's deliverResult.
 */
public class BannerListener implements ATBannerListener {
    public final AdvBannerView banner;
    public final AdCallback callback;

    public BannerListener(AdvBannerView banner, AdCallback callback) {
        this.banner = banner;
        this.callback = callback;
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // A failure ends the load, and the SDK's full error text becomes the result.
        banner.deliverResult(adError.getFullErrorInfo());
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        // Position 2 marks a banner click. The click is reported even when there is no callback,
        // and before the callback hears of it.
        PackageTracker.getInstance().reportClick(true, false, 2);
        if (null != callback) {
            callback.onAdClick(atAdInfo);
        }
    }

    // The show goes to the global event listener, the global callback, then this callback.
    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        TipsManager instance = TipsManager.getInstance();
        AdEventListener adEventListener = instance.adEventListener;
        if (null != adEventListener) {
            adEventListener.onAdShown(atAdInfo);
        }
        if (null != instance.adCallback) {
            instance.adCallback.onAdShow(atAdInfo);
        }
        if (null != callback) {
            callback.onAdShow(atAdInfo);
        }
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        // The user's close also ends the load, with this fixed text in place of an error.
        banner.deliverResult("closed");
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
    }
}
