/*
 * Drives the ad views of AdvSimple and of plain activities. Views are found by their text and
 * clicked, and idle() runs the main looper. Each test checks the PlayerResult delivered, the
 * position posted to /api/ad/click (banner 2, stream 3, splash 4), and the refusals when a
 * placement id is missing, http.proxyHost is set or video ads are switched off.
 */
package com.norrinia.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.escort.chat.tremendous.R;
import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.IndexInfo;
import com.norrinia.chat.bean.PlayerResult;
import com.norrinia.chat.bean.UserInfo;
import com.norrinia.chat.ui.RewardActivity;
import com.norrinia.chat.view.AdvBannerView;
import com.norrinia.chat.view.AdvSimple;
import com.norrinia.chat.view.AdvSplashView;
import com.norrinia.chat.view.AdvStreamView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.NativeAdRenderer;
import app.chat.main.manager.TipsManager;
import app.net.callback.AdManager;
import app.net.callback.IndexInfoCallback;
import app.net.callback.UserInfoCallback;
import app.sdk.AppSdk;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdViewTest extends AppTest {

    /**
     * Depth-first search for the first TextView whose text equals text, compared with
     * contentEquals so styled text matches by its characters; returns null when nothing matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof test in the loop condition skips the child loop for views that are not
        // groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicking the ad text and then the skip text yields one result, valid and clicked, with price
     * 1.5 and no error.
     */
    @Test
    public void splashClosedGivesOneValidResultWithThePrice() throws Exception {
        AdvSplashView splash = launch().findViewById(R.id.splash_view);
        List<PlayerResult> results = new ArrayList<>();
        splash.loadSplash(results::add);
        idle();
        find(splash, "开屏广告").performClick();
        assertEquals("4", awaitRequest("/api/ad/click").fields.get("position"));
        find(splash, "跳过").performClick();
        idle();
        // A timeout that arrives after the close must add nothing, which the size check of 1
        // confirms.
        splash.adListener.onAdLoadTimeout();

        assertEquals(1, results.size());
        assertTrue(results.get(0).isValid() && results.get(0).isClick());
        assertEquals(1.5, results.get(0).getPrice(), 0);
        assertNull(results.get(0).getError());
    }

    /**
     * With no placement config, loadSplash reports "id empty"; once configured, a set proxy host
     * makes it report "exist risk" as not valid. Both results arrive without idling.
     */
    @Test
    public void splashReportsAMissingIdThenARiskyDevice() throws Exception {
        AdvSplashView splash = launch().findViewById(R.id.splash_view);
        TipsManager.getInstance().adCodeConfig = null;
        List<PlayerResult> results = new ArrayList<>();
        splash.loadSplash(results::add);
        configure();
        System.setProperty("http.proxyHost", "proxy.test");
        splash.loadSplash(results::add);

        assertEquals("id empty", results.get(0).getError());
        assertEquals("exist risk", results.get(1).getError());
        assertFalse(results.get(1).isValid());
    }

    /**
     * A recording adCallback sees one show after express(null). Clicking posts position 3 and
     * closing empties express_view; after a fresh loadStream, closing reports "closed" to the
     * callback given.
     */
    @Test
    public void expressAdIsShownClickedAndClosed() throws Exception {
        AdvSimple activity = launch();
        List<Object> shows = new ArrayList<>();
        TipsManager.getInstance().adCallback = new app.sdk.core.callback.AdCallback() {
            @Override
            public void onResult(PlayerResult result) {
            }

            @Override
            public void onAdShow(com.anythink.core.api.ATAdInfo info) {
                shows.add(info);
            }
        };
        activity.express(null);
        idle();
        AdvStreamView stream = activity.findViewById(R.id.express_view);
        assertEquals(1, shows.size());
        find(stream, "广告").performClick();
        assertEquals("3", awaitRequest("/api/ad/click").fields.get("position"));
        find(stream, "关闭").performClick();
        idle();
        assertEquals(0, stream.getChildCount());
        List<PlayerResult> results = new ArrayList<>();
        stream.loadStream(results::add);
        idle();
        find(stream, "关闭").performClick();
        idle();
        assertEquals("closed", results.get(0).getError());
    }

    /**
     * showAd lays the stream ad over the activity's content. Closing it gives a result that is
     * valid with price 1.5 yet carries the error "closed", so that text alone does not mean
     * failure.
     */
    @Test
    public void streamAdShownOverTheScreenReportsItsClose() {
        configure();
        List<PlayerResult> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsManager.getInstance().showAd(activity, "p_stream", 600, results::add);
        idle();
        find(activity.findViewById(android.R.id.content), "关闭").performClick();
        idle();

        assertEquals("closed", results.get(0).getError());
        assertTrue(results.get(0).isValid());
        assertEquals(1.5, results.get(0).getPrice(), 0);
    }

    /**
     * video(null) starts RewardActivity for p_video and that intent is consumed.
     * openRewardActivity then starts another and installs the callback that the built activity
     * reports to.
     */
    @Test
    public void videoButtonPlaysTheRewardVideoWithTheRewardToast() throws Exception {
        BaseBean<UserInfo> user = bean("{code:200,data:{userid:'42'}}", UserInfo.class);
        Observable.just(user).subscribe(new UserInfoCallback(app(), null));
        launch().video(null);
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p_video", intent.getStringExtra("id"));
        List<PlayerResult> results = new ArrayList<>();
        AdManager.openRewardActivity(results::add);

        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        idle();
        // Moves the looper clock 3000 ms before closing. The valid result shows that onReward
        // fired first, and the null rewardCallback shows that deliverResult took it off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        find(reward.getWindow().getDecorView(), "关闭").performClick();
        idle();

        assertTrue(reward.isFinishing());
        assertEquals(1, results.size());
        assertTrue(results.get(0).isValid());
        assertEquals(1.5, results.get(0).getPrice(), 0);
        assertNull(TipsManager.getInstance().rewardCallback);
    }

    /**
     * Two shows through the installed rewardCallback display the same AppSdk.toast twice, with the
     * content text "免费解锁剧集". With a proxy host set, video(null) shows a risk toast and starts no
     * activity.
     */
    @Test
    public void videoToastIsKeptOnceAndARiskyDeviceGetsNoVideo() throws Exception {
        AdvSimple activity = launch();
        TipsManager.getInstance().rewardCallback = null;
        activity.video(null);
        TipsManager.getInstance().rewardCallback.onAdShow(null);
        TipsManager.getInstance().rewardCallback.onAdShow(null);
        assertSame(AppSdk.toast, ShadowToast.getLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("免费解锁剧集", ((TextView) AppSdk.toast.getView().findViewById(R.id.toast_content)).getText().toString());

        // Discards the activity started by the first video(null), so the null check below sees
        // only the second call.
        shadowOf(app()).getNextStartedActivity();
        System.setProperty("http.proxyHost", "proxy.test");
        activity.video(null);
        assertEquals("您的设备存在风险(代理)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * The self-rendered ad fills bannerView with a title, button text, one image child, a visible
     * logo and six_info, and the developer text. A title click posts position 2; closing empties
     * the view and reports "closed".
     */
    @Test
    public void bannerRendersTheSelfRenderedAdAndReportsItsClick() throws Exception {
        configure();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvBannerView banner = new AdvBannerView(activity, null);
        activity.setContentView(banner);
        List<PlayerResult> results = new ArrayList<>();
        banner.loadBanner(results::add);
        idle();

        View ad = banner.bannerView.getChildAt(0);
        assertEquals("广告", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("查看详情", ((TextView) ad.findViewById(R.id.native_ad_install_btn)).getText().toString());
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.native_ad_image)).getChildCount());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_logo).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.six_info).getVisibility());
        assertEquals("占位开发者", ((TextView) ad.findViewById(R.id.developer_test)).getText().toString());
        ad.findViewById(R.id.native_ad_title).performClick();
        assertEquals("2", awaitRequest("/api/ad/click").fields.get("position"));
        ad.findViewById(R.id.native_ad_close).performClick();
        idle();
        assertEquals(0, banner.bannerView.getChildCount());
        assertEquals("closed", results.get(0).getError());
        // A null callback is accepted, and a new ad is rendered.
        banner.loadBanner(null);
        idle();
        assertEquals(1, banner.bannerView.getChildCount());
        // The renderer returns null for a native ad info whose parts are all null.
        assertNull(new NativeAdRenderer(banner).getMediationViewFromNativeAd(new ATNativeAdInfo(null, null, null), new ATAdInfo(0, "s", 1)));
    }

    /**
     * Refusals come in order: before configure() there is no id ("id avail"), a proxy host gives
     * "exist risk", and show_video_ad '0' from IndexInfoCallback gives "被禁止". bannerView stays
     * null each time, so nothing is built.
     */
    @Test
    public void bannerLoadsNothingWithoutAnIdOnARiskyDeviceOrWithVideoAdsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PlayerResult> results = new ArrayList<>();
        AdvBannerView noId = new AdvBannerView(activity, null);
        noId.loadBanner(results::add);
        configure();
        System.setProperty("http.proxyHost", "proxy.test");
        AdvBannerView risky = new AdvBannerView(activity, null);
        risky.loadBanner(results::add);
        // Cleared so that the third banner is refused for the switch alone.
        System.clearProperty("http.proxyHost");
        BaseBean<IndexInfo> off = bean("{code:200,data:{show_video_ad:'0'}}", IndexInfo.class);
        Observable.just(off).subscribe(new IndexInfoCallback(app(), null));
        AdvBannerView switchedOff = new AdvBannerView(activity, null);
        switchedOff.loadBanner(results::add);

        assertEquals("[id avail, exist risk, 被禁止]", results.stream().map(PlayerResult::getError).toList().toString());
        assertNull(noId.bannerView);
        assertNull(risky.bannerView);
        assertNull(switchedOff.bannerView);
    }
}
