package base.common.app.ui.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norrinia.chat.ui.dialog.TopRecommendDialog;

import java.io.File;

import app.device.AppHelper;
import app.sdk.AppSdk;

/**
 * Shows a download's progress in the dialog; when it is done the dialog's button reads the
 * install text and the APK goes to the installer.
 */
public class DownloadProgressListener {
    public final TopRecommendDialog dialog;
    public final ProgressBar progressBar;

    public DownloadProgressListener(TopRecommendDialog dialog, ProgressBar progressBar) {
        this.dialog = dialog;
        this.progressBar = progressBar;
    }

    public void onProgress(int percent) {
        // The bar becomes visible on the first progress call.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
    }

    public void onFinish(File file) {
        progressBar.setProgress(100);
        // The install text comes from the server's config.
        dialog.actionButton.setText(AppHelper.getConfig().getInstall());
        // The installer starts on its own, without waiting for a tap on the button.
        AppHelper.installApk(dialog.getContext(), file);
    }

    public void onFail(String message) {
        AppSdk.showToast("下载失败：" + message, Toast.LENGTH_SHORT);
    }
}
