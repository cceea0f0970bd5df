/*
 * Writes log lines to Android's Log under one fixed tag. Most lines are prefixed with the calling
 * class and method, which are found in the current thread's stack trace. Setting the static flag
 * on to false silences every method. logD logs at debug level and the rest log at error level.
 * shortLog skips the caller lookup and logs only the value.
 */
package com.renmeza.pinstore.util;

import android.util.Log;

public class AppLogger {
    public static final String LOGGER_TAG = "PinStoreLogger";
    /**
     * Package-private and mutable, so code in the util package can turn all logging off by setting
     * it to false.
     */
    static boolean on = true;


    public static void log(Object log)
    {
        if(on) {
            String function = "";
            String TAG = "";

            // Any failure here, such as a stack with fewer than four frames, is swallowed. The
            // line is still logged, with empty class and method names.
            try {
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                // On Android, frame 0 is the VM's stack query, frame 1 is Thread.getStackTrace and
                // frame 2 is this method. Frame 3 is therefore the code that called log.
                StackTraceElement previousObj = stacks[3];
                function = previousObj.getMethodName();
                TAG = previousObj.getClassName();
            } catch (Exception e) {
            }

            // For example, log("x") called from method run of class a.B writes "a.B - run: x". A
            // null argument prints as "null" through string concatenation.
            Log.e(LOGGER_TAG, TAG + " - " + function + ": " + log);
        }
    }


    public static void shortLog(Object log)
    {
        if(on) {

            // Defaults to "null" so a null argument is logged instead of failing on toString.
            String logString = "null";
            if(log != null)
            logString = log.toString();
            Log.e(LOGGER_TAG, logString);
        }
    }

    public static void logD(Object log)
    {
        if(on) {
            String function = "";
            String TAG = "";

            try {
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                // Frame 3 is the caller here too, because logD is called directly just like log.
                StackTraceElement previousObj = stacks[3];
                function = previousObj.getMethodName();
                TAG = previousObj.getClassName();
            } catch (Exception e) {
            }

            Log.d(LOGGER_TAG, TAG + " - " + function + ": " + log);
        }
    }

    static public void log() {
        if(on) {
            String function = "";
            String TAG = "";

            try {
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                // This overload takes no parameters but sits at the same stack depth, so index 3
                // still reaches its caller.
                StackTraceElement previousObj = stacks[3];
                function = previousObj.getMethodName();
                TAG = previousObj.getClassName();
            } catch (Exception e) {
            }

            Log.e(LOGGER_TAG, TAG + " - " + function);
        }
    }

    /**
     * A call with a single argument resolves to log(Object), because Java prefers fixed-arity
     * overloads. This one handles zero-length and multi-value calls made through the array.
     */
    static public void log(Object... objects) {
        if(on) {
            String function = "";
            String TAG = "";

            try {
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                StackTraceElement previousObj = stacks[3];
                function = previousObj.getMethodName();
                TAG = previousObj.getClassName();
            } catch (Exception e) {
            }

            StringBuilder builder = new StringBuilder();
            for (Object o : objects) {
                // Each value is followed by " : ". For example, log(1, "a") logs "1 : a : ",
                // ending with a trailing separator.
                builder.append(o + " : ");
            }
            Log.e(LOGGER_TAG, TAG + " - " + function + " - " + builder.toString());
        }
    }
}
