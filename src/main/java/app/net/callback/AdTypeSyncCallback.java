/*
 * Handles the answer to an ad error report. If the answer carries data, its play_ad_type list
 * becomes the reward network filter; errors are ignored.
 */
package app.net.callback;

import app.chat.main.net.base.ApiCallback;

import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.IndexInfo;

public class AdTypeSyncCallback extends ApiCallback<IndexInfo> {
    @Override
    public void onSuccess(BaseBean<IndexInfo> baseBean) {
        if (baseBean.getData() != null) {
            AdManager.setRewardFilterNetworkIds(baseBean.getData().getPlay_ad_type());
        }
    }

    @Override
    public void onError(BaseBean baseBean) {
    }
}
