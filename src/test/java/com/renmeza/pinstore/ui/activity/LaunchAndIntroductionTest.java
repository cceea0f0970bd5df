/*
 * Covers startup routing and the introduction pager. MainActivity is the launcher entry and
 * finishes at once: a fresh install goes to SplashActivity, and a stored password goes to
 * LoginActivity. The splash moves on to IntroductionActivity after about three seconds. The
 * introduction test checks the first page's text, fonts and image, that jumping to the third page
 * moves the filled indicator dot, and that the sign-up link opens SignUpActivity and closes the
 * introduction.
 */
package com.renmeza.pinstore.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.manager.TypefaceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchAndIntroductionTest extends PinStoreTestCase {

    @Test
    public void freshInstallGoesThroughSplashToIntroduction() {
        Application application = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the package manifest, which proves MainActivity is
        // the launcher entry.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        assertTrue(start(MainActivity.class, launch).isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStartedActivity());

        SplashActivity splash = start(SplashActivity.class);
        // Nothing starts at 2900 ms, but the next 100 ms, 3000 ms in all, does start it, so the
        // splash delay falls between the two.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(nextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(IntroductionActivity.class.getName(), nextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedPasswordOpensLogin() {
        PersistentManager.setPassword("abcd");

        start(MainActivity.class);

        assertEquals(LoginActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void introductionPagesShowTheirContentAndDotsFollowThePage() {
        IntroductionActivity activity = start(IntroductionActivity.class);

        TextView title = (TextView) activity.findViewById(R.id.textViewIntroductionTitle);
        TextView description = (TextView) activity.findViewById(R.id.textViewIntroductionDescription);
        assertEquals(string(R.string.text_title_01), title.getText());
        assertEquals(string(R.string.text_description_01), description.getText());
        // The views hold the same instances that TypefaceManager returns, so repeated lookups by
        // name must give one shared Typeface object per font.
        assertSame(TypefaceManager.getTypeFace(activity, "RobotoBold"), title.getTypeface());
        assertSame(TypefaceManager.getTypeFace(activity, "RobotoRegular"), description.getTypeface());
        assertNotSame(title.getTypeface(), description.getTypeface());
        assertNotEquals(Typeface.DEFAULT, description.getTypeface());
        ImageView image = (ImageView) activity.findViewById(R.id.imageViewIntroduction);
        assertEquals(R.drawable.img_introduction_01, shadowOf(image.getDrawable()).getCreatedFromResId());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerIntroduction);
        // Jumps without smooth scrolling. idle() runs the pending page-change work so the
        // indicator dots are updated before they are read.
        pager.setCurrentItem(2, false);
        idle();
        assertTrue(ShadowView.innerText(pager).contains(string(R.string.text_title_03)));
        assertEquals(R.drawable.circle_normal_shape, backgroundOf(activity, R.id.textViewIndicatorPage01));
        assertEquals(R.drawable.circle_filled_shape, backgroundOf(activity, R.id.textViewIndicatorPage03));

        activity.findViewById(R.id.textViewIntroductionSignUp).performClick();
        assertEquals(SignUpActivity.class.getName(), nextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the drawable resource id that the view's background was created from, read through
     * its Robolectric shadow.
     */
    private static int backgroundOf(IntroductionActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
