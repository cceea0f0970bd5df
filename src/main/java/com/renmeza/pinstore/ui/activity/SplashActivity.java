package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.util.AppConstant;

/**
 * Splash screen shown on a fresh install.
 * <p/>
 * After {@link AppConstant#SPLASH_TIME_OUT} it opens the introduction screen and closes itself.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToIntroduction();
            }
        }, AppConstant.SPLASH_TIME_OUT);
    }

    /**
     * Navigates user to the introduction screen.
     */
    void navigateToIntroduction() {
        startActivity(IntentManager.navigateToIntroduction(this));
        finish();
    }
}
