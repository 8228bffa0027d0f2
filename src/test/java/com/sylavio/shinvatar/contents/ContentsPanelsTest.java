/*
 * Robolectric tests of the contents screen's overlay panels: the character naming panel shown
 * after the style maker saves, the settings panel and the game popup. Each test opens the screen
 * with inherited helpers, clicks real views and checks three kinds of result: the style name
 * stored in Database, values in the "SINVATAR" shared preferences, and intents recorded by the
 * shadow activity. Packages installed into the shadow package manager change the intent a link
 * button builds, so within a test each link is clicked once before and once after its app is
 * installed.
 */
package com.sylavio.shinvatar.contents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.shinvatar.MainActivity;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.util.WebViewer;
import com.sylavio.shinvatar.view.CharacterNameInput;
import com.sylavio.shinvatar.view.GamePopupView;
import com.sylavio.shinvatar.view.SettingsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentsPanelsTest extends ContentsTestSupport {

    /**
     * Reads back the name stored in the style row, the value the naming panel rewrites.
     */
    private String styleName(String id) {
        return Database.getInstance(contents).selectStyle(id).getStyle_name();
    }

    /**
     * Returns null for a key never written, so a missing preference write fails the equality
     * checks.
     */
    private String prefs(String key) {
        return contents.getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Each call removes the oldest unconsumed started intent, so calls must match clicks one for
     * one.
     */
    private Intent lastStarted() {
        return shadowOf(contents).getNextStartedActivity();
    }

    /**
     * A package with only its name set, enough for the shadow package manager to report it as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(contents.getPackageManager()).installPackage(info);
    }

    @Test
    public void aSavedCharacterIsNamedInTheNamePanelOrSentBackToTheStyleMaker() throws Exception {
        open();
        CharacterNameInput panel = contents.findViewById(R.id.activity_contents_character_name_input);
        EditText name = panel.findViewById(R.id.character_name_input_textView);
        // The panel stays INVISIBLE until a character is saved.
        assertEquals(View.INVISIBLE, panel.getVisibility());

        ContentsCanvasTest.styleMakerSaves(contents, "style_0103100000");
        assertEquals(View.VISIBLE, panel.getVisibility());
        ImageView thumb = panel.findViewById(R.id.activity_contents_character_thumb_imageview);
        // Width 400 shows the panel uses the 400x400 thumbnail, not the 200x400 image.
        assertEquals(400, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        name.setText("Momo");
        panel.findViewById(R.id.dialog_two_button_positive_button).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // Confirming stores the typed name with a "-" prefix: "Momo" becomes "-Momo".
        assertEquals("-Momo", styleName("style_0103100000"));

        ContentsCanvasTest.styleMakerSaves(contents, "style_0103100001");
        // The field is cleared for the next character, so confirming without typing stores "-"
        // followed by home_character_name.
        assertEquals("", name.getText().toString());
        panel.findViewById(R.id.dialog_two_button_positive_button).performClick();
        assertEquals("-" + contents.getString(R.string.home_character_name), styleName("style_0103100001"));

        ContentsCanvasTest.styleMakerSaves(contents, "style_0103100002");
        // The exit button hides the panel without renaming, so the row keeps the "shinvatar"
        // written by the save helper.
        panel.findViewById(R.id.dialog_exit).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals("shinvatar", styleName("style_0103100002"));

        ContentsCanvasTest.styleMakerSaves(contents, "style_0103100003");
        // The revise button hides the panel and starts the style maker for a result with
        // REQUEST_CODE_STYLE_MAKER_ACTIVITY, passing the saved id so that character can be edited.
        panel.findViewById(R.id.activity_contents_character_name_revise_imageview).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        ShadowActivity.IntentForResult revise = shadowOf(contents).getNextStartedActivityForResult();
        assertEquals(AppConstent.REQUEST_CODE_STYLE_MAKER_ACTIVITY, revise.requestCode);
        assertEquals(ContentsCanvasTest.STYLE_MAKER, revise.intent.getComponent().getClassName());
        assertEquals("style_0103100003", revise.intent.getStringExtra(AppConstent.INTENT_EXTRA_STYLE_REVISE_ID));
    }

    @Test
    public void settingsToggleMusicEffectsAndAlarmShowTheVersionOpenTheTermsAndTheLinks() {
        open();
        SettingsView settings = contents.findViewById(R.id.activity_contents_settings_view);
        contents.findViewById(R.id.activity_contents_settings_button_imageview).performClick();
        assertEquals(View.VISIBLE, settings.getVisibility());
        // The version label is read from the view with the privacy id.
        assertEquals("Ver 1.0", ((TextView) settings.findViewById(R.id.activity_contents_settings_privacy_imageview)).getText().toString());

        View bgm = settings.findViewById(R.id.activity_contents_settings_bgm_imageview);
        // Music is playing on open; the first click selects the button, clears isOnSoundBgm, sets
        // the player to null and stores "N"; the second click starts a new playing player and
        // stores "Y".
        assertTrue(AppConstent.mediaPlayer.isPlaying());
        bgm.performClick();
        assertTrue(bgm.isSelected());
        assertFalse(AppConstent.isOnSoundBgm);
        assertNull(AppConstent.mediaPlayer);
        assertEquals("N", prefs("IS_SOUND_BGM"));
        bgm.performClick();
        assertTrue(AppConstent.mediaPlayer.isPlaying());
        assertEquals("Y", prefs("IS_SOUND_BGM"));

        View effect = settings.findViewById(R.id.activity_contents_settings_effect_imageview);
        // The effect toggle changes only its flag and the "IS_SOUND_EFFECT" preference.
        effect.performClick();
        assertFalse(AppConstent.isOnSoundEffect);
        assertEquals("N", prefs("IS_SOUND_EFFECT"));

        View alarm = settings.findViewById(R.id.activity_contents_settings_alram_imageview);
        alarm.performClick();
        assertTrue(alarm.isSelected());
        assertFalse(AppConstent.isOnAlram);
        assertEquals("N", prefs("IS_ALRAM"));
        // Forcing the flag true and then starting MainActivity shows that its setup sets the alarm
        // flag back to false, matching the stored "N".
        AppConstent.isOnAlram = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(AppConstent.isOnAlram);
        alarm.performClick();
        assertTrue(AppConstent.isOnAlram);
        assertEquals("Y", prefs("IS_ALRAM"));

        // The terms button starts WebViewer; building it from that intent shows the terms title,
        // loads the bundled asset page and sets CURRENT_ACTIVITY to 4, and back finishes it and
        // sets CURRENT_ACTIVITY to 2.
        settings.findViewById(R.id.activity_contents_settings_terms_service_imageview).performClick();
        Intent terms = lastStarted();
        assertEquals(WebViewer.class.getName(), terms.getComponent().getClassName());
        WebViewer page = Robolectric.buildActivity(WebViewer.class, terms).setup().get();
        assertEquals(4, AppConstent.CURRENT_ACTIVITY);
        assertEquals(contents.getString(R.string.terms_of_use), ((TextView) page.findViewById(R.id.webviewer_title_text)).getText().toString());
        assertEquals("file:///android_asset/www/sylavio_term.html", shadowOf((WebView) page.findViewById(R.id.webviewer_contents)).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);

        // The three arrays are parallel by index; with the app missing, the view intent has no
        // package, so the site URL opens in any browser, and after install the same click targets
        // the app's package.
        int[] links = {R.id.activity_contents_settings_youtube_imageview, R.id.activity_contents_settings_instagram_imageview,
                R.id.activity_contents_settings_tiktok_imageview};
        String[] apps = {"com.google.android.youtube", "com.instagram.android", "com.ss.android.ugc.trill"};
        String[] sites = {"https://www.youtube.com/", "http://instagram.com/", "https://www.tiktok.com/"};
        for (int i = 0; i < links.length; i++) {
            settings.findViewById(links[i]).performClick();
            Intent browser = lastStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertNull(browser.getPackage());
            assertTrue(browser.getDataString().startsWith(sites[i]));
            install(apps[i]);
            settings.findViewById(links[i]).performClick();
            assertEquals(apps[i], lastStarted().getPackage());
        }

        // The exit button hides the settings panel.
        settings.findViewById(R.id.activity_contents_settings_exit_imageview).performClick();
        assertEquals(View.INVISIBLE, settings.getVisibility());
    }

    @Test
    public void gamePopupShowsItsTitleOpensEachGamesStorePageAndCloses() {
        open();
        GamePopupView games = contents.findViewById(R.id.activity_contents_game_popup_view);
        contents.findViewById(R.id.activity_contents_game_imageview).performClick();
        assertEquals(View.VISIBLE, games.getVisibility());
        assertEquals(R.drawable.game_popup_sinbi_title_en,
                shadowOf(games.findViewById(R.id.game_popup_title_imageview).getBackground()).getCreatedFromResId());

        // Icons and store ids are parallel by index; each click opens the market details page for
        // that id.
        int[] icons = {R.id.shinbi_game_icon_1, R.id.shinbi_game_icon_2, R.id.shinbi_game_icon_3};
        String[] ids = {"com.dev3factory.shinbiApart", "com.rhaon.ghostwar", "com.dev3ffactory.shinbiarcher"};
        for (int i = 0; i < icons.length; i++) {
            games.findViewById(icons[i]).performClick();
            Intent store = lastStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + ids[i]), store.getData());
        }
        // The popup's close button shares the settings exit id.
        games.findViewById(R.id.activity_contents_settings_exit_imageview).performClick();
        assertEquals(View.INVISIBLE, games.getVisibility());
    }

    /**
     * With the "ko" qualifier, resources resolve for Korean and the title uses the _kr drawable,
     * while the default run gets _en.
     */
    @Test
    @Config(qualifiers = "ko")
    public void gamePopupTitleIsKoreanOnAKoreanPhone() {
        open();
        GamePopupView games = contents.findViewById(R.id.activity_contents_game_popup_view);
        assertEquals(R.drawable.game_popup_sinbi_title_kr,
                shadowOf(games.findViewById(R.id.game_popup_title_imageview).getBackground()).getCreatedFromResId());
    }
}
