/*
 * Keeps one lazily created instance that stores the Application passed to setApplicationContext
 * until cleanCache drops it, so getApplicationContext returns null before the first set and after
 * each clean.
 */
package com.renmeza.pinstore.manager;

import android.app.Application;

/**
 * Holds the objects that CachingManager hands out; one instance for the whole application.
 */
public class ApplicationCache {

    private static ApplicationCache applicationCache;

    private Application applicationContext;

    private ApplicationCache() {
    }

    public static ApplicationCache getInstance() {
        // Created on the first call only; every later call returns that same instance.
        if (applicationCache == null) {
            applicationCache = new ApplicationCache();
        }
        return applicationCache;
    }

    public Application getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Application applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void cleanCache() {
        applicationContext = null;
    }
}
