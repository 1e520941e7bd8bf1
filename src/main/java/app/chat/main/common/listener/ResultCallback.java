package app.chat.main.common.listener;

/**
 * Hears how a request ended: its data, or the server's code and message.
 */
public interface ResultCallback {
    void onSuccess(Object object);

    /**
     * BaseActivity treats both outcomes alike and goes on to its next step.
     */
    void onError(int code, String message);
}
