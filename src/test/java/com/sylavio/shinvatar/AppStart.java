/*
 * Reads the launch intent the package manager gives for the app's package and builds that activity
 * with Robolectric. After letting the main looper run, it prints a status line and checks that the
 * launcher is MainActivity with its start button visible.
 */
package com.sylavio.shinvatar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Starts the app as the launcher would (README: "Start the app") and prints what came up. */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {
    @Test
    @SuppressWarnings("unchecked")
    public void startFromLauncher() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The class comes from the launch intent's component, so the test follows the manifest's
        // launcher entry instead of naming the activity up front.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs posted main-thread work so start-up views are in their final state.
        idle();

        View start = activity.findViewById(R.id.activity_main_start_button_imageview);
        System.out.println("Started " + launcher.getName() + ": start screen "
                + activity.getResources().getResourceEntryName(R.layout.activity_main) + " is up, start button "
                + (start.isShown() ? "shown" : "hidden") + ", finishing=" + activity.isFinishing());
        // Fails if the launcher entry points anywhere but MainActivity.
        assertEquals(MainActivity.class, launcher);
        assertEquals(View.VISIBLE, start.getVisibility());
    }
}
