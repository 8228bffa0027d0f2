/*
 * Robolectric tests of saving the canvas: the save button leads through a confirm dialog, or on
 * some counts an ad-or-hanger dialog, to a PNG insert into MediaStore pictures, after which the
 * SaveImageView preview offers sharing, setting the wallpaper and closing. The shadow content
 * resolver records inserts and routes writes for registered item Uris into one shared byte buffer,
 * which the tests decode to check the image size. The save count in the "SINVATAR" preferences
 * under contents_maker_count, together with InAppConstent.MY_HANGERS_POINT, decides which dialog
 * appears, and the tests set both directly to reach later cases.
 */
package com.sylavio.shinvatar.contents;

import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.dialog.OneButtonDialog;
import com.sylavio.shinvatar.dialog.TwoButtonDialog;
import com.sylavio.shinvatar.dialog.TwoButtonHangerAds;
import com.sylavio.shinvatar.store.StoreActivity;
import com.sylavio.shinvatar.view.SaveImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentsSaveTest extends ContentsTestSupport {
    /**
     * Collects the bytes written to every registered picture Uri; JUnit creates a new test
     * instance per test, so each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    private ShadowContentResolver pictures() {
        return shadowOf(contents.getContentResolver());
    }

    /** The pictures collection numbers new pictures from 1; returns the Uri the first saved picture gets. */
    private Uri nextPicture() {
        // Registering ids 1 to 9 gives up to nine saves in one test a stream to write into; the
        // last test makes three.
        for (int id = 1; id < 10; id++)
            pictures().registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), written);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    }

    private SaveImageView savedView() {
        return contents.findViewById(R.id.activity_contents_save_image_view);
    }

    /**
     * Defaults to 1 when unset, so a fresh install counts as its first save.
     */
    private int saveCount() {
        return contents.getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).getInt("contents_maker_count", 1);
    }

    private void tapSave() {
        // Resetting the preview to INVISIBLE first lets its visibility afterwards show whether
        // this save reached the preview.
        savedView().setVisibility(View.INVISIBLE);
        contents.findViewById(R.id.activity_contents_save_button_imageview).performClick();
        idle();
    }

    @Test
    public void saveWritesTheCanvasToPicturesAndTheSavedViewSharesSetsTheWallpaperAndCloses() {
        open();
        selectTab(AppConstent.CONTENTS_MAKER_TAB_STICKER_TAB_NAME);
        tapItem(0);
        Uri picture = nextPicture();

        tapSave();
        // Confirming runs the save; after idle the preview is visible and holds the Uri of the
        // first picture as saveUri.
        shown(TwoButtonDialog.class).findViewById(R.id.dialog_button).performClick();
        idle();
        SaveImageView saved = savedView();
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(picture, ReflectionHelpers.getField(saved, "saveUri"));
        // The insert targets external images with type image/png under the Pictures relative path,
        // and the written bytes decode to a PNG of exactly the canvas size.
        ShadowContentResolver.InsertStatement insert = pictures().getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_PICTURES, insert.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        Bitmap png = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        Bitmap shown = ((BitmapDrawable) ((ImageView) saved.findViewById(R.id.activity_contents_save_imageview)).getDrawable()).getBitmap();
        assertEquals(canvas.getWidth(), shown.getWidth());
        assertEquals(contents.getString(R.string.home_response_save_text),
                ((TextView) shown(OneButtonDialog.class).findViewById(R.id.dialog_button_textview_message)).getText().toString());

        // Share opens a chooser wrapping ACTION_SEND whose stream extra is the saved picture's
        // Uri.
        saved.findViewById(R.id.activity_contents_share_imageview).performClick();
        Intent chooser = shadowOf(contents).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(picture, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Setting the wallpaper asks first; after confirming, the shadow wallpaper manager holds a
        // system bitmap as wide as the canvas and a one-button dialog reports success.
        saved.findViewById(R.id.activity_contents_changebg_imageview).performClick();
        TwoButtonDialog ask = shown(TwoButtonDialog.class);
        assertEquals(contents.getString(R.string.home_request_set_phonebg_text),
                ((TextView) ask.findViewById(R.id.dialog_button_textview_message)).getText().toString());
        ask.findViewById(R.id.dialog_button).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(contents)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(canvas.getWidth(), wallpaper.getWidth());
        assertEquals(contents.getString(R.string.home_response_set_phonebg_text),
                ((TextView) shown(OneButtonDialog.class).findViewById(R.id.dialog_button_textview_message)).getText().toString());

        // The exit button hides the preview.
        saved.findViewById(R.id.activity_contents_save_image_exit_imageview).performClick();
        assertEquals(View.INVISIBLE, saved.getVisibility());
    }

    /** A device whose wallpaper service fails to take the picture. */
    @Implements(WallpaperManager.class)
    public static class FailingWallpaper extends ShadowWallpaperManager {
        /**
         * Replaces only setBitmap(Bitmap) and always throws IOException, so the wallpaper action
         * takes its failure path.
         */
        @Implementation
        protected void setBitmap(Bitmap bitmap) throws IOException {
            throw new IOException("wallpaper service failed");
        }
    }

    @Test
    @Config(shadows = FailingWallpaper.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // draws as a device does, refusing recycled bitmaps
    public void aFailedWallpaperSetLeavesNoRecycledBitmapInThePreview() {
        open();
        nextPicture();
        tapSave();
        shown(TwoButtonDialog.class).findViewById(R.id.dialog_button).performClick();
        idle();
        SaveImageView saved = savedView();

        saved.findViewById(R.id.activity_contents_changebg_imageview).performClick();
        shown(TwoButtonDialog.class).findViewById(R.id.dialog_button).performClick();
        // There is no assertion: the test fails only if drawing the preview throws.
        idle();
        // the preview redraws without the recycled bitmap
        saved.draw(new Canvas(Bitmap.createBitmap(saved.getWidth(), saved.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void everyOtherSaveAsksForAnAdOrAHangerAndWithoutHangersGoesToTheStore() {
        open();   // the first start gives 3 hangers
        nextPicture();
        // Odd counts (1, 3) show only the confirm dialog and even counts (2, 4, 6) the
        // ad-or-hanger dialog; a completed save raises the count by one, a cancelled one leaves
        // it.
        assertEquals(3, InAppConstent.MY_HANGERS_POINT);

        tapSave();   // count 1: free
        assertNull(shown(TwoButtonHangerAds.class));
        shown(TwoButtonDialog.class).findViewById(R.id.dialog_button).performClick();
        idle();
        assertEquals(View.VISIBLE, savedView().getVisibility());
        assertEquals(2, saveCount());

        tapSave();   // count 2: ad or hanger; the hanger pays
        // Paying with a hanger saves and lowers hangers from 3 to 2, both in memory and in the
        // stored hanger value, and the count goes from 2 to 3.
        shown(TwoButtonHangerAds.class).findViewById(R.id.dialog_button_hanger).performClick();
        idle();
        assertEquals(View.VISIBLE, savedView().getVisibility());
        assertEquals(2, InAppConstent.MY_HANGERS_POINT);
        assertEquals(2, hangerPrefs());
        assertEquals(3, saveCount());

        tapSave();   // count 3: free again; cancel saves nothing
        shown(TwoButtonDialog.class).findViewById(R.id.dialog_exit).performClick();
        idle();
        assertEquals(View.INVISIBLE, savedView().getVisibility());
        assertEquals(3, saveCount());

        // commit writes synchronously, so the forced count of 4 is in place before the click.
        contents.getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).edit().putInt("contents_maker_count", 4).commit();
        tapSave();   // count 4: the rewarded ad pays
        // The ad path saves without spending a hanger, so hangers stay at 2 and the count goes
        // from 4 to 5, and the newest logged analytics event carries ADS_HOME_SAVE as
        // content_type.
        shown(TwoButtonHangerAds.class).findViewById(R.id.dialog_button_ads).performClick();
        idle();
        assertEquals(View.VISIBLE, savedView().getVisibility());
        assertEquals(2, InAppConstent.MY_HANGERS_POINT);
        assertEquals(5, saveCount());
        List<android.util.Pair<String, android.os.Bundle>> events =
                com.google.firebase.analytics.FirebaseAnalytics.getInstance(contents).getLoggedEvents();
        assertEquals(AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_HOME_SAVE, events.get(events.size() - 1).second.getString("content_type"));

        // With no hangers at count 6, choosing the hanger starts StoreActivity for a result
        // instead of saving: the preview stays hidden, the count stays 6 and the screen keeps
        // running.
        InAppConstent.MY_HANGERS_POINT = 0;
        contents.getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).edit().putInt("contents_maker_count", 6).commit();
        tapSave();   // no hanger left: the store opens and nothing is saved
        shown(TwoButtonHangerAds.class).findViewById(R.id.dialog_button_hanger).performClick();
        idle();
        Intent store = shadowOf(contents).getNextStartedActivityForResult().intent;
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(View.INVISIBLE, savedView().getVisibility());
        assertEquals(6, saveCount());
        assertFalse(contents.isFinishing());
        // Three inserts in all, from the saves at counts 1, 2 and 4.
        assertEquals(3, pictures().getInsertStatements().size());
    }
}
