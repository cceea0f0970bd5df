/*
 * Checks what the preference readers return on a fresh install, and how ExceptionManager and
 * UIUtil put an error code into titles, list entries and dialogs.
 */
package com.renmeza.pinstore.manager;

import android.app.AlertDialog;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.util.UIUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ManagersTest extends PinStoreTestCase {

    @Test
    public void unsetPreferencesReadAsDefaults() {
        // Unset values read as "", 0 and false from SharedPreferenceManager, while
        // PersistentManager returns null for both the password and the security answer.
        assertEquals("", SharedPreferenceManager.readPassword());
        assertEquals(0, SharedPreferenceManager.readSecurityQuestion());
        assertFalse(SharedPreferenceManager.readIsForgotPasswordVisible());
        assertNull(PersistentManager.getPassword());
        assertNull(PersistentManager.getSecurityAnswer());
    }

    @Test
    public void errorTitlesAndDialogsCarryTheCode() {
        // A nonzero code gives "Error(code) - title" for titles and "code - text" for list
        // entries. Code 0 returns the text unchanged.
        assertEquals("Error(1004) - Delete", ExceptionManager.prepareTitle(1004, "Delete"));
        assertEquals("Delete", ExceptionManager.prepareTitle(0, "Delete"));
        assertEquals("1002 - Exists", ExceptionManager.prepareErrorList(1002, "Exists"));
        assertEquals("Exists", ExceptionManager.prepareErrorList(0, "Exists"));
        // The field's label ("PIN") fills the placeholder of the required and invalid messages.
        assertEquals(string(R.string.field_is_required, "PIN"), ExceptionManager.isRequiredError(R.string.text_pin));
        assertEquals(string(R.string.field_is_invalid, "PIN"), ExceptionManager.isInvalidError(R.string.text_pin));

        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The dialog's title uses the "code - title" form, not the "Error(code)" form of
        // prepareTitle.
        ExceptionManager.notifyException(1001, activity, R.string.text_error, R.string.text_generic_error_message);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1001 - " + string(R.string.text_error), shadowOf(dialog).getTitle().toString());
        assertEquals(string(R.string.text_generic_error_message), shadowOf(dialog).getMessage().toString());

        // With these arguments the dialog uses the "Error(code)" title, text_processing_error as
        // its message and button_yes on the positive button.
        UIUtil.getAlertDialogBuilderProcessingError(activity, 1007, R.string.dialog_title_delete, 0, null, "").show();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error(1007) - " + string(R.string.dialog_title_delete), shadowOf(dialog).getTitle().toString());
        assertEquals(string(R.string.text_processing_error), shadowOf(dialog).getMessage().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.button_yes),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
