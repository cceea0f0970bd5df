/*
 * Lets a user who forgot the password reveal it by choosing the saved security question and typing
 * the saved answer, both read from PersistentManager during setup. The retrieve button first runs
 * processSecurityQuestion, which checks the input and stores the typed answer, then
 * validateSecurityQuestion, which compares both against the saved pair and counts failures.
 * Reaching the failure limit hides the form and schedules ActivateForgotPasswordService through
 * AlarmManager. On success, showPassword reveals a press-to-see password field, and the first
 * press starts ShowPasswordRunnable, which counts passwordCounter down through the shared Handler
 * and then sends the user home. The selected question index and the failure count survive activity
 * recreation through the saved-state bundle.
 */
package com.renmeza.pinstore.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.adapter.SecurityQuestionListAdapter;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.manager.TypefaceManager;
import com.renmeza.pinstore.service.ActivateForgotPasswordService;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.UIUtil;

import java.util.Calendar;

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Main-thread handler that drives the countdown. The same runnable instance is posted and
     * removed, so onPause cancels exactly the pending tick.
     */
    private Handler handler;
    private ShowPasswordRunnable runnable;

    private TextView textViewForgotPasswordTimer;
    private TextView textViewForgotPasswordPassword;
    private RelativeLayout relativeLayoutForgotPasswordShow;

    private LinearLayout linearLayoutForgotPasswordSecuritySection;
    private TextView textViewForgotPasswordSecurityQuestion;
    private EditText editTextForgotPasswordSecurityAnswer;
    private Button buttonRetrievePassword;

    /**
     * Set to true on the first press of the password field and never reset. onResume and onPause
     * use it to tell whether a countdown is running.
     */
    private boolean isPasswordShown;
    /**
     * Remaining countdown ticks. ShowPasswordRunnable decrements it and nothing resets it, so a
     * pause and resume continues from the current value.
     */
    private int passwordCounter = AppConstant.VIEW_Password_COUNTER;

    private String[] securityQuestionList;
    /**
     * Index of the question stored in PersistentManager. Index 0 of the list is shown in the hint
     * color and is rejected as "no question chosen".
     */
    private int savedSecurityQuestionIndex;
    /**
     * Index chosen in the popup. It starts at 0, which processSecurityQuestion rejects.
     */
    private int selSecurityQuestionIndex;
    private String savedSecurityAnswer;
    /**
     * Last non-empty answer accepted by processSecurityQuestion. validateSecurityQuestion reads
     * it, so the two must run in that order.
     */
    private String securityAnswer;
    /**
     * Count of consecutive wrong attempts. It resets to 0 on a correct match and is kept across
     * recreation via onSaveInstanceState.
     */
    private int accessFailureCounter;

    /**
     * Stored password, read once in initializeView and shown only while the password field is
     * pressed.
     */
    private String password;

    private TextView textViewForgotPasswordTryAgain;
    private PopupWindow securityQuestionPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        initializeView();
    }

    void initializeView() {
        setTitle(R.string.title_forgot_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The saved question and answer are loaded once here. The typed answer is later compared
        // with equals, so case and spacing must match exactly.
        securityQuestionList = getResources().getStringArray(R.array.array_security_questions);
        savedSecurityQuestionIndex = PersistentManager.getSecurityQuestion();
        savedSecurityAnswer = PersistentManager.getSecurityAnswer();

        linearLayoutForgotPasswordSecuritySection = (LinearLayout) findViewById(R.id.linearLayoutForgotPasswordSecuritySection);
        textViewForgotPasswordTryAgain = (TextView) findViewById(R.id.textViewForgotPasswordTryAgain);
        relativeLayoutForgotPasswordShow = (RelativeLayout) findViewById(R.id.relativeLayoutForgotPasswordShow);
        textViewForgotPasswordTimer = (TextView) findViewById(R.id.textViewForgotPasswordTimer);
        textViewForgotPasswordPassword = (TextView) findViewById(R.id.textViewForgotPasswordPassword);

        handler = new Handler();
        runnable = new ShowPasswordRunnable();

        password = PersistentManager.getPassword();

        textViewForgotPasswordSecurityQuestion = (TextView) findViewById(R.id.textViewForgotPasswordSecurityQuestion);
        textViewForgotPasswordSecurityQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(ForgotPasswordActivity.this);
                showSecurityQuestionList();
            }
        });

        editTextForgotPasswordSecurityAnswer = (EditText)findViewById(R.id.editTextForgotPasswordSecurityAnswer);
        editTextForgotPasswordSecurityAnswer.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));

        buttonRetrievePassword = (Button) findViewById(R.id.buttonRetrievePassword);
        // A null transformation method shows the button label as written instead of in the theme's
        // all-caps style.
        buttonRetrievePassword.setTransformationMethod(null);
        buttonRetrievePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(ForgotPasswordActivity.this);

                // The short-circuit order matters: validation only runs, and a failure is only
                // counted, after processSecurityQuestion has stored a non-empty answer for a
                // chosen question.
                if (processSecurityQuestion() && validateSecurityQuestion()) {
                    showPassword();
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplying the index through setSecurityQuestion restores both the question text and its
        // hint or normal color.
        setSecurityQuestion(savedInstanceState.getInt(AppConstant.BUNDLE_TAG_QUESTION_INDEX));
        accessFailureCounter = savedInstanceState.getInt(AppConstant.BUNDLE_TAG_ACCESS_FAILURE_COUNTER);
        // This uses >= rather than the == in validateSecurityQuestion, so a restored lockout keeps
        // the form hidden. The alarm is not scheduled again here.
        if (accessFailureCounter >= AppConstant.ACCESS_FAILURE_COUNTER) {
            linearLayoutForgotPasswordSecuritySection.setVisibility(View.GONE);
            textViewForgotPasswordTryAgain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(AppConstant.BUNDLE_TAG_QUESTION_INDEX, selSecurityQuestionIndex);
        outState.putInt(AppConstant.BUNDLE_TAG_ACCESS_FAILURE_COUNTER, accessFailureCounter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown resumes only if it had started. Because the pause removed the pending
        // tick, the next tick waits a full COUNTER_TIME.
        if(isPasswordShown) {
            handler.postDelayed(runnable, AppConstant.COUNTER_TIME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isPasswordShown) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isValid = true;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            navigateBack();
            isValid = true;
        } else {
            isValid = super.onOptionsItemSelected(item);
        }

        return isValid;
    }

    /**
     * Builds a fresh dropdown on every call and passes the current selection to the adapter. The
     * popup height is set to the device width rather than wrapping its content.
     */
    void showSecurityQuestionList() {
        final ListView listView = new ListView(this);
        listView.setDividerHeight(0);

        SecurityQuestionListAdapter adapter = new SecurityQuestionListAdapter(this, selSecurityQuestionIndex);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);

        securityQuestionPopupWindow = new PopupWindow(listView);
        securityQuestionPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        securityQuestionPopupWindow.setHeight(AppUtil.getDeviceWidth(this));
        securityQuestionPopupWindow.setContentView(listView);

        Drawable drawable = getResources().getDrawable(R.drawable.menu_dropdown_panel_material);
        securityQuestionPopupWindow.setBackgroundDrawable(drawable);

        securityQuestionPopupWindow.setOutsideTouchable(true);
        // Focusable plus outside-touchable with a background set lets a tap outside the popup, or
        // the back key, dismiss it.
        securityQuestionPopupWindow.setFocusable(true);
        securityQuestionPopupWindow.setTouchable(true);
        securityQuestionPopupWindow.showAsDropDown(textViewForgotPasswordSecurityQuestion);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses the popup first, then uses the clicked position directly as the index
                // into securityQuestionList.
                if (securityQuestionPopupWindow != null && securityQuestionPopupWindow.isShowing()) {
                    securityQuestionPopupWindow.dismiss();
                }

                setSecurityQuestion(position);
            }
        });
    }

    /**
     * Records the chosen index and shows its text. Position 0 gets the hint color, and every other
     * position gets the normal color. A position outside securityQuestionList throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setSecurityQuestion(int position) {
        selSecurityQuestionIndex = position;
        textViewForgotPasswordSecurityQuestion.setText(securityQuestionList[position]);
        textViewForgotPasswordSecurityQuestion.setSelected(true);

        if (position == 0) {
            textViewForgotPasswordSecurityQuestion.setTextColor(getResources().getColor(R.color.hint_option_color));
        } else {
            textViewForgotPasswordSecurityQuestion.setTextColor(getResources().getColor(R.color.default_option_color));
        }
    }

    /**
     * Returns true only when a question other than index 0 is chosen and the answer field is not
     * empty. Otherwise it shows a toast or a field error and leaves securityAnswer unchanged.
     */
    boolean processSecurityQuestion() {
        boolean isSecurityAnswerValid = false;

        if (selSecurityQuestionIndex == 0) {
            UIUtil.showToast(R.string.text_security_question_required);
        } else {
            String securityAnswer = editTextForgotPasswordSecurityAnswer.getText().toString();

            if (AppUtil.isStringEmpty(securityAnswer)) {
                editTextForgotPasswordSecurityAnswer.setError(
                        String.format(getString(R.string.field_is_required), getString(R.string.text_answer)));
            } else {
                this.securityAnswer = securityAnswer;
                isSecurityAnswerValid = true;
            }
        }

        return isSecurityAnswerValid;
    }

    boolean validateSecurityQuestion() {
        boolean isSecurityQuestionValid = false;

        // Both the index and the exact answer text must match. If savedSecurityAnswer is null,
        // equals returns false and every attempt counts as a failure.
        if (selSecurityQuestionIndex == savedSecurityQuestionIndex &&
                securityAnswer.equals(savedSecurityAnswer)) {
            accessFailureCounter = 0;
            isSecurityQuestionValid = true;
        } else {
            accessFailureCounter++;

            // Only the attempt that makes the count equal to the limit locks the form and sets the
            // alarm, and the unauthorized toast still shows on that attempt. If the limit were 3,
            // the third wrong try would lock.
            if (accessFailureCounter == AppConstant.ACCESS_FAILURE_COUNTER) {
                handleAccessFailure();
            }

            UIUtil.showToast(R.string.text_unauthorized_access);
        }

        return isSecurityQuestionValid;
    }

    void handleAccessFailure() {
        linearLayoutForgotPasswordSecuritySection.setVisibility(View.GONE);
        textViewForgotPasswordTryAgain.setVisibility(View.VISIBLE);
        // Persists the forgot-password flag as false before scheduling the service.
        PersistentManager.setIsForgotPasswordVisible(false);
        setForgotPasswordActivationTimer();
    }

    void setForgotPasswordActivationTimer() {
        Intent i = new Intent(this, ActivateForgotPasswordService.class);
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent for this
        // service, so repeated lockouts leave only the newest alarm live.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        // Start service after 10 minutes
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 600000L, pendingIntent);
    }

    /**
     * Locks the question and answer inputs, hides the button and shows the password panel. The
     * password text appears only while the field is held down.
     */
    void showPassword() {
        textViewForgotPasswordSecurityQuestion.setClickable(false);
        editTextForgotPasswordSecurityAnswer.setClickable(false);
        editTextForgotPasswordSecurityAnswer.clearFocus();
        editTextForgotPasswordSecurityAnswer.setFocusable(false);
        buttonRetrievePassword.setVisibility(View.GONE);
        relativeLayoutForgotPasswordShow.setVisibility(View.VISIBLE);

        textViewForgotPasswordPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On press, the stored password is shown left-aligned in blue, and only the first
                // press starts the countdown. Returning true keeps the later UP or CANCEL events
                // coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (textViewForgotPasswordPassword != null && textViewForgotPasswordPassword instanceof TextView) {
                        textViewForgotPasswordPassword.setTextColor(getResources().getColor(R.color.blue));
                        textViewForgotPasswordPassword.setGravity(Gravity.LEFT);
                        textViewForgotPasswordPassword.setText(password);

                        if (isPasswordShown == false) {
                            isPasswordShown = true;
                            handler.postDelayed(runnable, AppConstant.COUNTER_TIME);
                        }
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (textViewForgotPasswordPassword != null && textViewForgotPasswordPassword instanceof TextView) {
                        textViewForgotPasswordPassword.setTextColor(getResources().getColor(R.color.black));
                        textViewForgotPasswordPassword.setGravity(Gravity.CENTER);
                        textViewForgotPasswordPassword.setText(R.string.text_tap_view_password);
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Each run decrements passwordCounter, displays it and reposts itself, and a run that finds 0
     * navigates home. Starting from 5, the timer shows 4, 3, 2, 1, 0, and the sixth run leaves the
     * screen.
     */
    class ShowPasswordRunnable implements Runnable {
        @Override
        public void run() {
            if (passwordCounter > 0) {
                passwordCounter--;
                textViewForgotPasswordTimer.setText(Integer.toString(passwordCounter));
                handler.postDelayed(runnable, AppConstant.COUNTER_TIME);
            } else {
                navigateToHome();
            }
        }
    }

    /**
     * Starts home, sets RESULT_OK for any caller waiting on a result, and finishes so this screen
     * leaves the back stack.
     */
    void navigateToHome() {
        UIUtil.hideSoftKeyboard(this);
        startActivity(IntentManager.navigateToHome(this));
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Up navigation finishes without setting a result.
     */
    void navigateBack() {
        UIUtil.hideSoftKeyboard(this);
        finish();
    }
}
