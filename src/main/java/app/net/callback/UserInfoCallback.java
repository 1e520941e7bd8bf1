/*
 * Copies a user info answer into the shared UserSession: user id, share vip, mentor id, token,
 * site id and the wx binding. It also passes the token to LuckyBag.b and then notifies an optional
 * ResultCallback.
 */
package app.net.callback;

import android.content.Context;
import android.text.TextUtils;

import com.app.port.LuckyBag;
import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.UserInfo;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.manager.UserSession;
import app.chat.main.net.base.ApiCallback;

public class UserInfoCallback extends ApiCallback<UserInfo> {
    public final ResultCallback callback;

    public UserInfoCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<UserInfo> baseBean) {
        UserSession instance = UserSession.getInstance();
        UserInfo account = baseBean.getData();
        // An answer without data keeps the session as it is, and the listener still runs.
        if (account != null) {
            instance.userId = account.getUserid();
            instance.shareVip = account.getShare_vip();
            instance.mentorId = account.getMentor_id();
            // An empty token keeps the stored one, so an answer without a token does not wipe it.
            if (!TextUtils.isEmpty(account.getUsertoken())) {
                instance.token = account.getUsertoken();
            }
            instance.siteId = account.getSite_id();
            // The raw token from the answer is passed on here, even when it is empty and was not
            // stored.
            LuckyBag.b(account.getUsertoken());
            instance.bindWx = account.getBind_wx();
            // wxBound changes only when a binding object arrives; otherwise it keeps its earlier
            // value. Only "1" counts as bound.
            if (instance.bindWx != null) {
                instance.wxBound = "1".equals(instance.bindWx.getWx_bind());
            }
        }
        if (callback != null) {
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean baseBean) {
        // Base error handling runs before the listener gets the code and message.
        super.onError(baseBean);
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }

}
