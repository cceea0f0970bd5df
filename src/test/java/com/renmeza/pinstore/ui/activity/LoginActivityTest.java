/*
 * Checks LoginActivity against a stored password: the right one opens HomeActivity and finishes
 * login; an empty, short or wrong one sets a field error and starts nothing. The forgot-password
 * link follows the stored flag.
 */
package com.renmeza.pinstore.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.PersistentManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends PinStoreTestCase {

    @Test
    public void rightPasswordOpensHome() {
        PersistentManager.setPassword("abcd");
        LoginActivity activity = start(LoginActivity.class);

        field(activity, R.id.editTextLoginPassword).setText("abcd");
        activity.findViewById(R.id.buttonLogin).performClick();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyShortOrWrongPasswordGetsAFieldError() {
        PersistentManager.setPassword("abcd");
        LoginActivity activity = start(LoginActivity.class);
        EditText password = field(activity, R.id.editTextLoginPassword);

        activity.findViewById(R.id.buttonLogin).performClick();
        assertEquals(string(R.string.field_is_required, "Password"), password.getError().toString());

        // "abc" is too short and "abce" has the right length but is wrong. Both get the same
        // invalid error, so the message does not tell which check failed.
        for (String wrong : new String[]{"abc", "abce"}) {
            password.setText(wrong);
            activity.findViewById(R.id.buttonLogin).performClick();
            assertEquals(string(R.string.field_is_invalid, "Password"), password.getError().toString());
        }
        assertNull(nextStartedActivity());
    }

    @Test
    public void forgotPasswordLinkFollowsTheStoredFlag() {
        // The flag is off by default. Each new activity reads it again when created, so the one
        // started after setting it shows the link.
        LoginActivity hidden = start(LoginActivity.class);
        assertEquals(View.GONE, hidden.findViewById(R.id.textViewLoginForgotPassword).getVisibility());

        PersistentManager.setIsForgotPasswordVisible(true);
        LoginActivity shown = start(LoginActivity.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.textViewLoginForgotPassword).getVisibility());
    }
}
