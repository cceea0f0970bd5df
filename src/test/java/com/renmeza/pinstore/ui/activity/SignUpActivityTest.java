/*
 * Checks SignUpActivity. A complete form stores the password, question index and answer, turns the
 * forgot-password flag on and opens HomeActivity. The failure test walks through the checks in
 * their order: required password, length, confirmation, question, then answer. It ends by
 * confirming that nothing was stored and no activity started.
 */
package com.renmeza.pinstore.ui.activity;

import android.widget.EditText;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.manager.SharedPreferenceManager;
import com.renmeza.pinstore.util.Crypto;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignUpActivityTest extends PinStoreTestCase {

    @Test
    public void signUpStoresPasswordQuestionAndAnswerThenOpensHome() throws Exception {
        SignUpActivity activity = start(SignUpActivity.class);
        field(activity, R.id.editTextSignUpEnterPassword).setText("abcd");
        field(activity, R.id.editTextSignUpConfirmPassword).setText("abcd");
        activity.findViewById(R.id.textViewSignUpSecurityQuestion).performClick();
        pickFromPopup(2);
        field(activity, R.id.editTextSignUpSecurityAnswer).setText("Rex");

        activity.findViewById(R.id.buttonSignUp).performClick();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity());
        assertEquals("abcd", PersistentManager.getPassword());
        // The preference holds the Crypto-encrypted password while PersistentManager returns it in
        // plain form. This comparison holds only if encrypting the same text always gives the same
        // output.
        assertEquals(Crypto.getInstance().encrypt("abcd"), SharedPreferenceManager.readPassword());
        assertEquals(2, PersistentManager.getSecurityQuestion());
        assertEquals("Rex", PersistentManager.getSecurityAnswer());
        assertTrue(PersistentManager.getIsForgotPasswordVisible());
    }

    @Test
    public void missingOrWrongFieldsAreReportedAndNothingIsStored() {
        SignUpActivity activity = start(SignUpActivity.class);
        EditText password = field(activity, R.id.editTextSignUpEnterPassword);
        EditText confirm = field(activity, R.id.editTextSignUpConfirmPassword);

        activity.findViewById(R.id.buttonSignUp).performClick();
        assertEquals(string(R.string.field_is_required, "Password"), password.getError().toString());

        password.setText("abc");
        activity.findViewById(R.id.buttonSignUp).performClick();
        assertEquals(string(R.string.field_is_invalid, "Password"), password.getError().toString());

        password.setText("abcd");
        confirm.setText("abce");
        activity.findViewById(R.id.buttonSignUp).performClick();
        assertEquals(string(R.string.field_is_invalid, "Password"), confirm.getError().toString());

        confirm.setText("abcd");
        activity.findViewById(R.id.buttonSignUp).performClick();
        assertEquals(string(R.string.text_security_question_required), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.textViewSignUpSecurityQuestion).performClick();
        // Popup position 0 is not accepted as a question, so the second submit shows the
        // question-required toast again and the toast count reaches 2.
        pickFromPopup(0);
        activity.findViewById(R.id.buttonSignUp).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        activity.findViewById(R.id.textViewSignUpSecurityQuestion).performClick();
        pickFromPopup(1);
        activity.findViewById(R.id.buttonSignUp).performClick();
        // With a valid question picked and no answer typed, the error moves to the answer field.
        assertEquals(string(R.string.field_is_required, "Answer"),
                field(activity, R.id.editTextSignUpSecurityAnswer).getError().toString());

        assertNull(nextStartedActivity());
        // After every failed submit the password is still null and the forgot flag is still off.
        assertNull(PersistentManager.getPassword());
        assertFalse(PersistentManager.getIsForgotPasswordVisible());
    }
}
