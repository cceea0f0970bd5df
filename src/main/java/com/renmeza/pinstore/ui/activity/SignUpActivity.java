package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.adapter.SecurityQuestionListAdapter;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.manager.TypefaceManager;
import com.renmeza.pinstore.manager.ValidationManager;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.UIUtil;

public class SignUpActivity extends BaseActivity {

    private String password;
    private int selSecurityQuestionIndex;
    private String[] securityQuestionList;
    private PopupWindow securityQuestionPopupWindow;
    private String securityAnswer;

    private EditText editTextSignUpEnterPassword;
    private EditText editTextSignUpConfirmPassword;
    private TextView textViewSignUpSecurityQuestion;
    private EditText editTextSignUpSecurityAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initializeView(savedInstanceState);
    }

    void initializeView(Bundle savedInstanceState) {
        editTextSignUpEnterPassword = (EditText) findViewById(R.id.editTextSignUpEnterPassword);
        // Set font for Enter Password edit text
        editTextSignUpEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTextSignUpEnterPassword.setTypeface(TypefaceManager.getTypeFace(SignUpActivity.this, "RobotoRegular"));
        editTextSignUpConfirmPassword = (EditText) findViewById(R.id.editTextSignUpConfirmPassword);
        // Set font for Confirm Password edit text
        editTextSignUpConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTextSignUpConfirmPassword.setTypeface(TypefaceManager.getTypeFace(SignUpActivity.this, "RobotoRegular"));
        securityQuestionList = getResources().getStringArray(R.array.array_security_questions);
        textViewSignUpSecurityQuestion = (TextView) findViewById(R.id.textViewSignUpSecurityQuestion);
        textViewSignUpSecurityQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(SignUpActivity.this);
                showSecurityQuestionList();
            }
        });
        editTextSignUpSecurityAnswer = (EditText) findViewById(R.id.editTextSignUpSecurityAnswer);
        // Set font for Security Answer edit text
        editTextSignUpSecurityAnswer.setTypeface(TypefaceManager.getTypeFace(SignUpActivity.this, "RobotoRegular"));
        Button buttonSignUp = (Button) findViewById(R.id.buttonSignUp);
        // To display in same css format send null as method
        buttonSignUp.setTransformationMethod(null);
        buttonSignUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(SignUpActivity.this);
                boolean isValidated = validateUserInput();
                if (isValidated) {
                    savePassword();
                    saveSecurityQuestion();
                    saveSecurityAnswer();
                    // Once signed up forgot password button will be visible
                    PersistentManager.setIsForgotPasswordVisible(true);
                    navigateToHome();
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int index = savedInstanceState.getInt(AppConstant.BUNDLE_TAG_QUESTION_INDEX);
        setSecurityQuestion(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(AppConstant.BUNDLE_TAG_QUESTION_INDEX, selSecurityQuestionIndex);
    }

    /**
     * To show the Choose Security Question popup
     */
    void showSecurityQuestionList() {
        // Create a ListView programmatically
        ListView securityQuestionListView = new ListView(this);
        securityQuestionListView.setDividerHeight(0);
        // Set the security question list adapter to listview
        securityQuestionListView.setAdapter(new SecurityQuestionListAdapter(this, selSecurityQuestionIndex));
        // To show the scrollbar of listview
        securityQuestionListView.setVerticalScrollBarEnabled(true);
        // Set the Listview to Popup Window called Security Question Popup Window
        securityQuestionPopupWindow = new PopupWindow(securityQuestionListView);
        // Set the Width to match the parent
        securityQuestionPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        // Set the Height same as device width
        securityQuestionPopupWindow.setHeight(AppUtil.getDeviceWidth(this));
        securityQuestionPopupWindow.setContentView(securityQuestionListView);
        // Set the style for dropdown
        securityQuestionPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_dropdown_panel_material));
        // To close the list layout when outside is touched
        securityQuestionPopupWindow.setOutsideTouchable(true);
        // To move the list in software keyboard and move
        securityQuestionPopupWindow.setFocusable(true);
        securityQuestionPopupWindow.setTouchable(true);
        // Add the popup window right below Security question text view
        securityQuestionPopupWindow.showAsDropDown(textViewSignUpSecurityQuestion);
        // Register the listener for all items inside the list(security list options)
        securityQuestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Check if list layout is opened, if opened then close the popup
                if (securityQuestionPopupWindow != null && securityQuestionPopupWindow.isShowing()) {
                    securityQuestionPopupWindow.dismiss();
                }
                setSecurityQuestion(position);
            }
        });
    }

    /**
     * To set the selected security question to text view
     */
    private void setSecurityQuestion(int position) {
        selSecurityQuestionIndex = position;
        textViewSignUpSecurityQuestion.setText(securityQuestionList[position]);
        textViewSignUpSecurityQuestion.setSelected(true);
        if (position == 0) {
            textViewSignUpSecurityQuestion.setTextColor(getResources().getColor(R.color.hint_option_color));
        } else {
            textViewSignUpSecurityQuestion.setTextColor(getResources().getColor(R.color.default_option_color));
        }
    }

    /**
     * To validate the user input and highlight errors
     */
    boolean validateUserInput() {
        return processPassword() && processSecurityQuestion();
    }

    /**
     * To validate the Password and Confirm password
     */
    boolean processPassword() {
        boolean isProcessed = false;
        // Get the text from Enter Password edit text
        String enterPassword = editTextSignUpEnterPassword.getText().toString();
        int enterPasswordErrorState = ValidationManager.validatePassword(enterPassword);
        switch (enterPasswordErrorState) {
            case 0:
                editTextSignUpEnterPassword.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_password)));
                break;

            case 1:
                editTextSignUpEnterPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                break;

            default:
                // Get the text from Confirm Password edit text
                String confirmPassword = editTextSignUpConfirmPassword.getText().toString();
                int confirmPasswordErrorState = ValidationManager.validatePassword(confirmPassword);
                switch (confirmPasswordErrorState) {
                    case 0:
                        editTextSignUpConfirmPassword.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_password)));
                        break;

                    case 1:
                        editTextSignUpConfirmPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                        break;

                    default:
                        if (enterPassword.equals(confirmPassword)) {
                            password = confirmPassword;
                            isProcessed = true;
                        } else {
                            editTextSignUpConfirmPassword.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_password)));
                        }
                        break;
                }
                break;
        }
        return isProcessed;
    }

    /**
     * To validate the security question and answer
     */
    boolean processSecurityQuestion() {
        boolean isProcessed = false;
        if (selSecurityQuestionIndex == 0) {
            UIUtil.showToast(R.string.text_security_question_required);
        } else {
            String answer = editTextSignUpSecurityAnswer.getText().toString();
            if (AppUtil.isStringEmpty(answer)) {
                editTextSignUpSecurityAnswer.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_answer)));
            } else {
                securityAnswer = answer;
                isProcessed = true;
            }
        }
        return isProcessed;
    }

    /**
     * To store the password to storage
     */
    void savePassword() {
        PersistentManager.setPassword(password);
    }

    /**
     * To store the security question to storage
     */
    void saveSecurityQuestion() {
        PersistentManager.setSecurityQuestion(selSecurityQuestionIndex);
    }

    /**
     * To store the security answer to storage
     */
    void saveSecurityAnswer() {
        PersistentManager.setSecurityAnswer(securityAnswer);
    }

    /**
     * To navigate to Home Screen and finish current actvity
     */
    void navigateToHome() {
        startActivity(IntentManager.navigateToHome(SignUpActivity.this));
        finish();
    }
}
