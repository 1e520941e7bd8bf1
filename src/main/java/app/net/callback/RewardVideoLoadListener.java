/*
 * Reacts to reward video auto-loads. On success it refreshes the placement's local extras and
 * reports the cache event. On failure it reports the error to the server and also records it as an
 * ad event.
 */
package app.net.callback;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import app.device.AppHelper;
import app.device.DeviceInfoCollector;
import app.chat.main.manager.TipsManager;

public class RewardVideoLoadListener implements ATRewardVideoAutoLoadListener {


    @Override
    public void onRewardVideoAutoLoaded(String placementId) {
        // New extras are set after each load, so the next load carries a newly computed code.
        AdManager.setRewardLocalExtra(placementId);
        //广告缓存成功，上报广告缓存信息
        new DeviceInfoCollector().reportAdVideoCache(placementId);
        TipsManager.getInstance().reportAdEvent(placementId, 0, 1, 0, null);
    }

    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
        AdManager.reportAdError(adError);
        // The error code goes through AppHelper.parseErrorCode and is sent together with the full
        // error text.
        TipsManager.getInstance().reportAdEvent(placementId, 0, 2, AppHelper.parseErrorCode(adError.getCode()), adError.getFullErrorInfo());
    }
}
