/*
 * Before each test, clears the database singleton and the static sound, settings and hanger fields
 * in AppConstent and InAppConstent. After each test, it closes the database and releases any music
 * player. Its helpers move from MainActivity's start button into ContentsMakerActivity, read the
 * stored hanger total, find showing dialogs and run the main looper.
 */
package com.sylavio.shinvatar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.style.ContentsMakerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Resets the app's process-wide state between tests, as a new process would have it. */
public abstract class AppTestSupport {
    @Before
    public void resetProcessState() {
        // Nulling the private singleton makes the next Database.getInstance build a fresh
        // instance.
        ReflectionHelpers.setStaticField(Database.class, "sInstance", null);
        AppConstent.CURRENT_ACTIVITY = 0;
        AppConstent.mediaPlayer = null;
        AppConstent.soundEffectManager = null;
        // All three flags go back to true, so a test that saves "N" can see them turn false.
        AppConstent.isOnSoundBgm = true;
        AppConstent.isOnSoundEffect = true;
        AppConstent.isOnAlram = true;
        InAppConstent.MY_HANGERS_POINT = 0;
        // Emptied so each test counts only the products loaded during that test.
        InAppConstent.TOTAL_PAID_INAPP_LIST.clear();
        // Robolectric's MediaPlayer needs to be told the raw resources are playable media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void closeDatabase() {
        Database.close();
        MediaPlayer player = AppConstent.mediaPlayer;
        // The player is held in a static field, so it is released here or it would outlive the
        // test.
        if (player != null) player.release();
    }

    /** Starts the app, taps start and opens the contents-maker screen with the intent the app sent. */
    protected static ActivityController<ContentsMakerActivity> startContentsMaker() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.activity_main_start_button_imageview).performClick();
        // MainActivity starts the maker for a result, and the intent it sent is reused so the
        // maker gets the same extras.
        Intent opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Main goes to the background before the maker is built, as it would on a device.
        main.pause().stop();
        ActivityController<ContentsMakerActivity> contents = Robolectric.buildActivity(ContentsMakerActivity.class, opened).setup();
        idle();
        return contents;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stored hanger total (MY_HANGER_POINT_VALUE). */
    protected static int hangerPrefs() {
        return app().getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE).getInt("MY_HANGER_POINT_VALUE", 0);
    }

    /** The newest showing dialog of this type, or null. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        return found;
    }

    protected static void idle() {
        // Runs every task waiting on the paused main looper.
        shadowOf(getMainLooper()).idle();
    }
}
