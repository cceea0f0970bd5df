package com.renmeza.pinstore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.util.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, the way Android starts it: the application from
 * the manifest, then its launcher activity, then each activity the app asks for, letting the
 * splash time pass. Prints the screen it reaches. Run it with the README's start command;
 * -Dpinstore.password=... stores a login password first, as an earlier sign-up would have.
 */
@RunWith(RobolectricTestRunner.class)
public class PinStoreLauncher {

    @Test
    public void launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String password = System.getProperty("pinstore.password");
        if (password != null) {
            PersistentManager.setPassword(password);
        }
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(application).getNextStartedActivity();
            if (intent == null) {
                ShadowLooper.idleMainLooper(AppConstant.SPLASH_TIME_OUT, TimeUnit.MILLISECONDS);
                intent = shadowOf(application).getNextStartedActivity();
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
