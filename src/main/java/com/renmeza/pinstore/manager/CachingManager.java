package com.renmeza.pinstore.manager;

import android.app.Application;

/**
 * Manager that caches the different object.
 *
 * This makes it convenient to have access to these objects anywhere in your application
 * without having to pass these objects as method arguments.
 *
 * <p />This class serves as a facade to keep the underline cache classes independent from their
 * usage in the application.
 */
public class CachingManager {

    /**
     * Every static method here reads or writes this one ApplicationCache instance.
     */
    static final ApplicationCache APPLICATION_CACHE = ApplicationCache.getInstance();

    /**
     * Valid only after PinStoreApplication.onCreate has stored the context; static fields of other
     * managers depend on that order.
     */
    public static Application getApplicationContext() {
        return APPLICATION_CACHE.getApplicationContext();
    }

    public static void setApplicationContext(Application applicationContext) {
        APPLICATION_CACHE.setApplicationContext(applicationContext);
    }

    public static void cleanCache() {
        APPLICATION_CACHE.cleanCache();
    }
}
