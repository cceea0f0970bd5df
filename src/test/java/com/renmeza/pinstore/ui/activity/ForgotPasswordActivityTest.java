/*
 * Drives ForgotPasswordActivity through its security-question check. Before each test, signedUp
 * stores a password, question index 2 and an answer, and turns the forgot link on. One test
 * follows a right answer from the login link through the timed password reveal to HomeActivity and
 * back into LoginActivity's result. The others count wrong answers up to a lockout that hides the
 * form, clears the flag and schedules the reactivation service, and check that the count and the
 * lockout survive recreation. Toasts, alarms and started activities are read from Robolectric
 * shadows.
 */
package com.renmeza.pinstore.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.service.ActivateForgotPasswordService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordActivityTest extends PinStoreTestCase {

    @Before
    public void signedUp() {
        PersistentManager.setPassword("abcd");
        PersistentManager.setSecurityQuestion(2);
        PersistentManager.setSecurityAnswer("Rex");
        PersistentManager.setIsForgotPasswordVisible(true);
    }

    @Test
    public void rightAnswerShowsPasswordWhileHeldThenOpensHomeAndClosesLogin() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.textViewLoginForgotPassword).performClick();
        // Login starts this screen for a result, so the same intent is kept both to start the
        // activity and to hand the result back later.
        Intent forgot = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ForgotPasswordActivity.class.getName(), nextStartedActivity());
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class, forgot);

        answer(activity, 2, "Rex");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutForgotPasswordShow).getVisibility());
        TextView password = (TextView) activity.findViewById(R.id.textViewForgotPasswordPassword);
        // The password shows only while the view is pressed: ACTION_DOWN reveals the stored text
        // and ACTION_UP puts the tap hint back.
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("abcd", password.getText().toString());
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(string(R.string.text_tap_view_password), password.getText().toString());

        // At 5500 ms the timer already reads 0 but nothing has been started. After another 1000
        // ms, 6500 ms in all, HomeActivity opens. Navigation therefore follows the countdown
        // reaching zero after some delay.
        ShadowLooper.idleMainLooper(5500, TimeUnit.MILLISECONDS);
        assertEquals("0", ((TextView) activity.findViewById(R.id.textViewForgotPasswordTimer)).getText().toString());
        assertNull(nextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), nextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Delivering RESULT_OK to login through its shadow must make LoginActivity finish too.
        shadowOf(login).receiveResult(forgot, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void thirdWrongAnswerHidesTheSectionAndSetsTheAlarm() {
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class);
        // A submit with no question picked only shows a toast and does not count as an attempt.
        // The section is still visible after the next two wrong answers, and the third one locks.
        activity.findViewById(R.id.buttonRetrievePassword).performClick();
        assertEquals(string(R.string.text_security_question_required), ShadowToast.getTextOfLatestToast());

        // The wrong question with the right answer counts as a miss. Later "rex" in lower case
        // also misses, so the answer comparison is case-sensitive.
        answer(activity, 1, "Rex");
        answer(activity, 2, "Tom");
        View section = activity.findViewById(R.id.linearLayoutForgotPasswordSecuritySection);
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals(string(R.string.text_unauthorized_access), ShadowToast.getTextOfLatestToast());

        answer(activity, 2, "rex");
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutForgotPasswordShow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewForgotPasswordTryAgain).getVisibility());
        assertFalse(PersistentManager.getIsForgotPasswordVisible());

        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The alarm must fire about 600000 ms, ten minutes, from now. The 5000 ms tolerance covers
        // the time that passes between scheduling and this check.
        assertEquals(600000L, alarm.triggerAtTime - System.currentTimeMillis(), 5000L);
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ActivateForgotPasswordService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void wrongAnswersAndTheLockOutlastARotation() {
        // setup() runs the full lifecycle, and recreate() rebuilds the activity as a configuration
        // change does. The two misses made before recreation must be kept, so that the first
        // answer afterwards is the third miss and locks the form.
        ActivityController<ForgotPasswordActivity> controller = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        answer(controller.get(), 1, "Rex");
        answer(controller.get(), 2, "Tom");
        ForgotPasswordActivity activity = controller.recreate().get();
        answer(activity, 2, "rex");
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutForgotPasswordSecuritySection).getVisibility());

        activity = controller.recreate().get();
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutForgotPasswordSecuritySection).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewForgotPasswordTryAgain).getVisibility());
    }

    /**
     * Opens the question popup, picks the given popup position, types the answer and submits. The
     * position is what gets compared with the stored index 2.
     */
    private static void answer(ForgotPasswordActivity activity, int question, String answer) {
        activity.findViewById(R.id.textViewForgotPasswordSecurityQuestion).performClick();
        pickFromPopup(question);
        field(activity, R.id.editTextForgotPasswordSecurityAnswer).setText(answer);
        activity.findViewById(R.id.buttonRetrievePassword).performClick();
    }
}
