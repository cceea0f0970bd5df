package com.renmeza.pinstore.manager;

import android.app.Application;

/**
 * PinStoreApplication is the Application class for Android that is instantiated
 * before any of the application's components are created.
 */
public class PinStoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any class whose static fields read CachingManager, such as CardManager
        // and SharedPreferenceManager, is loaded.
        initializeCache();
    }

    void initializeCache() {
        // Cache the application context. This can be fetched anywhere using:
        // CachingManager.getApplicationContext().
        CachingManager.setApplicationContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CachingManager.cleanCache();
    }
}
