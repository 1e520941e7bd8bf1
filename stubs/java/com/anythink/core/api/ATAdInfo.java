// Stand-in for the ad SDK (not served by any registry): info on the ad that filled.
package com.anythink.core.api;

public class ATAdInfo {
    private final int networkFirmId;
    private final String adsourceId;
    private final double ecpm;

    public ATAdInfo(int networkFirmId, String adsourceId, double ecpm) {
        this.networkFirmId = networkFirmId;
        this.adsourceId = adsourceId;
        this.ecpm = ecpm;
    }

    public int getNetworkFirmId() { return networkFirmId; }

    public String getAdsourceId() { return adsourceId; }

    public double getEcpm() { return ecpm; }

    /**
     * Fixed here; the SDK reports per-ad values.
     */
    public int getAdSourceAdType() { return 0; }

    public String getAdSourceCustomExt() { return ""; }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + networkFirmId + ", adsourceId=" + adsourceId + ", ecpm=" + ecpm + "}";
    }
}
