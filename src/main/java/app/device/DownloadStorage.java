package app.device;

import android.text.TextUtils;

import com.norrinia.chat.base.App;

import java.io.File;

/**
 * Where downloaded APKs are kept: one file a download address.
 */
public class DownloadStorage {
    private static final DownloadStorage INSTANCE = new DownloadStorage();

    public static DownloadStorage getInstance() {
        return INSTANCE;
    }

    /**
     * The download folder, ending with a separator.
     */
    public String getDownloadDir() {
        File dir = new File(App.instance.getFilesDir(), "download");
        // The folder is made on every call. The result of mkdirs is ignored, because it is false
        // when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public String getApkFileName(String url) {
        // Hashing the address gives each address one stable file name, the same across runs.
        return Md5Util.md5(url) + ".apk";
    }

    /**
     * The finished download of the address, or null. A download takes this name only once it
     * is complete.
     */
    public File getApkFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(getDownloadDir() + getApkFileName(url));
        // isFile is false for a missing path, so a download that has not yet been renamed counts
        // as absent.
        return file.isFile() ? file : null;
    }
}
