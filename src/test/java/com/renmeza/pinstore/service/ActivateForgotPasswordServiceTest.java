/*
 * Checks that running ActivateForgotPasswordService sets the stored forgot-password flag, and that
 * a LoginActivity already on screen shows its link without being restarted.
 */
package com.renmeza.pinstore.service;

import android.content.Intent;
import android.view.View;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivateForgotPasswordServiceTest extends PinStoreTestCase {

    @Test
    public void serviceTurnsTheFlagOnAndLoginShowsTheLinkAtOnce() {
        PersistentManager.setPassword("abcd");
        LoginActivity login = start(LoginActivity.class);
        View link = login.findViewById(R.id.textViewLoginForgotPassword);
        assertEquals(View.GONE, link.getVisibility());

        // onHandleIntent is called directly with an empty intent. idle() then runs the work posted
        // to the main looper, so the link's visibility can change before the asserts read it.
        Robolectric.buildIntentService(ActivateForgotPasswordService.class).create().get().onHandleIntent(new Intent());
        idle();

        assertTrue(PersistentManager.getIsForgotPasswordVisible());
        assertEquals(View.VISIBLE, link.getVisibility());
    }
}
