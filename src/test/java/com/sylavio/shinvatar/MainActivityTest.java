/*
 * Runs MainActivity under Robolectric and checks its start-up. Saved settings and owned items are
 * loaded, and the title image follows the locale. The no-network popup and the denied-permission
 * snackbar each close the app. The start button opens the contents maker, whose exit closes both
 * screens, and background music follows the activity's lifecycle. titleRes identifies the title
 * image by the drawable resource it was created from.
 */
package com.sylavio.shinvatar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;


import com.adxcorp.ads.ADXSdk;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppData;
import com.sylavio.shinvatar.style.ContentsMakerActivity;
import com.sylavio.shinvatar.util.CustomIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    private static int titleRes(Activity activity) {
        ImageView title = activity.findViewById(R.id.activity_main_imageview_title);
        // Robolectric records the resource id each drawable was created from, and that id is how
        // the title image is compared.
        return shadowOf(title.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsStartScreenAndLoadsSettingsAndOwnedItems() {
        // Saving "N" for all three switches must make the matching static flags false after
        // launch.
        app().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).edit()
                .putString("IS_SOUND_BGM", "N").putString("IS_SOUND_EFFECT", "N").putString("IS_ALRAM", "N").commit();
        InAppData owned = new InAppData();
        owned.setInapp_id(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID);
        owned.setInapp_date("1");
        // One owned row stored before launch must become the only entry of MY_PAID_INAPP_LIST.
        Database.getInstance(app()).insertInApp(owned);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        assertNotNull(activity.findViewById(R.id.main_layout));
        // The start screen sets 1 here, and the maker sets 2 later.
        assertEquals(1, AppConstent.CURRENT_ACTIVITY);
        // The default test locale is English, so the English title and locale code are expected.
        assertEquals(R.drawable.main_activity_title_image_en, titleRes(activity));
        assertEquals(AppConstent.LOCALE_CODE_EN, AppConstent.LOCALE_CODE);
        assertFalse(AppConstent.isOnSoundBgm);
        assertFalse(AppConstent.isOnSoundEffect);
        assertFalse(AppConstent.isOnAlram);
        // Sound effects are loaded during start-up, so the pool already exists.
        assertNotNull(ReflectionHelpers.getField(AppConstent.soundEffectManager, "soundPool"));
        assertEquals(1, InAppConstent.MY_PAID_INAPP_LIST.size());
        assertEquals(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID, InAppConstent.MY_PAID_INAPP_LIST.get(0).getInapp_id());
        // the token request failed (no messaging server) and the start went on to the ad SDK
        assertEquals(activity.getString(R.string.adx_app_id), ADXSdk.getInstance().getConfiguration().getAppId());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanLocaleShowsKoreanTitle() {
        // The ko resource qualifier makes the activity pick the Korean title and locale code.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.main_activity_title_image_kr, titleRes(activity));
        assertEquals(AppConstent.LOCALE_CODE_KR, AppConstent.LOCALE_CODE);
    }

    @Test
    public void withoutNetworkEitherPopupButtonClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int button : new int[]{R.id.dialog_button, R.id.dialog_exit}) {
            // Network is cleared before each pass, because each pass launches a new activity.
            shadowOf(cm).setActiveNetworkInfo(null);
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            // Either the confirm button or the exit button of the popup finishes the activity.
            popup.findViewById(button).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void deniedPermissionShowsSnackbarWhoseOkClosesTheApp() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start-up permission request must include both storage reading and wallpaper setting.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.SET_WALLPAPER));

        // The first asked permission is denied and the second granted. The snackbar appears, but
        // the app keeps running until its action is tapped.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        View action = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        assertFalse(activity.isFinishing());
        action.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonOpensContentsMakerWhoseExitClosesTheApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // One tap plays the click and start effects, shows the loading indicator and starts the
        // maker for a result.
        main.get().findViewById(R.id.activity_main_start_button_imageview).performClick();

        SoundPool pool = ReflectionHelpers.getField(AppConstent.soundEffectManager, "soundPool");
        ShadowSoundPool sounds = shadowOf(pool);
        assertTrue(sounds.wasResourcePlayed(R.raw.effect_click));
        assertTrue(sounds.wasResourcePlayed(R.raw.effect_start));
        assertTrue(CustomIndicator.isShowing());
        Intent opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ContentsMakerActivity.class.getName(), opened.getComponent().getClassName());

        main.pause().stop();
        // The maker is built from the intent main sent, after main has been moved to the
        // background.
        ContentsMakerActivity contents = Robolectric.buildActivity(ContentsMakerActivity.class, opened).setup().get();
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);
        // Back opens an exit popup, and its confirm button finishes the maker with the app-exit
        // result code.
        contents.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        assertTrue(contents.isFinishing());
        assertEquals(AppConstent.ACTIVITY_RESULT_APP_EXIT, shadowOf(contents).getResultCode());

        // Handing that result back to main finishes it as well, so the whole app closes.
        shadowOf(main.get()).receiveResult(opened, AppConstent.ACTIVITY_RESULT_APP_EXIT, null);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void musicPlaysOnStartScreenAndStopsWhenItStops() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Music plays once the activity is set up, and stopping the activity releases it and nulls
        // the field.
        assertNotNull(AppConstent.mediaPlayer);
        assertTrue(AppConstent.mediaPlayer.isPlaying());
        main.pause().stop();
        assertNull(AppConstent.mediaPlayer);
        // Returning to the foreground creates a new player that plays again.
        main.restart().start().resume();
        assertTrue(AppConstent.mediaPlayer.isPlaying());
        // After destroy the field is null as well.
        main.pause().stop().destroy();
        assertNull(AppConstent.mediaPlayer);
    }
}
