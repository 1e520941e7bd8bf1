/*
 * Checks AdManager against AppServer: what AdManager reports is read back from the requests the
 * server recorded, and filters are checked both in AdManager's static lists and in the ATSDK maps
 * keyed by placement id. configure() sets the placements p_video and p_insert, and ids() swaps
 * them mid-test.
 */
package com.norrinia.chat;

import android.app.Activity;

import com.anythink.core.api.*;
import com.google.gson.Gson;
import com.norrinia.chat.bean.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import app.chat.main.manager.TipsManager;
import app.net.callback.*;
import app.sdk.core.callback.AdEventListener;
import io.reactivex.Observable;
import stub.server.AppServer;

import static app.net.callback.AdManager.*;
import static com.anythink.rewardvideo.api.ATRewardVideoAutoAd.localExtras;
import static org.junit.Assert.*;

public class AdManagerTest extends AppTest {

    /**
     * Requests received for path, counted under server.received's lock; used after an await to
     * show that nothing more was sent.
     */
    static long count(String path) {
        synchronized (server.received) { return server.received.stream().filter(r -> r.path.equals(path)).count(); }
    }

    /**
     * All three filter lists in one string, such as "[1] [2] [3]".
     */
    static String lists() {
        return rewardFilterNetworkIds + " " + rewardFilterAdSourceIds + " " + interstitialFilterAdSourceIds;
    }

    /**
     * Parses lenient JSON into new placement ids; omitted keys stay null, so
     * {ad_insert:'p_insert'} leaves no reward placement.
     */
    static void ids(String json) {
        TipsManager.getInstance().adCodeConfig = new Gson().fromJson(json, AppConfigBean.AdCodeConfig.class);
    }

    /**
     * Both errors share code 4001, but only the one whose text holds 228 is posted, with ad_code
     * 66, and the server's answer puts 66 on p_video's network filter.
     */
    @Test
    public void only228ErrorsAreReportedAndTheAnswerFiltersRewardNetworks() throws Exception {
        configure();
        reportAdError(new AdError("4001", "77", "no fill"));
        reportAdError(new AdError("4001", "66", "limit 228"));
        assertEquals("66", awaitRequest("/api/ad/error").fields.get("ad_code"));
        await("the answer", () -> List.of("66").equals(ATSDK.filterNetworkFirmIds.get("p_video")));
        assertEquals(List.of("66"), rewardFilterNetworkIds);
        assertEquals(1, count("/api/ad/error"));
    }

    /**
     * null and an empty list send nothing; the count of 1 shows that the mixed list was the only
     * upload.
     */
    @Test
    public void resultsAreUploadedAsV2OnlyWhenThereAreAny() throws Exception {
        ResultSaveCallback save = new ResultSaveCallback();
        save.onSuccess(null);
        save.onSuccess(List.of());
        save.onSuccess(List.of("a", 1));
        AppServer.Request upload = awaitRequest("/api/result/upload");
        assertEquals("v2 [\"a\",1]", upload.fields.get("version") + " " + upload.fields.get("data"));
        assertEquals(1, count("/api/result/upload"));
    }

    /**
     * With only p_insert set, the reward setters ignore null and keep [1] and [2] while the
     * interstitial list clears. With only p_video, the network list clears and ["4"] is dropped.
     */
    @Test
    public void filterSettersNeedTheirPlacementClearOnNullAndTellTheSdk() {
        configure();
        setRewardFilterNetworkIds(List.of("1"));
        setRewardFilterAdSourceIds(List.of("2"));
        setInterstitialFilterAdSourceIds(List.of("3"));
        assertEquals("[1] [2] [3]", lists());
        assertEquals("[1] [2] [3]", ATSDK.filterNetworkFirmIds.get("p_video") + " " + ATSDK.filterAdSourceIds.get("p_video")
                + " " + ATSDK.filterAdSourceIds.get("p_insert"));
        ids("{ad_insert:'p_insert'}");
        setRewardFilterNetworkIds(null);
        setRewardFilterAdSourceIds(null);
        setInterstitialFilterAdSourceIds(null);
        assertEquals("[1] [2] []", lists());
        assertEquals(List.of(), ATSDK.filterAdSourceIds.get("p_insert"));
        ids("{ad_video:'p_video'}");
        setRewardFilterNetworkIds(null);
        setInterstitialFilterAdSourceIds(List.of("4"));
        assertEquals("[] [2] []", lists());
        assertEquals(List.of(), ATSDK.filterNetworkFirmIds.get("p_video"));
    }

    /**
     * Adds one id, asks AdFilter about an ad from network 66 and source "s", then empties the list
     * for the next call.
     */
    static boolean blocks(List<String> list, String id) {
        list.add(id);
        boolean blocked = new AdFilter().isAdFilter(new ATAdInfo(66, "s", 1), null);
        list.clear();
        return blocked;
    }

    @Test
    public void adFilterBlocksListedNetworksAndSources() {
        assertTrue(blocks(rewardFilterNetworkIds, "66"));
        assertTrue(blocks(rewardFilterAdSourceIds, "s"));
        assertTrue(blocks(interstitialFilterAdSourceIds, "s"));
        assertFalse(blocks(rewardFilterNetworkIds, "s"));
        assertFalse(blocks(rewardFilterAdSourceIds, "66"));
        assertFalse(blocks(interstitialFilterAdSourceIds, "66"));
    }

    @Test
    public void aFilteredRewardAdFailsToLoadAndIsReported() throws Exception {
        configure();
        String[] failed = new String[1];
        TipsManager.getInstance().adEventListener = new AdEventListener() {
            public void onAdShown(ATAdInfo info) { }

            public void onAdFailed(String id, int source, int code, int sort, String reason) { failed[0] = id + " " + code; }
        };
        // Listing ATSDK.PLACEHOLDER_NETWORK_FIRM_ID, as a string like the other ids, filters the
        // ad out. Its load then fails with 4001 and sends an event with status 2, and no cache
        // report follows.
        rewardFilterNetworkIds.add("" + ATSDK.PLACEHOLDER_NETWORK_FIRM_ID);
        initRewardVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
        idle();
        assertEquals("p_video 4001", failed[0]);
        Map<String, String> event = awaitRequest("/api/ad/event").fields;
        assertEquals("p_video 2", event.get("placement_id") + " " + event.get("status"));
        assertNull(request("/api/ad/cache"));
    }

    /**
     * initRewardVideoAd sets p_video's extras right away. After the load they carry user_id 42
     * from UserInfoCallback and a new user_custom_data, and status 1 is reported.
     */
    @Test
    public void aLoadedRewardAdGetsAFreshExtraAndIsReported() throws Exception {
        configure();
        Observable.just(AppTest.<UserInfo>bean("{code:200,data:{userid:'42'}}", UserInfo.class)).subscribe(new UserInfoCallback(app(), null));
        initRewardVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
        Object first = localExtras.get("p_video").get("user_custom_data");
        Thread.sleep(5); // the code is made from the clock's millisecond
        idle();
        assertEquals("42", localExtras.get("p_video").get("user_id"));
        assertNotEquals(first, localExtras.get("p_video").get("user_custom_data"));
        assertEquals("p_video", awaitRequest("/api/ad/cache").fields.get("placement_id"));
        assertEquals("1", awaitRequest("/api/ad/event").fields.get("status"));
    }
}
