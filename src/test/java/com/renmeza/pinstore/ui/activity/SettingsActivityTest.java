/*
 * Checks that SettingsActivity shows the version and opens the password and security screens, then
 * exercises both. The password screen checks the existing, new and confirm fields in that order.
 * Each failure leaves the stored password unchanged and the screen open, and only the final valid
 * save finishes with a toast. The security screen requires a picked question before it stores the
 * question and answer.
 */
package com.renmeza.pinstore.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.PersistentManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends PinStoreTestCase {

    @Test
    public void settingsShowsTheVersionAndLinksToBothScreens() {
        SettingsActivity activity = start(SettingsActivity.class);

        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.textViewSettingsVersion)).getText().toString());
        activity.findViewById(R.id.textViewSettingsUpdatePassword).performClick();
        assertEquals(SettingsPasswordActivity.class.getName(), nextStartedActivity());
        activity.findViewById(R.id.textViewSettingsUpdateSecurity).performClick();
        assertEquals(SettingsSecurityActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void changingThePasswordNeedsTheExistingOneAndANewOneConfirmed() {
        PersistentManager.setPassword("abcd");
        SettingsPasswordActivity activity = start(SettingsPasswordActivity.class);
        EditText existing = field(activity, R.id.editTextSettingsExistingPassword);
        EditText newPassword = field(activity, R.id.editTextSettingsNewPassword);
        EditText confirm = field(activity, R.id.editTextSettingsConfirmPassword);

        // A wrong existing password is reported on the existing field even though the new and
        // confirm fields match.
        existing.setText("abce");
        newPassword.setText("efgh");
        confirm.setText("efgh");
        activity.findViewById(R.id.buttonSettingsUpdatePassword).performClick();
        assertEquals(string(R.string.field_is_invalid, "Password"), existing.getError().toString());

        existing.setText("abcd");
        // "ABCD" is rejected as not new against "abcd", so the comparison ignores case.
        newPassword.setText("ABCD");
        confirm.setText("ABCD");
        activity.findViewById(R.id.buttonSettingsUpdatePassword).performClick();
        assertEquals(string(R.string.text_provide_new_password), newPassword.getError().toString());

        newPassword.setText("efgh");
        // A confirm value that does not match the new one is reported on the confirm field.
        confirm.setText("efgi");
        activity.findViewById(R.id.buttonSettingsUpdatePassword).performClick();
        assertEquals(string(R.string.field_is_invalid, "Password"), confirm.getError().toString());
        assertEquals("abcd", PersistentManager.getPassword());
        assertFalse(activity.isFinishing());

        confirm.setText("efgh");
        activity.findViewById(R.id.buttonSettingsUpdatePassword).performClick();
        assertEquals("efgh", PersistentManager.getPassword());
        assertEquals(string(R.string.text_details_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingTheSecurityQuestionAndAnswer() {
        PersistentManager.setSecurityQuestion(1);
        PersistentManager.setSecurityAnswer("Rex");
        SettingsSecurityActivity activity = start(SettingsSecurityActivity.class);

        // Saving without picking a question gives only a toast.
        activity.findViewById(R.id.buttonSettingsUpdateSecurity).performClick();
        assertEquals(string(R.string.text_security_question_required), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.textViewSettingsSecurityQuestion).performClick();
        // The popup position picked, 3, is stored as the question index.
        pickFromPopup(3);
        field(activity, R.id.editTextSettingsSecurityAnswer).setText("Paris");
        activity.findViewById(R.id.buttonSettingsUpdateSecurity).performClick();

        assertEquals(3, PersistentManager.getSecurityQuestion());
        assertEquals("Paris", PersistentManager.getSecurityAnswer());
        assertEquals(string(R.string.text_details_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
