package com.renmeza.pinstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renmeza.pinstore.manager.SharedPreferenceManager;
import com.renmeza.pinstore.model.Card;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a fresh install of the app started from its manifest, with the AsyncTasks'
 * background work done at once so that their results arrive on the next idle of the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PinStoreTestCase {

    @Before
    public void freshInstall() {
        // The app keeps its preferences in a static field, which outlives one test's application.
        SharedPreferenceManager.clearContentFromFile();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The provider keeps its database open for the life of the app, as on a device; keep the
        // reports of each test's open database out of the test output.
        CloseGuard.setEnabled(false);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app asked for that the test has not looked at yet, or null. */
    protected static String nextStartedActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String string(int id, Object... args) {
        return String.format(RuntimeEnvironment.getApplication().getString(id), args);
    }

    /** Picks an entry of the popup list that the app shows last. */
    protected static void pickFromPopup(int position) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) content).performItemClick(null, position, 0);
    }

    protected static Card card(String cardNumber, String pin, String bankName) {
        Card card = new Card();
        card.setCardNumber(cardNumber);
        card.setPin(pin);
        card.setBankName(bankName);
        return card;
    }
}
