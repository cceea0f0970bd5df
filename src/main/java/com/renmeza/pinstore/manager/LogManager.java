package com.renmeza.pinstore.manager;

import android.util.Log;

import com.renmeza.pinstore.util.AppLogger;

/**
 * Writes the application's error entries to the Android log under AppLogger's tag.
 */
public class LogManager {

    private static LogManager logManager;

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (logManager == null) {
            logManager = new LogManager();
        }
        return logManager;
    }

    /**
     * Adds one entry: the error code and message, with the stack trace of the exception, if any.
     */
    public void addLog(int code, String message, Exception exception) {
        Log.e(AppLogger.LOGGER_TAG, "(" + code + ") " + message, exception);
    }
}
