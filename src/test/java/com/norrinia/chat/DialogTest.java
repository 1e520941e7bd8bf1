/*
 * These are Robolectric tests for the app's dialogs, each shown over a plain Activity. They check
 * texts set from arguments or from the config that configure() feeds in, what the buttons do, and
 * timed behaviour stepped by moving the main looper's clock. TopRecommendDialog's button label and
 * action are checked for four cases: no game, an installed game, an APK already in the download
 * folder, and one still to fetch. The last case runs a real download from the local server while
 * sampling the progress bar. BagBoxDialog's countdown and BagResultDialog's coin rain and delayed
 * post are checked against the clock.
 */
package com.norrinia.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.escort.chat.tremendous.R;
import com.google.gson.Gson;
import com.norrinia.chat.bean.GameBean;
import com.norrinia.chat.bean.IndexInfo;
import com.norrinia.chat.ui.dialog.BagBoxDialog;
import com.norrinia.chat.ui.dialog.BagResultDialog;
import com.norrinia.chat.ui.dialog.NoticeDialog;
import com.norrinia.chat.ui.dialog.QQGroupDialog;
import com.norrinia.chat.ui.dialog.TestInviteDialog;
import com.norrinia.chat.ui.dialog.TopRecommendDialog;
import com.norrinia.chat.ui.dialog.WithdrawDialog;
import com.norrinia.chat.view.RainContainer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.device.DownloadStorage;
import e.a.a.c_2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DialogTest extends AppTest {
    /**
     * The MIME type an install Intent carries for an APK file.
     */
    private static final String APK = "application/vnd.android.package-archive";

    @Before
    public void forgetFileRoots() throws Exception {
        // FileProvider caches the files dir of the first test; Robolectric gives each test its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so setAccessible opens it and get(null) reads it without
        // an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static Activity activity() {
        // A fully set-up plain Activity is enough to host each dialog.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void idleFor(long ms) {
        // Moves the paused main looper's clock on by ms and runs every task that falls due in that
        // span; the countdowns and delays below are stepped this way.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TopRecommendDialog recommend(Activity a, String game) {
        TopRecommendDialog d = new TopRecommendDialog(a);
        // A null game string passes null through; the second argument is the text the dialog shows
        // in dialog_tv.
        d.showRecommend(game == null ? null : new Gson().fromJson(game, GameBean.ListBean.class), "好游戏");
        return d;
    }

    @Test
    public void noticeShowsHtmlAndCloses() {
        NoticeDialog d = new NoticeDialog(activity());
        // The text is parsed as HTML, so the view's text keeps the words but not the tags.
        d.showNotice("<b>今日</b>公告");
        assertEquals("今日公告", text(d, R.id.notice_tv));
        d.findViewById(R.id.dg_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void inviteShowsTextsAndCopiesTheAccount() {
        TestInviteDialog d = new TestInviteDialog(activity());
        d.showInvite(new Gson().fromJson("{title:'内测',content:'<i>加入</i>我们',btn_text:'复制账号',account:'qq42'}",
                IndexInfo.InternalTestingBean.class));
        assertEquals("内测", text(d, R.id.title_tv));
        assertEquals("加入我们", text(d, R.id.notice_tv));
        assertEquals("复制账号", text(d, R.id.btn_invite));
        d.findViewById(R.id.btn_invite).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The account value, not the button text, is what goes onto the clipboard.
        assertEquals("qq42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawShowsMoneyAndStatusAndSubmitDismisses() {
        WithdrawDialog d = new WithdrawDialog(activity());
        d.showWithdraw("12.50", "审核中");
        assertEquals("12.50", text(d, R.id.dg_money));
        assertEquals("审核中", text(d, R.id.dg_status));
        d.findViewById(R.id.dg_submit).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void groupDialogTellsWhichButtonClosedIt() {
        int[] ids = {R.id.dg_close, R.id.dg_submit};
        for (int code = 0; code < 2; code++) {
            QQGroupDialog d = new QQGroupDialog(activity());
            d.show();
            // resultCode is set to -1 first, so the assert proves the click wrote the code: 0 for
            // dg_close and 1 for dg_submit, matching their index in ids.
            d.resultCode = -1;
            d.findViewById(ids[code]).performClick();
            assertEquals(code, d.resultCode);
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void recommendButtonFollowsTheGame() throws Exception {
        // configure supplies the config whose install text, 立即安装, later becomes the install label.
        configure();
        Activity a = activity();
        TopRecommendDialog d = recommend(a, null);
        assertEquals("好游戏", text(d, R.id.dialog_tv));
        // With no game, the button only dismisses the dialog.
        assertEquals("知道了", d.actionButton.getText().toString());
        d.actionButton.performClick();
        assertFalse(d.isShowing());

        // Registers com.game with a MAIN/LAUNCHER activity, so a launch intent exists for the
        // package and the dialog offers to open it.
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.game";
        pm.installPackage(info);
        ComponentName launcher = new ComponentName("com.game", "com.game.Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        d = recommend(a, "{package_name:'com.game'}");
        assertEquals("立即打开", d.actionButton.getText().toString());
        d.actionButton.performClick();
        // The click starts the launcher activity registered above.
        assertEquals(launcher, shadowOf(app()).getNextStartedActivity().getComponent());

        String url = "http://127.0.0.1:18080/download/old.apk";
        DownloadStorage storage = DownloadStorage.getInstance();
        // A one-byte file under the name DownloadStorage derives from the URL makes the APK count
        // as downloaded, so for a package that isn't installed the dialog offers install rather
        // than download.
        Files.write(new File(storage.getDownloadDir() + storage.getApkFileName(url)).toPath(), new byte[]{1});
        d = recommend(a, "{package_name:'com.other',down_path:'" + url + "'}");
        assertEquals("立即安装", d.actionButton.getText().toString());
        d.actionButton.performClick();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
    }

    @Test
    public void recommendDownloadsTheGameThenInstallsIt() throws Exception {
        configure();
        SERVER_FILES.mkdirs();
        // The test expects 300,000 bytes to give at least one progress value strictly between 0
        // and 100 before the download ends.
        Files.write(new File(SERVER_FILES, "game.apk").toPath(), new byte[300_000]);
        TopRecommendDialog d = recommend(activity(), "{down_path:'http://127.0.0.1:18080/download/game.apk'}");
        assertEquals("立即下载", d.actionButton.getText().toString());
        d.actionButton.performClick();

        ProgressBar bar = d.findViewById(R.id.dialog_progress);
        Set<Integer> seen = new HashSet<>();
        ShadowLooper looper = shadowOf(getMainLooper());
        // Runs main-looper tasks one at a time and samples the bar after each, until an activity
        // is started or 5 seconds pass. Sleeping while the looper is idle gives the download
        // thread time to post more work. Idling the whole queue at once would skip the in-between
        // progress values.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(app()).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
                seen.add(bar.getProgress());
            }
        }
        // The failure message carries the latest toast and every progress value seen, so a failed
        // download shows why.
        assertTrue(ShadowToast.getTextOfLatestToast() + ", progress " + seen, seen.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(100, bar.getProgress());
        assertEquals("立即安装", d.actionButton.getText().toString());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
    }

    @Test
    public void bagBoxCountsDownThenFreesTheTouchArea() {
        configure();
        ShadowChoreographer.setPaused(true); // the light repeats forever: frames only as the clock moves
        BagBoxDialog d = new BagBoxDialog(activity());
        d.show();
        // At 100 ms the countdown reads 5s, the dialog can't be cancelled and the touch area is
        // blocked.
        idleFor(100);
        assertEquals("福袋", text(d, R.id.dialog_title));
        assertSame(d.animationSet, d.lightView.getAnimation());
        assertFalse(d.animationSet.hasEnded());
        assertEquals("立即拆福袋 (5s)", text(d, R.id.tv_btn));
        assertFalse(shadowOf(d).isCancelable());
        assertTrue(d.touchView.prohibit);

        // At 4.9 s the label still shows 1s; at 5.1 s the count is gone, and the dialog becomes
        // cancelable and touchView is freed.
        idleFor(4800);
        assertEquals("立即拆福袋 (1s)", text(d, R.id.tv_btn));
        assertTrue(d.touchView.prohibit);
        idleFor(200);
        assertEquals("立即拆福袋", text(d, R.id.tv_btn));
        assertTrue(shadowOf(d).isCancelable());
        assertFalse(d.touchView.prohibit);
    }

    @Test
    public void bagResultRainsCoinsThenPostsMoneyChanged() throws Exception {
        configure();
        Activity a = activity();
        BagResultDialog d = new BagResultDialog(a);
        // The rain starts from (40, 60); the first landed coin is asserted at (50, 70), 10 px
        // right of and below it.
        d.startPosition = new int[]{40, 60};
        d.show();
        assertEquals("恭喜获得", text(d, R.id.success_label));
        assertEquals("收下金币", d.actionButton.getText().toString());
        d.actionButton.performClick();

        List<Point> landed = new ArrayList<>();
        RainContainer rain = d.rainContainer;
        // Coins are removed from the container when they land, so the removal callback records
        // where each one ended up.
        rain.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View coin) {
            }

            public void onChildViewRemoved(View parent, View coin) {
                landed.add(new Point((int) coin.getX(), (int) coin.getY()));
            }
        });
        // await runs the looper until maxCount coins have landed.
        await("coins", () -> landed.size() >= rain.maxCount);
        assertEquals(new Point(50, 70), landed.get(0));
        List<String> posted = c_2.b().posted;
        // For 400 ms after the rain, nothing is posted and the dialog stays open; by 600 ms
        // money_changed has been posted once and the dialog has closed.
        idleFor(400);
        assertTrue(posted.isEmpty());
        assertTrue(d.isShowing());
        idleFor(200);
        assertEquals(List.of("money_changed"), posted);
        assertFalse(d.isShowing());

        // A second dialog without startPosition closes on the click and adds nothing to posted,
        // which stays at one entry.
        d = new BagResultDialog(a);
        d.show();
        d.actionButton.performClick();
        assertFalse(d.isShowing());
        assertEquals(1, posted.size());
    }
}
