/*
 * Executor that posts each task to a Handler on the main looper, so tasks run later on the UI
 * thread in the order they were posted.
 */
package app.net.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
