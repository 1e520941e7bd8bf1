/*
 * Applies the index info answer to the shared UserSession and the ad filters, then notifies an
 * optional ResultCallback. It copies the coin and money balances, the reward countdown and the
 * video ad flag. From the same data it also refreshes the three filter lists and the conversion
 * tips.
 */
package app.net.callback;

import android.content.Context;

import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.IndexInfo;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.manager.TipsManager;
import app.chat.main.manager.UserSession;
import app.chat.main.net.base.ApiCallback;

public class IndexInfoCallback extends ApiCallback<IndexInfo> {
    public final ResultCallback callback;

    public IndexInfoCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<IndexInfo> baseBean) {
        UserSession instance = UserSession.getInstance();
        IndexInfo indexInfo = baseBean.getData();
        // An answer without data changes nothing, and the listener still runs.
        if (baseBean.getData() != null) {
            instance.coin = indexInfo.getVideo_coin_amount();
            instance.money = indexInfo.getVideo_money_amount();
            instance.rewardCountdown = indexInfo.getReward_countdown_time();
            // Only the exact string "1" shows video ads. Any other value, including null, hides
            // them, which also stops the reward and interstitial inits in AdManager.
            instance.showVideoAd = "1".equals(indexInfo.getShow_video_ad());
            // Each filter setter does nothing when its placement id is empty, and a null list
            // clears that filter.
            AdManager.setRewardFilterNetworkIds(baseBean.getData().getPlay_ad_type());
            AdManager.setRewardFilterAdSourceIds(baseBean.getData().getFilter_ad());
            AdManager.setInterstitialFilterAdSourceIds(baseBean.getData().getFilter_insert_ad());
            TipsManager.getInstance().setConversionTips(baseBean.getData().getConversion_tips());
        }
        if (callback != null) {
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean baseBean) {
        // Base error handling runs first, then the listener gets the code and message.
        super.onError(baseBean);
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }

}
