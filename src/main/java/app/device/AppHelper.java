package app.device;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.norrinia.chat.base.App;
import com.norrinia.chat.bean.AppConfigBean;

import java.io.File;

/**
 * The app's configuration and its helpers for other apps, the clipboard and texts.
 */
public class AppHelper {
    // Set by AppConfigCallback from the server's answer.
    public static AppConfigBean appConfig;

    /**
     * The server's configuration, an empty one until it has come.
     */
    public static AppConfigBean getConfig() {
        // Returns a new empty bean on each call while unset, so changes made to it are not kept.
        return null != appConfig ? appConfig : new AppConfigBean();
    }

    public static void setBannerImage(String url) {
        // Stored under banner_img and handed straight to the app's preferences.
        KvStore.getInstance().getStore().putString("banner_img", url);
    }

    /**
     * The SDK's error code as a number, -1 when it is not one.
     */
    public static int parseErrorCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            // -1 also stands for a null or empty code, since both throw NumberFormatException.
            return -1;
        }
    }

    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks only whether the package exists. A missing package throws
            // NameNotFoundException.
            App.instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity; clearTask starts it afresh.
     */
    public static void openApp(String packageName, boolean clearTask) {
        Intent intent = App.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no such app, or no launcher activity, nothing happens.
        if (null == intent) {
            return;
        }
        // NEW_TASK is required because the application context starts the activity. CLEAR_TASK
        // takes effect only together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        App.instance.startActivity(intent);
    }

    /**
     * Hands the APK to the system installer through the app's FileProvider.
     */
    public static void installApk(Context context, File file) {
        // The authority must match the manifest's provider: the package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }

    /**
     * The activity the context belongs to, null when it belongs to none.
     */
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up. A chain with no Activity, such
        // as the application's, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
