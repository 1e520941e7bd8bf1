package com.norrinia.chat.base;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its one instance serves the code that has no context of its own.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, helpers that read App.instance get null.
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
