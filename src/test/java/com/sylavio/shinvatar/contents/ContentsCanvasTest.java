/*
 * Robolectric tests of the contents screen's item tabs: each test opens the screen with the
 * inherited helpers, picks a tab, taps grid cells and then inspects the sticker views that land on
 * the canvas. Saved characters are staged as the style maker's save leaves them, two PNGs in the
 * app's files directory plus a STYLE_TABLE row, so the character tab can read them back. Photos
 * come from a fake media store provider whose rows are the paths held in the static
 * Gallery.photos, which must be set before the provider is created and the screen opened. The
 * style-maker round trip helper is also used by ContentsPanelsTest.
 */
package com.sylavio.shinvatar.contents;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.adapter.GalleryAdapter;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.style.StyleMakerWebtoonAActivity;
import com.sylavio.shinvatar.view.BGStickerView;
import com.sylavio.shinvatar.view.CharacterStickerView;
import com.sylavio.shinvatar.view.StickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentsCanvasTest extends ContentsTestSupport {
    /**
     * Compared with the class name of started intents' components, here and in ContentsPanelsTest.
     */
    static final String STYLE_MAKER = StyleMakerWebtoonAActivity.class.getName();

    /** The device's media store, holding the given photos. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; query reads it on every
         * call, so it must be assigned before anything queries the provider.
         */
        static String[] photos;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever projection the caller passes, and each row supplies the
            // path first and 1 second, so this fits only a two-column projection read with the
            // path first; MatrixCursor.addRow throws if the column counts differ.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String photo : photos) cursor.addRow(new Object[]{photo, 1});
            return cursor;
        }
        /**
         * The remaining provider operations are inert: no MIME type, nothing inserted, zero rows
         * deleted or updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills a width by height ARGB_8888 bitmap with one colour and writes it as PNG, which is
     * lossless, so the quality argument has no effect; try-with-resources closes the stream even
     * if compress throws.
     */
    static void writePng(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** What the style maker's save leaves behind: the two PNGs in internal storage and a STYLE_TABLE row. */
    static String saveCharacterAsTheStyleMakerDoes(android.content.Context context, String name) throws Exception {
        // The full image is 200x400 and the thumbnail 400x400, so a test can tell them apart by
        // width: the character sticker shows 200x400, the naming panel in ContentsPanelsTest shows
        // width 400.
        writePng(new File(context.getFilesDir(), name + ".png"), 200, 400, Color.BLUE);
        writePng(new File(context.getFilesDir(), name + "_thumb.png"), 400, 400, Color.BLUE);
        StyleData row = new StyleData();
        row.setStyle_id(name);
        row.setStyle_name("shinvatar");
        // The image url is the bare name, matching the base names of the two files just written;
        // the name "shinvatar" is what the naming panel test expects to remain when the panel is
        // dismissed.
        row.setStyle_image_url(name);
        row.setStyle_image_id_list("skin_01_0_0_0:");
        // Asserting here stops the test at the insert rather than at a later, less telling item
        // count.
        assertTrue(Database.getInstance(context).insertStyle(row));
        return name;
    }

    /** The make-a-character button opens the style maker, which saves a character (result 4099). */
    static void styleMakerSaves(android.app.Activity contents, String name) throws Exception {
        // The real button click makes the activity start the style maker for a result;
        // getNextStartedActivityForResult removes that request, so a later call sees only newer
        // requests.
        contents.findViewById(R.id.activity_contents_make_character_imageview).performClick();
        Intent styleMaker = shadowOf(contents).getNextStartedActivityForResult().intent;
        assertEquals(STYLE_MAKER, styleMaker.getComponent().getClassName());
        // Files and row are written before the result is delivered, so they already exist when the
        // screen reacts to it.
        saveCharacterAsTheStyleMakerDoes(contents, name);
        // The result for this intent goes to the activity with code ACTIVITY_RESULT_SAVE; idle
        // then runs the main-thread work it posted so views are current before any assertion.
        shadowOf(contents).receiveResult(styleMaker, AppConstent.ACTIVITY_RESULT_SAVE, new Intent());
        idle();
    }

    @Test
    public void characterTabListsSavedCharactersAndRefreshesWhenTheStyleMakerSaves() throws Exception {
        // The first character is saved through the application context before open(), so the first
        // load finds one row; the second arrives through the activity result, and the count going
        // from 1 to 2 proves the list reloads on that result.
        saveCharacterAsTheStyleMakerDoes(RuntimeEnvironment.getApplication(), "style_0101090000");
        open();
        assertEquals(1, itemList().getAdapter().getItemCount());

        styleMakerSaves(contents, "style_0102090000");
        assertEquals(2, itemList().getAdapter().getItemCount());
        // Cell 0 yields a 200x400 bitmap, the full image of a saved character rather than its
        // 400x400 thumbnail.
        tapItem(0);
        CharacterStickerView character = (CharacterStickerView) lastSticker();
        assertEquals(AppConstent.STICKER_TYPE_CHARACTER, character.getType());
        // The sticker's first child is the ImageView holding the decoded picture.
        Bitmap shown = ((BitmapDrawable) ((ImageView) character.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    @Test
    public void photoTabListsTheGalleryAddsAPhotoAndItsFirstCellClearsThem() throws Exception {
        // A 300x200 red PNG in the JUnit temporary folder; its path is the single gallery row.
        File photo = folder.newFile("photo.png");
        writePng(photo, 300, 200, Color.RED);
        Gallery.photos = new String[]{photo.getPath()};
        // Registering under MediaStore.AUTHORITY routes media store queries to Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        open();
        selectTab(AppConstent.CONTENTS_MAKER_TAB_PHOTO_TAB_NAME);
        assertTrue(itemList().getAdapter() instanceof GalleryAdapter);
        // One photo gives two cells: position 0 is the clear cell, and the photo sits at position
        // 1.
        assertEquals(2, itemList().getAdapter().getItemCount());
        // The photo sticker shows the 300-wide image, and its layout keeps 300/200 = 1.5; the 0.01
        // tolerance absorbs integer rounding of the layout width and height.
        tapItem(1);
        CharacterStickerView picture = (CharacterStickerView) lastSticker();
        assertEquals(300, ((BitmapDrawable) ((ImageView) picture.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        // the photo keeps its 3:2 proportions
        assertEquals(1.5f, (float) picture.getLayoutParams().width / picture.getLayoutParams().height, 0.01f);

        // Cell 0 removes every sticker, including the photo just added, leaving the canvas with no
        // children.
        tapItem(0);
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void photoTabFirstCellStillShowsTheClearButtonAfterScrollingBackUp() throws Exception {
        // Forty small 30x20 photos make the list long enough that the view holder for position 0
        // leaves the screen and is reused.
        Gallery.photos = new String[40];
        for (int i = 0; i < Gallery.photos.length; i++) {
            File photo = folder.newFile("photo" + i + ".png");
            writePng(photo, 30, 20, Color.RED);
            Gallery.photos[i] = photo.getPath();
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        open();
        selectTab(AppConstent.CONTENTS_MAKER_TAB_PHOTO_TAB_NAME);

        // down to the last photos and straight back up, before their thumbnails have loaded
        itemList().scrollBy(0, 100000);
        // Scrolling to the end and straight back rebinds position 0 onto a view that was showing
        // photos; the assertion below checks that no photo load replaces the clear icon there.
        itemList().scrollBy(0, -100000);
        // Glide decodes on its own threads and hands the images over on the main thread
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms sleep give about one second for background decodes, and each
            // idle drains the main looper so finished loads are applied.
            Thread.sleep(50);
            idle();
        }
        // findViewHolderForAdapterPosition returns null when position 0 is not laid out; scrolling
        // back to the top keeps it laid out.
        ImageView clear = itemList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgPhoto);
        Bitmap button = BitmapFactory.decodeResource(contents.getResources(), R.drawable.anim_bg_delete);
        // Bitmap.sameAs compares size, config and every pixel, so the cell must show the decoded
        // delete drawable, not a photo.
        assertTrue(button.sameAs(((BitmapDrawable) clear.getDrawable()).getBitmap()));
    }

    @Test
    public void colourAndImageTabsAddTheirKindOfSticker() {
        open();
        selectTab(AppConstent.CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME);
        // One cell for each entry of ColorValueConstent.bg_value.
        assertEquals(ColorValueConstent.bg_value.length, itemList().getAdapter().getItemCount());
        tapItem(0);
        BGStickerView drawableBg = (BGStickerView) lastSticker();
        ImageView image = (ImageView) drawableBg.getChildAt(0);
        // Cell 0 builds its background from the bg_color_11 resource; getCreatedFromResId reports
        // which resource the drawable was inflated from.
        assertEquals(R.drawable.bg_color_11, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Scrolling first brings position 20 into the laid-out range before it is tapped.
        itemList().scrollToPosition(20);
        tapItem(20);
        Bitmap color = ((BitmapDrawable) ((ImageView) ((BGStickerView) lastSticker()).getChildAt(0)).getDrawable()).getBitmap();
        // Cell 20 instead yields a solid bitmap whose pixel at (0,0) equals Color.parseColor of
        // bg_value[20].
        assertEquals(Color.parseColor(ColorValueConstent.bg_value[20]), color.getPixel(0, 0));

        selectTab(AppConstent.CONTENTS_MAKER_TAB_BUBBLE_TAB_NAME);
        // In the bubble tab cell 0 adds a text box holding default_bubble_text, and cell 1 adds a
        // bubble.
        tapItem(0);
        StickerView textBox = (StickerView) lastSticker();
        assertEquals(AppConstent.STICKER_TYPE_TEXT, textBox.getType());
        assertEquals(contents.getString(R.string.default_bubble_text), textBox.getText());
        tapItem(1);
        assertEquals(AppConstent.STICKER_TYPE_BUBBLE, ((StickerView) lastSticker()).getType());

        selectTab(AppConstent.CONTENTS_MAKER_TAB_STICKER_TAB_NAME);
        // Cell 1 of the sticker tab, cell 0 of the friends tab and cell 0 of the frame tab each
        // add their own sticker type.
        tapItem(1);
        assertEquals(AppConstent.STICKER_TYPE_STICKER, ((StickerView) lastSticker()).getType());
        selectTab(AppConstent.CONTENTS_MAKER_TAB_MY_FRIENDS_TAB_NAME);
        tapItem(0);
        assertEquals(AppConstent.STICKER_TYPE_FRIENDS, ((StickerView) lastSticker()).getType());
        selectTab(AppConstent.CONTENTS_MAKER_TAB_FRAME_TAB_NAME);
        tapItem(0);
        assertEquals(AppConstent.STICKER_TYPE_PIC, ((CharacterStickerView) lastSticker()).getType());
        // Seven stickers: two backgrounds, text, bubble, sticker, friend and frame.
        assertEquals(7, canvas.getChildCount());

        // every image tab lists its items from the asset JSON
        for (String tab : AppConstent.tab_thumb) {
            // The character tab is skipped because no character was saved in this test, so its
            // list may be empty.
            selectTab(tab);
            if (!tab.equals(AppConstent.CONTENTS_MAKER_TAB_CHARACTER_TAB_NAME))
                assertTrue(tab, itemList().getAdapter().getItemCount() > 0);
        }
        // only the newest sticker shows its buttons
        ImageView frameScale = ReflectionHelpers.getField(lastSticker(), "mScaleIView");
        // mScaleIView is read reflectively: the frame sticker, added last, shows its scale handle
        // while the first background's handle is GONE.
        ImageView bgScale = ReflectionHelpers.getField(drawableBg, "mScaleIView");
        assertEquals(android.view.View.VISIBLE, frameScale.getVisibility());
        assertEquals(android.view.View.GONE, bgScale.getVisibility());
        // assertSame confirms the newest sticker is a direct child of the canvas view.
        assertSame(canvas, lastSticker().getParent());
    }
}
