/*
 * Decides for each ad whether to block it. It matches the ad's network firm id and ad source id
 * against the filter lists that AdManager keeps in static fields.
 */
package app.net.callback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATAdFilter;
import com.anythink.core.api.IATThirdPartyMaterial;

public class AdFilter implements IATAdFilter {
    @Override
    public boolean isAdFilter(ATAdInfo atAdInfo, IATThirdPartyMaterial iatThirdPartyMaterial) {
        int networkFirmId = atAdInfo.getNetworkFirmId();
        String adsourceId = atAdInfo.getAdsourceId();
        //是否过滤该广告
        boolean shield = false;
         // The int id is turned into a decimal string because the lists hold strings; for example,
         // firm id 8 is looked up as "8".
         if (AdManager.rewardFilterNetworkIds.contains(networkFirmId + "")) {
             shield = true;
         } else if (AdManager.rewardFilterAdSourceIds.contains(adsourceId) || AdManager.interstitialFilterAdSourceIds.contains(adsourceId)) {
             shield = true;
         }

        return shield;

    }
}
