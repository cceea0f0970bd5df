/*
 * Changes the stored password once three fields pass checks in a fixed order.
 * processChangePassword validates the existing password against PersistentManager's value, then
 * validates the new and confirm entries and requires them to be equal. It also rejects a new
 * password that equals the existing one when case is ignored. Only the first failing field gets an
 * error, because each later check sits inside the success branch of the one before. On success the
 * click handler saves the new field's text, shows a toast and closes the screen.
 */
package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.manager.TypefaceManager;
import com.renmeza.pinstore.manager.ValidationManager;
import com.renmeza.pinstore.util.UIUtil;

/**
 * Setting option for to change password for app usage.
 */
public class SettingsPasswordActivity extends BaseActivity {

    /**
     * The three entry fields; each is masked and is read only when the update button is pressed.
     */
    private EditText editTextSettingsExistingPassword;
    private EditText editTextSettingsNewPassword;
    private EditText editTextSettingsConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_password);

        initializeView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Initializes widget references & do processing.
     */
    void initializeView() {
        setTitle(R.string.title_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTextSettingsExistingPassword = (EditText) findViewById(R.id.editTextSettingsExistingPassword);
        editTextSettingsExistingPassword.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));
        editTextSettingsExistingPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        editTextSettingsNewPassword = (EditText) findViewById(R.id.editTextSettingsNewPassword);
        editTextSettingsNewPassword.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));
        editTextSettingsNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        editTextSettingsConfirmPassword = (EditText) findViewById(R.id.editTextSettingsConfirmPassword);
        editTextSettingsConfirmPassword.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));
        editTextSettingsConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Button buttonSettingsUpdatePassword = (Button) findViewById(R.id.buttonSettingsUpdatePassword);
        // Clears the button's default text transformation so the label shows as written.
        buttonSettingsUpdatePassword.setTransformationMethod(null);
        buttonSettingsUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftKeyboard(SettingsPasswordActivity.this);
                // Save, toast and close happen only after every check passes; on failure the
                // entered text and the error stay in place.
                if (processChangePassword()) {
                    savePassword();

                    UIUtil.showToast(R.string.text_details_updated);
                    navigateBack();
                }
            }
        });
    }

    /**
     * Checks validation of fields for user entered details.
     *
     * @return {@code true} if entered details are OK, {@code false} if some validation gets failed.
     */
    boolean processChangePassword() {
        boolean isValid = false;

        String existingPassword = editTextSettingsExistingPassword.getText().toString();

        // 1 marks the field invalid and 0 marks it required; -1 additionally requires a match with
        // the stored password.
        int existingPasswordErrorState = ValidationManager.validatePassword(existingPassword);

        switch (existingPasswordErrorState) {
            case 1:
                editTextSettingsExistingPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                break;

            case 0:
                editTextSettingsExistingPassword.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_password)));
                break;

            case -1:
                // Case-sensitive match against the stored password; a mismatch breaks out here, so
                // no new-password errors appear.
                if (!existingPassword.equals(PersistentManager.getPassword())) {
                    editTextSettingsExistingPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                    break;
                }
                // a matching existing password continues with the new password checks
            default:
                // Reached by fall-through from a matching case -1, or directly for any state code
                // other than -1, 0 and 1.
                String newPassword = editTextSettingsNewPassword.getText().toString();

                int newPasswordErrorState = ValidationManager.validatePassword(newPassword);

                switch (newPasswordErrorState) {
                    case 1:
                        editTextSettingsNewPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                        break;

                    case 0:
                        editTextSettingsNewPassword.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_password)));
                        break;

                    default:
                        // The confirm field is read and validated only after the new password
                        // passes its own check.
                        String confirmNewPassword = editTextSettingsConfirmPassword.getText().toString();

                        int confirmNewPasswordErrorState = ValidationManager.validatePassword(confirmNewPassword);

                        switch (confirmNewPasswordErrorState) {
                            case 1:
                                editTextSettingsConfirmPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                                break;

                            case 0:
                                editTextSettingsConfirmPassword.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_password)));
                                break;

                            default:
                                // The confirmation must match exactly, and the new password must
                                // then differ from the existing one beyond letter case. With
                                // existing "Pass1", a new "pass1" is rejected with the
                                // provide-new-password message, while "Pass2" passes.
                                if (newPassword.equals(confirmNewPassword)) {
                                    if (newPassword.equalsIgnoreCase(existingPassword)) {
                                        // The error goes on the new-password field, since the new
                                        // and confirm entries already agree.
                                        editTextSettingsNewPassword.setError(getString(R.string.text_provide_new_password));
                                    } else {
                                        isValid = true;
                                    }
                                } else {
                                    editTextSettingsConfirmPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                                }
                                break;
                        }
                        // Each break leaves only its own switch, so isValid stays false unless the
                        // innermost default set it.
                        break;
                }
                break;
        }

        return isValid;
    }

    /**
     * Saves the new password entered by user.
     */
    void savePassword() {
        // Rereads the field at click time, which is the text processChangePassword has just
        // validated.
        PersistentManager.setPassword(editTextSettingsNewPassword.getText().toString());
    }

    /**
     * Responsible to navigate user to previous screen.
     */
    void navigateBack() {
        UIUtil.hideSoftKeyboard(this);
        // Hides the keyboard before finish so it does not stay open over the previous screen.
        finish();
    }
}
