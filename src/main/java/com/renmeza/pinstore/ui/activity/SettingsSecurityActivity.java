package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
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
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.manager.TypefaceManager;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.UIUtil;

public class SettingsSecurityActivity extends BaseActivity {

    private String securityAnswer;
    private int selSecurityQuestionIndex;
    private String[] securityQuestionList;
    private PopupWindow securityQuestionPopupWindow;

    private TextView textViewSettingsSecurityQuestion;
    private EditText editTextSettingsSecurityAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_security);
        initializeView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isActionHandled;
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            isActionHandled = true;
        } else {
            isActionHandled = super.onOptionsItemSelected(item);
        }
        return isActionHandled;
    }

    /**
     * Initialize the view for activity_settings_security.xml
     */
    void initializeView() {
        setTitle(R.string.title_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Get security question list
        securityQuestionList = getResources().getStringArray(R.array.array_security_questions);
        textViewSettingsSecurityQuestion = (TextView) findViewById(R.id.textViewSettingsSecurityQuestion);
        textViewSettingsSecurityQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(SettingsSecurityActivity.this);
                showSecurityQuestionList();
            }
        });
        editTextSettingsSecurityAnswer = (EditText) findViewById(R.id.editTextSettingsSecurityAnswer);
        // Set font for security answer edit text
        editTextSettingsSecurityAnswer.setTypeface(TypefaceManager.getTypeFace(SettingsSecurityActivity.this, "RobotoRegular"));
        Button buttonSettingsUpdateSecurity = (Button) findViewById(R.id.buttonSettingsUpdateSecurity);
        // To display in same css format send null as method
        buttonSettingsUpdateSecurity.setTransformationMethod(null);
        buttonSettingsUpdateSecurity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(SettingsSecurityActivity.this);
                boolean isProcessed = processSecurityQuestion();
                if (isProcessed) {
                    saveSecurityDetails();
                    UIUtil.showToast(R.string.text_details_updated);
                    navigateBack();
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
        securityQuestionListView.setAdapter(new SecurityQuestionListAdapter(this, selSecurityQuestionIndex));
        // To hide the scrollbar of listview
        securityQuestionListView.setVerticalScrollBarEnabled(false);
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
        securityQuestionPopupWindow.showAsDropDown(textViewSettingsSecurityQuestion);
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
        textViewSettingsSecurityQuestion.setText(securityQuestionList[position]);
        textViewSettingsSecurityQuestion.setSelected(true);
        if (position == 0) {
            textViewSettingsSecurityQuestion.setTextColor(getResources().getColor(R.color.hint_option_color));
        } else {
            textViewSettingsSecurityQuestion.setTextColor(getResources().getColor(R.color.default_option_color));
        }
    }

    /**
     * To validate and store the security question and answer
     */
    boolean processSecurityQuestion() {
        boolean isProcessed = false;
        if (selSecurityQuestionIndex == 0) {
            UIUtil.showToast(R.string.text_security_question_required);
        } else {
            String answer = editTextSettingsSecurityAnswer.getText().toString();
            if (AppUtil.isStringEmpty(answer)) {
                editTextSettingsSecurityAnswer.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_answer)));
            } else {
                securityAnswer = answer;
                isProcessed = true;
            }
        }
        return isProcessed;
    }

    /**
     * To store the settings details to storage
     */
    void saveSecurityDetails() {
        PersistentManager.setSecurityQuestion(selSecurityQuestionIndex);
        PersistentManager.setSecurityAnswer(securityAnswer);
    }

    /**
     * To close the current screen
     */
    void navigateBack() {
        UIUtil.hideSoftKeyboard(this);
        finish();
    }
}
