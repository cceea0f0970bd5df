/*
 * Builds explicit Intents, each naming one activity class of the app, so screens are opened from
 * one place. Every method only constructs the Intent, and the caller must start it. navigateToEdit
 * is the only builder that attaches data, passing the Card to UpdatePinActivity. None of the
 * methods set flags, so back-stack behaviour is left to the caller.
 */
package com.renmeza.pinstore.manager;

import android.content.Context;
import android.content.Intent;

import com.renmeza.pinstore.model.Card;
import com.renmeza.pinstore.ui.activity.AddPinActivity;
import com.renmeza.pinstore.ui.activity.ForgotPasswordActivity;
import com.renmeza.pinstore.ui.activity.HomeActivity;
import com.renmeza.pinstore.ui.activity.IntroductionActivity;
import com.renmeza.pinstore.ui.activity.LoginActivity;
import com.renmeza.pinstore.ui.activity.SettingsActivity;
import com.renmeza.pinstore.ui.activity.SettingsPasswordActivity;
import com.renmeza.pinstore.ui.activity.SettingsSecurityActivity;
import com.renmeza.pinstore.ui.activity.SignUpActivity;
import com.renmeza.pinstore.ui.activity.SplashActivity;
import com.renmeza.pinstore.ui.activity.UpdatePinActivity;
import com.renmeza.pinstore.util.AppConstant;

/**
 * IntentManager
 * <ul>
 * <li>Creates the intent object for all the activities available in the application</li>
 * <li>Used for refactoring redundancy in creating intent object and it supports easier changes in the future.</li>
 * </ul>
 */
public class IntentManager {

    /**
     * Creating the Intent from a context and a class sets its component directly, so no intent
     * filter is consulted to choose the target.
     */
    public static Intent navigateToSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        return intent;
    }

    public static Intent navigateToIntroduction(Context context) {
        Intent intent = new Intent(context, IntroductionActivity.class);
        return intent;
    }

    public static Intent navigateToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    public static Intent navigateToSignUp(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        return intent;
    }

    public static Intent navigateToHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        return intent;
    }

    public static Intent navigateToAddPin(Context context) {
        Intent intent = new Intent(context, AddPinActivity.class);
        return intent;
    }

    public static Intent navigateToSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        return intent;
    }

    /**
     * The target is SettingsPasswordActivity even though the method name says UpdatePassword; look
     * up the class name when tracing this screen.
     */
    public static Intent navigateToSettingsUpdatePassword(Context context) {
        Intent intent = new Intent(context, SettingsPasswordActivity.class);
        return intent;
    }

    /**
     * The target is SettingsSecurityActivity; its name differs from the method name in the same
     * way as the password builder above.
     */
    public static Intent navigateToSettingsUpdateSecurity(Context context) {
        Intent intent = new Intent(context, SettingsSecurityActivity.class);
        return intent;
    }

    /**
     * The card to edit must be supplied here; no other builder carries data into its activity.
     */
    public static Intent navigateToEdit(Context context, Card card) {
        Intent intent = new Intent(context, UpdatePinActivity.class);
        // The card is carried under the key AppConstant.INTENT_CARD, so Card must be Parcelable or
        // Serializable and the receiving activity must read the same key.
        intent.putExtra(AppConstant.INTENT_CARD, card);
        return intent;
    }

    public static Intent navigateToForgotPassword(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        return intent;
    }
}
