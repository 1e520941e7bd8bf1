package com.norrinia.chat.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the subclass's layout, then lets it prepare its ads.
 */
public abstract class BaseActivity extends Activity {
    // Set by a subclass when it is being created.
    public boolean created;

    public abstract int getLayoutId();

    public abstract void initAds();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initAds();
    }
}
