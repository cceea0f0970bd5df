/*
 * Gates app access behind the stored password. ValidationManager first checks the entered text,
 * and its result picks either an error message or a comparison with PersistentManager's password;
 * a match opens home and closes this screen. A broadcast receiver is registered only between
 * onResume and onPause. It reveals the forgot-password link and persists that choice, so later
 * resumes show the link too. Forgot password is started for a result, and an OK result finishes
 * this activity as well.
 */
package com.renmeza.pinstore.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.manager.TypefaceManager;
import com.renmeza.pinstore.manager.ValidationManager;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.UIUtil;

/**
 * Login settings for app access.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Looked up once in initializeView; processPassword reads it and puts errors on it.
     */
    private EditText editTextLoginPassword;
    private TextView textViewLoginForgotPassword;

    /**
     * Built in initializeView, which runs before the first onResume, so registration there always
     * has a filter; it matches only AppConstant.FORGOT_PASSWORD_BROADCAST_ACTION.
     */
    private IntentFilter forgotPasswordIntentFilter;
    private ShowForgotPasswordBroadcastReceiver showForgotPasswordBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        initializeView();
    }

    /**
     * Initializes widget references & do processing.
     */
    void initializeView() {
        showForgotPasswordBroadcastReceiver = new ShowForgotPasswordBroadcastReceiver();

        forgotPasswordIntentFilter = new IntentFilter();
        forgotPasswordIntentFilter.addAction(AppConstant.FORGOT_PASSWORD_BROADCAST_ACTION);

        editTextLoginPassword = (EditText) findViewById(R.id.editTextLoginPassword);
        editTextLoginPassword.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));
        // Masks the typed characters so the password is not shown in clear.
        editTextLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        textViewLoginForgotPassword = (TextView) findViewById(R.id.textViewLoginForgotPassword);
        textViewLoginForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftKeyboard(LoginActivity.this);
                navigateToForgotPassword();
            }
        });

        Button buttonLogin = (Button) findViewById(R.id.buttonLogin);
        // Clearing the transformation method shows the button label as written rather than with
        // the button's default text transformation.
        buttonLogin.setTransformationMethod(null);
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftKeyboard(LoginActivity.this);
                // Home opens only when processPassword returns true; otherwise the field already
                // carries an error message.
                if (processPassword()) {
                    navigateToHome();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (textViewLoginForgotPassword != null) {
            // Visibility is re-read from PersistentManager on each resume, so a flag set earlier
            // by handleShowForgotPassword still shows the link after the screen returns.
            textViewLoginForgotPassword.setVisibility(PersistentManager.getIsForgotPasswordVisible() ? View.VISIBLE : View.GONE);
        }

        if (showForgotPasswordBroadcastReceiver != null) {
            // Paired with the unregister in onPause; broadcasts sent while the activity is paused
            // do not reach this receiver.
            registerReceiver(showForgotPasswordBroadcastReceiver, forgotPasswordIntentFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (showForgotPasswordBroadcastReceiver != null) {
           unregisterReceiver(showForgotPasswordBroadcastReceiver);
        }
    }

    /**
     * Checks for password valid or not.
     *
     * @return {@code true}
     * valid, {@code false} not valid.
     */
    boolean processPassword() {
        boolean isValid = false;

        String password = editTextLoginPassword.getText().toString();
        // State code: 1 gives the invalid-field message, 0 the required-field message, and any
        // other value leads to comparing with the stored password.
        int passwordErrorState = ValidationManager.validatePassword(password);

        switch (passwordErrorState) {
            case 1:
                editTextLoginPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                break;

            case 0:
                editTextLoginPassword.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_password)));
                break;

            default:
                // Exact, case-sensitive comparison; "abcd" against a stored "ABCD" fails and shows
                // the invalid-field message.
                if (password.equals(PersistentManager.getPassword())) {
                    isValid = true;
                } else{
                    editTextLoginPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                }
                break;
        }

        return isValid;
    }

    /**
     * Navigates user to the forgot password screen.
     */
    void navigateToForgotPassword() {
        // Started for a result so onActivityResult can close login when forgot password reports
        // RESULT_OK.
        startActivityForResult(IntentManager.navigateToForgotPassword(this), AppConstant.FORGOT_PASSWORD_REQUEST_CODE);
    }

    /**
     * Navigates user to the home screen.
     */
    void navigateToHome() {
        startActivity(IntentManager.navigateToHome(this));
        // finish takes login off the back stack, so back from home does not return to the password
        // prompt.
        finish();
    }

    /**
     * Processing b/w respective broadcast receiver for showing forgot password link.
     */
    void handleShowForgotPassword() {
        // Persisted as well as applied, so the link stays visible on later resumes and not just in
        // the current view.
        PersistentManager.setIsForgotPasswordVisible(true);
        textViewLoginForgotPassword.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions must hold; a cancelled forgot-password flow returns here with login
        // still open.
        if (requestCode == AppConstant.FORGOT_PASSWORD_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Receive broadcast for showing forgot password link in {@link #textViewLoginForgotPassword}.
     */
    private class ShowForgotPasswordBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleShowForgotPassword();
        }
    }
}
