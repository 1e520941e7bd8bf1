package app.device;

import android.content.Context;

import com.norrinia.chat.base.App;

/**
 * The app's key-value store; each value is written to the app's preferences as it is put.
 */
public class KvStore {
    public static final String NAME = "kv_store";

    public static KvStore instance;

    /**
     * Lazy and synchronized, so concurrent first calls still get one instance.
     */
    public static synchronized KvStore getInstance() {
        if (null == instance) {
            instance = new KvStore();
        }
        return instance;
    }

    public KvStore getStore() {
        return this;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the value can be read from the preferences
        // at once.
        App.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
