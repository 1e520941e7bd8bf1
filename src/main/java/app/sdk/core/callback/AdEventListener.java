package app.sdk.core.callback;

import com.anythink.core.api.ATAdInfo;

/**
 * The app-wide ad listener: every ad shown, and every load that failed.
 */
public interface AdEventListener {
    void onAdShown(ATAdInfo atAdInfo);

    /**
     * TipsManager always passes 0 as placementSort.
     */
    void onAdFailed(String placementId, int adSourceId, int errorCode, int placementSort, String failReason);
}
