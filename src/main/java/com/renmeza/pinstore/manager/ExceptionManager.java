package com.renmeza.pinstore.manager;

import android.app.AlertDialog;
import android.content.Context;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.UIUtil;

/**
 * ExceptionManager that handles the exception that are occurred in the application.
 */
public class ExceptionManager {

    /**
     * Lazily created holder of the isTaskCompleted flag; the static helpers below do not use it.
     */
    public static ExceptionManager exceptionManager;
    private boolean isTaskCompleted = true;

    private ExceptionManager() {
    }

    public static ExceptionManager getInstance() {
        if (exceptionManager == null) {
            exceptionManager = new ExceptionManager();
        }
        return exceptionManager;
    }

    /**
     * Write exception entry to the log
     *
     * @param exceptionCode    is the exception code
     * @param exceptionMessage is the exception message if any
     * @param exceptionObject  is the Exception object
     */
    public static void logException(int exceptionCode, String exceptionMessage, Exception exceptionObject) {
        // Only exceptions converted by dispatchExceptionDetails reach the log; existing
        // PinStoreExceptions are rethrown without logging.
        LogManager logManager = LogManager.getInstance();
        logManager.addLog(exceptionCode, exceptionMessage, exceptionObject);
    }

    /**
     * Method will rethrow the PinStoreException to the upper layer, if it is already thrown or will
     * convert any regular exception to PinStoreException
     *
     * @param exceptionCode    is the exception code
     * @param exceptionMessage is the exception message if any
     * @param exceptionObject  is the Exception object
     * @throws PinStoreException is thrown instead of the other exception objects
     */
    public static void dispatchExceptionDetails(int exceptionCode, String exceptionMessage, Exception exceptionObject) throws PinStoreException {
        // Never returns normally: it rethrows a PinStoreException unchanged or throws a new one
        // wrapping the cause.
        if (exceptionObject instanceof PinStoreException) {
            throw (PinStoreException) exceptionObject;
        } else {
            logException(exceptionCode, exceptionMessage, exceptionObject);
            // exceptionObject must be non-null here; its own message becomes javaExceptionMessage
            // while exceptionMessage keeps the caller's text.
            throw new PinStoreException(exceptionCode, exceptionMessage, exceptionObject.getMessage());
        }
    }

    /**
     * Method notifies respective exception that may occur
     */
    public static void notifyException(int errorCode, Context context, int title, int message) {
        // Both resource ids are resolved with the given context before the dialog is built.
        notifyException(errorCode, context, context.getString(title), context.getString(message));
    }

    /**
     * Method will notify the user with the exception details by shows alert dialog of error.
     *
     * @param errorCode is the code of the exception
     * @param context   is the reference of the context from the current context
     * @param title     is the exception title
     * @param message   is the exception message
     */
    public static void notifyException(int errorCode, Context context, String title, String message) {
        // The title comes from AppUtil.prepareTitle with the code as text, not from prepareTitle
        // below, so a zero code is passed on as well.
        AlertDialog.Builder builder = UIUtil.getAlertDialogBuilder(context, AppUtil.prepareTitle(Integer.toString(errorCode), title), message);
        builder.show();
    }

    /**
     * This method returns the title prefixed with the error code, if any
     *
     * @param exceptionCode  is the exception code
     * @param exceptionTitle is the exception title
     * @return the error code and message
     */
    public static String prepareTitle(int exceptionCode, String exceptionTitle) {
        String errorTitle = exceptionTitle;
        Context applicationContext = CachingManager.getApplicationContext();
        // A zero code means no code and the title is returned unchanged. Example: code 1004 with
        // title "Delete" gives the text_error string, then "(1004) - Delete".
        if (exceptionCode != 0) {
            errorTitle = applicationContext.getString(R.string.text_error) + "(" + exceptionCode + ")" + " - " + exceptionTitle;
        }
        return errorTitle;
    }

    /**
     * Method prepare the error list to show into the alert title
     *
     * @param errorCode    is the code of the exception
     * @param errorMessage is the exception error message
     * @return retrieve the error message for the error list based on the error code
     */
    public static String prepareErrorList(int errorCode, String errorMessage) {
        String errorList = errorMessage;
        // Zero leaves the message as it is; any other code is prefixed through
        // AppUtil.prepareTitle.
        if (errorCode != 0) {
            errorList = AppUtil.prepareTitle(Integer.toString(errorCode), errorMessage);
        }
        return errorList;
    }

    /**
     * This method returns the is required exception message
     *
     * @param stringRes the String resource id
     * @return the is required exception message
     */
    public static String isRequiredError(int stringRes) {
        Context applicationContext = CachingManager.getApplicationContext();
        // field_is_required is a format string whose placeholder receives the field name from
        // stringRes.
        return String.format(applicationContext.getString(R.string.field_is_required), applicationContext.getString(stringRes));
    }

    /**
     * This method returns the is invalid exception message
     *
     * @param stringRes the String resource id
     * @return the is invalid exception message
     */
    public static String isInvalidError(int stringRes) {
        Context applicationContext = CachingManager.getApplicationContext();
        return String.format(applicationContext.getString(R.string.field_is_invalid), applicationContext.getString(stringRes));
    }

    /**
     * One-way: nothing here sets the flag back to true.
     */
    public void setTaskCompletionFailed() {
        this.isTaskCompleted = false;
    }

    public boolean isTaskCompleted() {
        return isTaskCompleted;
    }
}
