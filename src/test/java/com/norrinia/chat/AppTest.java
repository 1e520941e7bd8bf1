/*
 * Tests drive the app in one of two ways: they launch AdvSimple, which talks over HTTP to a local
 * AppServer on port 18080, or they feed parsed BaseBean answers straight into the app's callbacks
 * through Observable.just. One server is started per test class and serves files from
 * target/server-files. Before each test, resetApp clears the statics of TipsManager, UserSession,
 * AppHelper, AdManager, ATSDK and ATRewardVideoAutoAd, and the posted list reached through
 * c_2.b(). await and awaitRequest poll the main looper, and the server's received list, until a
 * condition holds or about five seconds pass.
 */
package com.norrinia.chat;

import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrinia.chat.base.App;
import com.norrinia.chat.bean.AppConfigBean;
import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.IndexInfo;
import com.norrinia.chat.view.AdvSimple;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Type;
import java.util.function.BooleanSupplier;

import app.chat.main.manager.TipsManager;
import app.chat.main.manager.UserSession;
import app.device.AppHelper;
import app.net.callback.AdManager;
import app.net.callback.AppConfigCallback;
import app.net.callback.IndexInfoCallback;
import e.a.a.c_2;
import io.reactivex.Observable;
import stub.server.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app with the server replacement on the manifest's address, and puts back between tests
 * what the app keeps in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A code 200 answer in the lenient JSON that Gson accepts, with unquoted keys and single
     * quotes. Its ad_code_config names the placements p_splash, p_stream, p_banner, p_video and
     * p_insert that other tests look for, and its texts are what the dialogs are checked to show.
     */
    public static final String CONFIG = "{code:200,data:{dialog_title:'福袋',box_success:'恭喜获得',coin_success_btn:'收下金币',"
            + "install:'立即安装',ad_code_config:{ad_splash:'p_splash',ad_stream:'p_stream',ad_banner:'p_banner',"
            + "ad_video:'p_video',ad_insert:'p_insert'}}}";
    /**
     * A relative path from the working directory; DialogTest writes game.apk here and fetches it
     * as /download/game.apk.
     */
    public static final File SERVER_FILES = new File("target/server-files");
    /**
     * Shared by every test of the class; resetApp empties its received list and resets its answers
     * before each test.
     */
    public static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(18080, SERVER_FILES);
    }

    @AfterClass
    public static void stopServer() {
        // Runs after the class's last test, so the next class can start its own server on the same
        // port.
        server.stop();
    }

    @Before
    public void resetApp() {
        // Without this reset, state from an earlier test would leak into later ones; for example,
        // launch would return at once because adEventListener would still be set.
        TipsManager tips = TipsManager.getInstance();
        tips.adCodeConfig = null;
        tips.rewardCallback = tips.adCallback = null;
        tips.adEventListener = null;
        UserSession session = UserSession.getInstance();
        session.userId = null;
        session.showVideoAd = false;
        AppHelper.appConfig = null;
        // These lists and maps live in statics, so they are emptied in place rather than replaced.
        AdManager.rewardFilterNetworkIds.clear();
        AdManager.rewardFilterAdSourceIds.clear();
        AdManager.interstitialFilterAdSourceIds.clear();
        ATSDK.adFilters.clear();
        ATSDK.filterNetworkFirmIds.clear();
        ATSDK.filterAdSourceIds.clear();
        ATRewardVideoAutoAd.localExtras.clear();
        c_2.b().posted.clear();
        // Removes any proxy host a test may have set, so that HTTP requests are not routed through
        // it.
        System.clearProperty("http.proxyHost");
        // Forgets earlier requests and goes back to the default answers file, since some StartTest
        // tests swap in their own file.
        server.received.clear();
        server.answers = AppServer.ANSWERS;
    }

    /** Launches AdvSimple, waiting until the server's answers have been handled and initAds has run. */
    public static AdvSimple launch() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, but the server
        // answers arrive later, so the app isn't ready yet when it returns.
        AdvSimple activity = Robolectric.buildActivity(AdvSimple.class).setup().get();
        // resetApp sets adEventListener to null, so a non-null value means initAds has run since
        // then.
        await("initAds", () -> null != TipsManager.getInstance().adEventListener);
        return activity;
    }

    public static App app() {
        return App.instance;
    }

    public static <T> BaseBean<T> bean(String json, Type data) {
        // Builds the type BaseBean<data> at runtime so Gson fills the generic data field with the
        // given class; a raw BaseBean.class would leave data as a map.
        return new Gson().fromJson(json, TypeToken.getParameterized(BaseBean.class, data).getType());
    }

    /** The server's config reaches the app through AppConfigCallback; the index turns video ads on. */
    public static void configure() {
        // With no scheduler, Observable.just delivers the answer synchronously on this thread, so
        // the callbacks have acted by the time configure returns.
        Observable.just(AppTest.<AppConfigBean>bean(CONFIG, AppConfigBean.class)).subscribe(new AppConfigCallback(app(), null));
        // show_video_ad '1' is the value that switches UserSession.showVideoAd on;
        // ServerAnswerTest shows that 'true' or a missing value leave it off.
        Observable.just(AppTest.<IndexInfo>bean("{code:200,data:{show_video_ad:'1'}}", IndexInfo.class)).subscribe(new IndexInfoCallback(app(), null));
    }

    public static void idle() {
        // Runs every main-looper task already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, waiting for other threads, until done holds. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // 250 rounds with a 20 ms sleep each come to about five seconds, plus task time, before
        // the test fails.
        for (int i = 0; i < 250; i++) {
            // The looper runs first in each round, so work that other threads handed to the main
            // thread is done before done is checked.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("waited in vain for " + what);
    }

    /** The first request the server has had for the path, waiting for it. */
    public static AppServer.Request awaitRequest(final String path) throws InterruptedException {
        // request is called once more after the wait, because the supplier's result isn't kept.
        await(path, () -> request(path) != null);
        return request(path);
    }

    public static AppServer.Request request(String path) {
        // Iterates while holding the list's own lock, so no writer that locks the same list can
        // change it during the scan.
        synchronized (server.received) {
            for (AppServer.Request request : server.received) {
                // Returns the first match in list order, so later requests to the same path are
                // never returned.
                if (request.path.equals(path)) {
                    return request;
                }
            }
        }
        return null;
    }
}
