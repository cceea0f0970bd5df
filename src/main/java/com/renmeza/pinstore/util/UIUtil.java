/*
 * Static UI helpers for the soft keyboard, toasts, alert dialogs, view visibility and one shared
 * progress dialog. Static fields keep the last toast and the last progress dialog between calls. A
 * new toast is therefore not stacked over a visible one, and only one progress dialog is tracked
 * at a time. The dialog builder overloads all feed into the five-argument getAlertDialogBuilder.
 * It accepts titles and messages as string resource ids or as text, and each button it adds just
 * dismisses the dialog.
 */
package com.renmeza.pinstore.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.CachingManager;
import com.renmeza.pinstore.manager.ExceptionManager;

public class UIUtil {

    static private ProgressDialog processingDialog;

    static private Toast toast;
    static private boolean isShowingGotoSetting;

    public static void showSoftKeyboard(EditText editText){

        // Focus is requested first because the input method shows for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(Activity activity){

        // The decor view belongs to the activity's window, so its window token addresses that
        // window's input.
        View view = activity.getWindow().getDecorView();
        hideSoftKeyboard(view);
    }

    public static void hideSoftKeyboard(View view){

        if(view != null){
            IBinder token = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            view.requestFocus();
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Resolves the string resource through the application context, then uses the String overload.
     */
    public static void showToast(int message){
        Context context = CachingManager.getApplicationContext();
        showToast(context.getString(message));
    }

    public static void showToast(String message){
        // Skips showing while the previous toast is still on screen. A message sent during that
        // time is dropped, not queued.
        if(toast == null || toast.getView() == null || !toast.getView().isShown()){
            Context context = CachingManager.getApplicationContext();
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static AlertDialog.Builder getAlertDialogBuilder(final Context context, Object title, Object message) {

        // Passes 0 for the positive button, which becomes a Yes button, and null for the negative
        // button, which is then left out.
        AlertDialog.Builder builder = getAlertDialogBuilder(context, title, 0, null, message);
        return builder;
    }

    public static AlertDialog.Builder getAlertDialogBuilderProcessingError(final Context context, int errorCode, int title, Integer positiveButton, Integer negativeButton, Object message) {
        // The title becomes whatever ExceptionManager.prepareTitle builds from the error code and
        // the resolved title text.
        AlertDialog.Builder builder = getAlertDialogBuilder(context,
                ExceptionManager.prepareTitle(errorCode, context.getString(title)), positiveButton, negativeButton, message);
        return builder;
    }

    public static AlertDialog.Builder getAlertDialogBuilderProcessingError(final Context context, int errorCode, String title, Integer positiveButton, Integer negativeButton, Object message) {
        AlertDialog.Builder builder = getAlertDialogBuilder(context,
                ExceptionManager.prepareTitle(errorCode, title), positiveButton, negativeButton, message);
        return builder;
    }


    public static AlertDialog.Builder getAlertDialogBuilder(final Context context, Object title, Integer positiveButton, Integer negativeButton, Object message) {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 2. Chain together various setter methods to set the dialog characteristics
        String presentTitle =  (title instanceof Integer) ? context.getString((Integer)title) : title.toString();
        // An Integer title is treated as a string resource id, and any other value uses toString,
        // so the title must not be null.
        builder.setTitle(presentTitle);


        String errorMessage = "";
        // An Integer message is a string resource id, and 0 selects the generic processing-error
        // text. Any other message is cast to String. Null or blank text also gets the generic
        // text, and other text is trimmed.
        if(message instanceof Integer){
            Integer errorCode = AppUtil.setIntegerNotNull((Integer)message);
            if(errorCode == 0)
                errorMessage = context.getString(R.string.text_processing_error);
            else
                errorMessage = context.getString((Integer)message);
        }
        else {
            errorMessage = ((AppUtil.isStringEmpty((String) message)) ? context.getString(R.string.text_processing_error) : (String) message).trim();
        }

        builder.setMessage(errorMessage);
        // Not cancelable, so back presses and taps outside do not close it, and only its buttons
        // can.
        builder.setCancelable(false);
        // null leaves the button out, 0 selects the default Yes or No label, and any other value
        // is used as the label's string resource id.
        if (positiveButton != null) {
            builder.setPositiveButton((positiveButton == 0) ? R.string.button_yes : positiveButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        if (negativeButton != null) {
            builder.setNegativeButton((negativeButton == 0) ? R.string.button_no : negativeButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }


        return builder;
    }

    public static void setVisibility(View view, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Show progress dialog.
     * @param context
     */
    public static void showProcessingDialog(Context context) {
        // Any earlier dialog is dismissed first, so the static field never drops a dialog that is
        // still showing.
        dismissProcessingDialog();
        // The title is null, so the dialog shows only the processing message.
        processingDialog = ProgressDialog.show(context, null, context.getString(R.string.text_processing_request));
    }

    /**
     * Close progress dialog.
     */
    public static void dismissProcessingDialog() {
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts with an empty
        // field.
        processingDialog = null;
    }


}
