package app.sdk.core.callback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.NativeAd;
import com.norrinia.chat.bean.PlayerResult;

/**
 * Hears one ad: its result, and when a caller wants them its show, click and loaded native ad.
 */
public interface AdCallback {
    /**
     * The only method an implementer must write; shows, clicks and native loads default to doing
     * nothing.
     */
    void onResult(PlayerResult result);

    default void onAdShow(ATAdInfo atAdInfo) {
    }

    default void onAdClick(ATAdInfo atAdInfo) {
    }

    default void onNativeAdLoaded(NativeAd nativeAd) {
    }
}
