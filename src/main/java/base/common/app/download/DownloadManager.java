/*
 * Downloads one file over HTTP, on a new thread for each call. The bytes go into a .part file
 * beside the target, which is renamed to the target once the stream has ended. Progress, the
 * finished file and any IO failure are posted to the listener through a main-thread executor, so
 * the listener can update views.
 */
package base.common.app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

import app.net.callback.AdConfig;
import app.net.callback.MainThreadExecutor;
import base.common.app.ui.download.DownloadProgressListener;

/**
 * Downloads a file off the main thread; progress and the outcome reach the listener on the main
 * thread.
 */
public class DownloadManager {

    /**
     * Holds the single shared instance, created when Holder is first used.
     */
    public static class Holder {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    /**
     * GETs config.domain + config.path (path and query) into config.savePath. The file takes that
     * name only when it is complete.
     */
    public void download(final AdConfig config, final DownloadProgressListener listener) {
        // Every listener call goes through this executor, because the worker thread must not touch
        // the dialog's views.
        final Executor mainThread = new MainThreadExecutor();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(config.savePath);
                // Writing to a side file keeps a partial APK from ever having the name that
                // DownloadStorage.getApkFile looks for.
                File part = new File(config.savePath + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.domain + config.path).openConnection();
                    // Any answer other than 200 ends in onFail, with the code in the message.
                    if (HttpURLConnection.HTTP_OK != connection.getResponseCode()) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // This is -1 when the server sends no length, and then every progress report
                    // is 0.
                    long total = connection.getContentLengthLong();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read, posted = -1;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // For example, 3,000 of 12,000 bytes gives 25.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a new percent is posted, so a large file does not cause one
                            // main-thread post for each 8 KB buffer; posted starts at -1 so that 0
                            // is reported.
                            if (percent != posted) {
                                posted = percent;
                                mainThread.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    // The rename runs after both streams are closed, so the file is complete; a
                    // false result is sent down the failure path.
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot save " + file);
                    }
                    mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(file);
                        }
                    });
                } catch (final IOException e) {
                    // Removes the partial file so that a later try starts over.
                    part.delete();
                    mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
