package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;

import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.util.AppUtil;

/**
 * Launch screen for app.
 * <p/>
 * Decides on the basis of the stored password whether to redirect user to
 * the splash screen or the login screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        decideUserNavigation();
    }

    /**
     * Checks for current stored password for user, if available then navigates user to
     * the login screen & if not then navigates him/her to the splash screen.
     */
    void decideUserNavigation() {
        String loginPassword = PersistentManager.getPassword();

        if (AppUtil.isStringEmpty(loginPassword)) {
            startActivity(IntentManager.navigateToSplash(this));
        } else {
            startActivity(IntentManager.navigateToLogin(this));
        }
        finish();
    }
}
