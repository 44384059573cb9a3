/*
 * Checks the cold start from end to end: the launcher entry must show the intro background, finish
 * after its delay, and open MainActivity with the WebView on app_url.
 */
package com.fenleren.totalshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherEntryShowsIntroThenOpensHomePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = app.getPackageManager().resolveActivity(launch, 0);
        // The class comes from the resolved entry, so the test follows whatever activity the
        // manifest names.
        Activity intro = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // The intro's background must be built from R.drawable.intro, which GateActivity lets a
        // subclass set through setIntroBackground.
        assertEquals(R.drawable.intro, shadowOf(intro.findViewById(com.fenleren.hybrid.R.id.areaIntro).getBackground()).getCreatedFromResId());

        // Two seconds passes GateActivity's 1500 ms delay, so its posted runnable calls startHome
        // and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertTrue(intro.isFinishing());
        // Builds the started activity from the intent's component, as the system would.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        String loaded = shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(app.getString(R.string.app_url), loaded);
        System.out.println("Launcher entry " + entry.activityInfo.name + " opened " + home.getClass().getName() + ", its WebView loading " + loaded);
    }
}
