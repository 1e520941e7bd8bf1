/*
 * Recommends a game through one action button that changes with the game's state. With no game,
 * the button closes the dialog; if the game's package is installed, it opens the game; if its APK
 * is already stored, it installs it; otherwise it downloads it. showRecommend stores the item and
 * picks the label, and onClick repeats the checks at tap time to decide what to do. A download
 * splits the URL into domain and path-with-query and saves the file under the download directory
 * with a name derived from the URL. Progress goes to a DownloadProgressListener tied to this
 * dialog's progress bar.
 */
package com.norrinia.chat.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.sdk.AppSdk;
import base.common.app.download.DownloadManager;
import app.net.callback.AdConfig;
import base.common.app.ui.download.DownloadProgressListener;
import app.device.AppHelper;
import app.device.DownloadStorage;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.BaseDialog;
import com.norrinia.chat.bean.GameBean;
import com.norrinia.chat.view.AdvStreamView;

import java.io.File;

public class TopRecommendDialog extends BaseDialog implements View.OnClickListener {

    public TextView actionButton;
    /**
     * Null means the dialog is informational only: the button reads as an acknowledgement and just
     * dismisses.
     */
    public GameBean.ListBean gameItem;

    public TopRecommendDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_top_recommend;
    }

    @Override
    public void initView() {
        setMarginRatio(0.25f);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.dialog_close).setOnClickListener(this);
        actionButton = findViewById(R.id.dialog_btn);
        actionButton.setOnClickListener(this);

        // 流链广告
        AdvStreamView streamView = findViewById(R.id.express_view);
        streamView.loadStream(null);
    }

    public void showRecommend(GameBean.ListBean gameItem, String description) {
        super.show();

        this.gameItem = gameItem;

        TextView tv = findViewById(R.id.dialog_tv);
        tv.setText(description);

        if (gameItem == null) {
            actionButton.setText("知道了");
        } else if (!TextUtils.isEmpty(gameItem.getPackage_name()) && AppHelper.isInstalled(gameItem.getPackage_name())) {
            actionButton.setText("立即打开");
        } else {
            // A non-null file means the APK for this download path is already stored, so the label
            // offers install instead of download.
            File file = DownloadStorage.getInstance().getApkFile(gameItem.getDown_path());
            if (file != null) {
                actionButton.setText(AppHelper.getConfig().getInstall());
            } else {
                actionButton.setText("立即下载");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_close) {
            dismiss();
        } else if (v.getId() == R.id.dialog_btn) {
            if (gameItem == null) {
                dismiss();
            } else {
                if (AppHelper.isInstalled(gameItem.getPackage_name())) {
                    AppHelper.openApp(gameItem.getPackage_name(), false);
                } else {
                    // The file is looked up again at tap time, so a download that finished after
                    // the label was set is installed, not started again.
                    File file = DownloadStorage.getInstance().getApkFile(gameItem.getDown_path());
                    if (file != null) {
                        AppHelper.installApk(getContext(), file);
                    } else {
                        AppSdk.showToast("开始下载", Toast.LENGTH_SHORT);
                        String url = gameItem.getDown_path();

                        final ProgressBar dialogProgress = findViewById(R.id.dialog_progress);

                        Uri uri = Uri.parse(url);
                        String domain = uri.getScheme() + "://" + uri.getAuthority();
                        String param = uri.getPath() + (null == uri.getQuery() ? "" : "?" + uri.getQuery());
                        // Directory and file name are joined with no separator added, so the
                        // directory string must already end with one.
                        String savePath = DownloadStorage.getInstance().getDownloadDir() + DownloadStorage.getInstance().getApkFileName(url);

                        DownloadManager downloadManager = DownloadManager.Holder.INSTANCE;
                        AdConfig.Builder builder = new AdConfig.Builder(domain, param, savePath);
                        builder.enabled = true;
                        // The listener receives this dialog and the progress bar found above, so
                        // download progress shows inside the dialog.
                        downloadManager.download(builder.build(), new DownloadProgressListener(this, dialogProgress));
                    }
                }
            }
        }
    }
}
