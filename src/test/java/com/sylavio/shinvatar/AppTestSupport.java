package com.sylavio.shinvatar;

import android.media.MediaPlayer;

import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.db.Database;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Resets the app's process-wide state between tests, as a new process would have it. */
public abstract class AppTestSupport {
    @Before
    public void resetProcessState() {
        ReflectionHelpers.setStaticField(Database.class, "sInstance", null);
        AppConstent.CURRENT_ACTIVITY = 0;
        AppConstent.mediaPlayer = null;
        AppConstent.soundEffectManager = null;
        AppConstent.isOnSoundBgm = true;
        AppConstent.isOnSoundEffect = true;
        AppConstent.isOnAlram = true;
        // Robolectric's MediaPlayer needs to be told the raw resources are playable media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void closeDatabase() {
        Database.close();
        MediaPlayer player = AppConstent.mediaPlayer;
        if (player != null) player.release();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
