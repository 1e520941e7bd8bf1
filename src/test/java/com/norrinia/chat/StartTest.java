package com.norrinia.chat;

import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.UserInfo;
import com.norrinia.chat.view.AdvSimple;
import com.norrinia.chat.view.AdvStreamView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.chat.main.manager.TipsManager;
import app.net.callback.UserInfoCallback;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherInitsTheAdsAndShowsTheStreamAdOverTheScreen() throws Exception {
        configure();
        BaseBean<UserInfo> user = bean("{code:200,data:{userid:'42',usertoken:'t'}}", UserInfo.class);
        Observable.just(user).subscribe(new UserInfoCallback(app(), null));

        AdvSimple activity = Robolectric.buildActivity(AdvSimple.class).setup().get();

        assertEquals("a6523f1c0e7e2b", ATSDK.appId);
        assertEquals("畅聊", ATSDK.channel);
        assertTrue(ATSDK.started);
        assertNotNull(TipsManager.getInstance().adEventListener);
        assertEquals("42", ATRewardVideoAutoAd.localExtras.get("p_video").get("user_id"));
        // The reward video is cached: the load listener reports it.
        assertEquals("p_video", awaitRequest("/api/ad/cache").fields.get("placement_id"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        AdvStreamView shown = (AdvStreamView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(shown.getChildAt(0) instanceof ATNativeAdView);
    }
}
