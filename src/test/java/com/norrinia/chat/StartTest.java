/*
 * Runs the app's start against the local server through launch(), which builds AdvSimple; the app
 * then asks for its config and index before initAds runs. Afterwards the tests check ATSDK,
 * UserSession, TipsManager, the reward video preload and the stream ad view. Three answer sets are
 * covered: the default answers, an answers file with nothing in it, and answers whose data is
 * null.
 */
package com.norrinia.chat;

import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.UserInfo;
import com.norrinia.chat.view.AdvStreamView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.chat.main.manager.TipsManager;
import app.chat.main.manager.UserSession;
import app.net.callback.UserInfoCallback;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherGetsTheServersConfigAndIndexThenInitsTheAdsAndShowsTheStreamAd() throws Exception {
        BaseBean<UserInfo> user = bean("{code:200,data:{userid:'42',usertoken:'t'}}", UserInfo.class);
        // The user id has to be in the session before launch, because the test expects it in
        // p_video's local extras.
        Observable.just(user).subscribe(new UserInfoCallback(app(), null));

        ViewGroup content = launch().findViewById(android.R.id.content);

        // The second request the server received is /api/index.
        assertEquals("/api/index", server.received.get(1).path);
        assertEquals("a6523f1c0e7e2b", ATSDK.appId);
        assertEquals("畅聊", ATSDK.channel);
        assertTrue(ATSDK.started);
        assertTrue(UserSession.getInstance().showVideoAd);
        assertEquals("42", ATRewardVideoAutoAd.localExtras.get("p_video").get("user_id"));
        // The reward video is preloaded: the load listener reports it.
        assertEquals("p_video", awaitRequest("/api/ad/cache").fields.get("placement_id"));
        assertTrue(ATRewardVideoAutoAd.isAdReady("p_video"));
        // The stream ad view is the last child of the content view; an ATNativeAdView inside it
        // means a native ad was placed there.
        AdvStreamView shown = (AdvStreamView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(shown.getChildAt(0) instanceof ATNativeAdView);
    }

    @Test
    public void anErrorAnswerStillStartsTheSdkAndShowsNoAd() throws Exception {
        // An empty answers file leaves the server with no known path, so the index call gets an
        // error, which is toasted as "unknown path /api/index".
        server.answers = File.createTempFile("no-answers", ".properties");
        // Cleared, so the assertion below proves launch started the SDK again.
        ATSDK.started = false;

        ViewGroup content = launch().findViewById(android.R.id.content);

        assertEquals("unknown path /api/index", ShadowToast.getTextOfLatestToast());
        assertTrue(ATSDK.started);
        assertNull(TipsManager.getInstance().adCodeConfig);
        AdvStreamView shown = (AdvStreamView) content.getChildAt(content.getChildCount() - 1);
        // With no ad code config, no native ad is placed in the stream view.
        assertFalse(shown.getChildAt(0) instanceof ATNativeAdView);
    }

    @Test
    public void answersWithoutDataStillLeadToTheAds() throws Exception {
        server.answers = File.createTempFile("no-data", ".properties");
        // Both answers carry null data, and showVideoAd is set true first, so its staying true
        // shows a null index leaves it as it was.
        Files.writeString(server.answers.toPath(), "api/config=null\napi/index=null\n");
        UserSession.getInstance().showVideoAd = true;

        launch();

        assertEquals("/api/index", server.received.get(1).path);
        assertNull(TipsManager.getInstance().adCodeConfig);
        assertTrue(UserSession.getInstance().showVideoAd);
    }
}
