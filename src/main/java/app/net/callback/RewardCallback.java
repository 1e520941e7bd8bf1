/*
 * Applies a reward answer. The session's coin and money balances, its video ad flag and the three
 * ad filters all come from the reward_coin part, while conversion tips come from the top level.
 * The optional ResultCallback then gets the data, even when it is null.
 */
package app.net.callback;

import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.Reward;
import com.norrinia.chat.bean.RewardCoin;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.manager.TipsManager;
import app.chat.main.manager.UserSession;
import app.chat.main.net.base.ApiCallback;

public class RewardCallback extends ApiCallback<Reward> {

    public final ResultCallback callback;

    public RewardCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<Reward> baseBean) {
        if (baseBean.getData() != null) {
            RewardCoin rewardCoin = baseBean.getData().getReward_coin();
            UserSession session = UserSession.getInstance();
            // Without reward_coin, the balances, flag and filters keep their values, but
            // conversion tips are still set.
            if (rewardCoin != null) {
                session.coin = rewardCoin.getMy_coin();
                session.money = rewardCoin.getMy_money();
                // Only "1" enables video ads; any other value, including null, disables them.
                session.showVideoAd = "1".equals(rewardCoin.getShow_video_ad());
            }
            if (rewardCoin != null) {
                AdManager.setRewardFilterNetworkIds(rewardCoin.getPlay_ad_type());
                AdManager.setRewardFilterAdSourceIds(rewardCoin.getFilter_ad());
                AdManager.setInterstitialFilterAdSourceIds(rewardCoin.getFilter_insert_ad());
            }
            TipsManager.getInstance().setConversionTips(baseBean.getData().getConversion_tips());
        }
        if (callback != null) {
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean baseBean) {
        // The base onError is skipped, so only the listener sees the error.
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }

}
