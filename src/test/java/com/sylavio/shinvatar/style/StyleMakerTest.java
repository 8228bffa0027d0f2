/*
 * Robolectric tests that drive the style maker through its real views: tabs, item and colour
 * lists, buttons and dialogs. They check the drawn layers, the saved database rows, the preference
 * counters and the activity results. Helpers read the activity's private arrays partOrderName,
 * partOrderImageView, selectedStyleIndex and orderTabName by reflection, so a test names a part
 * instead of an index. The helpers that click or build call idle() afterwards, so posted work
 * settles before any assertion. State carries between steps through the "SINVATAR" and
 * "MY_HANGER_POINT" preferences, static fields on InAppConstent and AppConstent, and the Database
 * singleton.
 */
package com.sylavio.shinvatar.style;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sylavio.shinvatar.AppTestSupport;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppData;
import com.sylavio.shinvatar.db.data.ItemData;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.dialog.AdsButtonDialog;
import com.sylavio.shinvatar.dialog.AfterAdsButtonDialog;
import com.sylavio.shinvatar.dialog.InAppHangerBuyDoneDialog;
import com.sylavio.shinvatar.dialog.OneButtonDialog;
import com.sylavio.shinvatar.dialog.TwoButtonDialog;
import com.sylavio.shinvatar.dialog.TwoButtonHangerAds;
import com.sylavio.shinvatar.store.StoreActivity;
import com.sylavio.shinvatar.util.CustomIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real bitmaps and real pixel values, which the pixel() assertions
 * below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleMakerTest extends AppTestSupport {

    @Before
    public void ownedItemsLoaded() {
        // what MainActivity does at start; tests that build the style maker directly need it too
        InAppConstent.setMY_PAID_INAPP_LIST();
    }

    /**
     * Sets the hanger balance in both places the app keeps it: the preference and the static
     * field. Updating only one could let the preference and the static disagree depending on which
     * one the app reads. commit() writes synchronously, so the value is stored before the next
     * activity is built.
     */
    private static void setHangers(int count) {
        app().getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE).edit().putInt("MY_HANGER_POINT_VALUE", count).commit();
        InAppConstent.MY_HANGERS_POINT = count;
    }

    /**
     * Writes a counter into the "SINVATAR" preferences. The tests use it for "style_maker_count"
     * (save gate), and "style_start_count" and "free_pass" (start gate).
     */
    private static void setCount(String key, int value) {
        app().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    private static int count(String key) {
        // An absent key reads as 1, so a fresh install counts as 1; one free save then reads 2.
        return app().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).getInt(key, 1);
    }

    /** The style maker, if it is what the app started last. */
    private static ShadowActivity.IntentForResult startedStyleMaker(Activity from) {
        // getNextStartedActivityForResult takes the start off the queue, so a second call sees the
        // next start or null, never the same one again.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Returns null instead of failing when nothing started or another activity started, so the
        // gate test can assert that the maker was held back.
        if (started == null || started.intent.getComponent() == null
                || !started.intent.getComponent().getClassName().equals(StyleMakerWebtoonAActivity.class.getName()))
            return null;
        // When the maker did start, it must use the style-maker request code, or the test fails
        // here.
        assertEquals(AppConstent.REQUEST_CODE_STYLE_MAKER_ACTIVITY, started.requestCode);
        return started;
    }

    /** The app's way in: start, tap start, tap make-a-character. */
    private static ShadowActivity.IntentForResult tapMakeCharacter(ActivityController<ContentsMakerActivity> contents) {
        // Clicks as a user would, then idles so the click's posted work has run before the started
        // intent is read.
        contents.get().findViewById(R.id.activity_contents_make_character_imageview).performClick();
        idle();
        ShadowActivity.IntentForResult started = startedStyleMaker(contents.get());
        assertNotNull(started);
        return started;
    }

    private static ActivityController<StyleMakerWebtoonAActivity> build(Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible. idle()
        // then lets posted layout and adapter work finish.
        ActivityController<StyleMakerWebtoonAActivity> controller = Robolectric.buildActivity(StyleMakerWebtoonAActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** As ContentsMakerActivity sends it for a new character. */
    private static StyleMakerWebtoonAActivity open() {
        // Carries no extras: no revise id, no in-app id and no start tab.
        return build(new Intent(app(), StyleMakerWebtoonAActivity.class)).get();
    }

    private static int part(Activity maker, String name) {
        // An unknown part name gives indexOf -1, so layer() and item() throw on a misspelt name
        // instead of reading a wrong part.
        String[] names = ReflectionHelpers.getField(maker, "partOrderName");
        return Arrays.asList(names).indexOf(name);
    }

    private static ImageView layer(Activity maker, String name) {
        // One ImageView per drawn part, in the same order as partOrderName.
        ImageView[] views = ReflectionHelpers.getField(maker, "partOrderImageView");
        return views[part(maker, name)];
    }

    private static int item(Activity maker, String name) {
        // The selected item per part. For parts with a none cell, 0 means removed; skin has no
        // none cell, so its 0 is "01".
        int[] index = ReflectionHelpers.getField(maker, "selectedStyleIndex");
        return index[part(maker, name)];
    }

    /** Whether the layer shows a picture (a removed part keeps an empty BitmapDrawable). */
    private static boolean shows(ImageView view) {
        // A null drawable also fails the instanceof check and counts as not shown.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    private static int pixel(ImageView view, int x, int y) {
        // Only call this on a shown layer: a removed part's empty BitmapDrawable has no bitmap and
        // throws here.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(x, y);
    }

    private static int tint(ImageView view) {
        // The colour a part is tinted with, read as the multiply colour of its
        // LightingColorFilter; only valid for parts coloured that way.
        return ((LightingColorFilter) view.getColorFilter()).getColorMultiply();
    }

    private static TabLayout tabs(Activity maker) {
        return maker.findViewById(R.id.activity_style_maker_tablayout);
    }

    private static void tab(Activity maker, String name) {
        // Tabs are found by their name in orderTabName, so a test does not depend on tab
        // positions.
        String[] names = ReflectionHelpers.getField(maker, "orderTabName");
        // Clicks the tab's own view, so the activity's tab-selection handling runs as it does for
        // a user.
        tabs(maker).getTabAt(Arrays.asList(names).indexOf(name)).view.performClick();
        idle();
    }

    private static RecyclerView.ViewHolder cell(Activity maker, int listId, int position) {
        RecyclerView list = maker.findViewById(listId);
        // Idles first so changes to the adapter from the previous action are laid out; a position
        // not laid out returns null and the caller throws.
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the item at position in the item list of the current tab. */
    private static void pick(Activity maker, int position) {
        // Position 0 is the none cell on tabs that have one; on the skin tab it is the first item.
        cell(maker, R.id.activity_style_maker_thumb_recyclerview, position).itemView.performClick();
        idle();
    }

    /**
     * Takes the list id, because odd-eye mode uses separate left and right lists instead of the
     * usual colour list.
     */
    private static void colour(Activity maker, int listId, int position) {
        cell(maker, listId, position).itemView.performClick();
        idle();
    }

    private static RecyclerView.Adapter<?> adapterOf(Activity maker, int listId) {
        return ((RecyclerView) maker.findViewById(listId)).getAdapter();
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        T found = AppTestSupport.shown(type);
        // Fails with the dialog's class name, so a missing popup is easy to spot.
        assertNotNull(type.getSimpleName() + " not showing", found);
        return found;
    }

    private static void press(Class<? extends Dialog> type, int buttonId) {
        showing(type).findViewById(buttonId).performClick();
        idle();
    }

    private static boolean visible(Activity maker, int id) {
        // Checks only the view's own visibility, not its parents', unlike isShown().
        return maker.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String label(Activity maker) {
        // Reads the hanger balance text shown in the style maker.
        return ((TextView) maker.findViewById(R.id.activity_contents_hanger_point_textview)).getText().toString();
    }

    private static StyleData onlySavedStyle() {
        List<StyleData> styles = Database.getInstance(app()).selectAllStyle();
        // Fails when no style or more than one style was saved.
        assertEquals(1, styles.size());
        return styles.get(0);
    }

    private static boolean unlocked(String category, String name) {
        // An item counts as unlocked when a row with its name exists in the item table for that
        // category.
        for (ItemData item : Database.getInstance(app()).selectItem(category))
            if (item.getItem_name().equals(name)) return true;
        return false;
    }

    @Test
    public void opensFromContentsMakerAsANewCharacter() {
        // Goes the app's real way in, then builds the maker from the intent that
        // ContentsMakerActivity actually sent.
        StyleMakerWebtoonAActivity maker = build(tapMakeCharacter(startContentsMaker()).intent).get();

        // 3 marks the style maker as current; leaving it by saving or backing out sets 2.
        assertEquals(3, AppConstent.CURRENT_ACTIVITY);
        assertEquals(10, tabs(maker).getTabCount());
        assertEquals(0, tabs(maker).getSelectedTabPosition());
        // There are more layers than tabs, because one tab can drive several layers, as hat does
        // with hatback and skin with its body layers.
        assertEquals(14, ((android.view.ViewGroup) maker.findViewById(R.id.activity_style_maker_rendering_layout)).getChildCount());
        assertTrue(visible(maker, R.id.activity_style_maker_rendering_layout));
        // the skin tab's items, and the skin colours
        assertEquals(2, adapterOf(maker, R.id.activity_style_maker_thumb_recyclerview).getItemCount());
        assertEquals(ColorValueConstent.color_value_skin.length, adapterOf(maker, R.id.activity_style_maker_color_selector_recycleview).getItemCount());

        // the "01" items, in their first colours
        for (String name : new String[]{"skin", "skinbody", "skinbasicpose", "eyes", "brows", "mouth", "top", "pants", "fronthair", "backhair"})
            assertTrue(name, shows(layer(maker, name)));
        assertFalse(shows(layer(maker, "hat")));
        // New characters start at skin colour 0, while hair and brows start at index 44.
        assertEquals(Color.parseColor(ColorValueConstent.color_value_skin[0]), tint(layer(maker, "skin")));
        assertEquals(Color.parseColor(ColorValueConstent.color_value_hair[44]), tint(layer(maker, "fronthair")));
        assertEquals(Color.parseColor(ColorValueConstent.color_value_brows[44]), tint(layer(maker, "brows")));
        // top_01 and pants_01 take a cloth colour
        assertEquals(Color.parseColor(ColorValueConstent.cloth_color_value[0]), tint(layer(maker, "top")));
        assertEquals(Color.parseColor(ColorValueConstent.cloth_color_value[0]), tint(layer(maker, "pants")));

        // the character area is measured from the display
        View area = maker.findViewById(R.id.activity_style_maker_position_layout);
        // Guards the next checks: with an unmeasured display, the width and height comparisons
        // would be meaningless.
        assertTrue(AppConstent.DISPLAY_SIZE_HEIGHT > 0);
        assertEquals(AppConstent.DISPLAY_SIZE_WIDTH, area.getWidth());
        // The height is the display height divided by 1.9 and truncated; for example, 1900 gives
        // 1000.
        assertEquals((int) (AppConstent.DISPLAY_SIZE_HEIGHT / 1.9f), area.getHeight());
    }
    @Test
    public void reviseRedrawsASavedCharacter() {
        StyleData saved = new StyleData();
        saved.setStyle_id("style_0101000000");
        saved.setStyle_name("shinvatar");
        saved.setStyle_image_url("style_0101000000");
        // Each entry is type_item_colour_x_y, and the entries are joined by ':' with a trailing
        // colon. "2#6" is the left#right eye colour, and "hat_01_0_12_-8" puts the hat at x 12, y
        // -8. mouth is absent.
        saved.setStyle_image_id_list("skin_02_5_0_0:pants_01_7_0_0:top_02_0_0_0:eyes_02_2#6_0_0:fronthair_02_3_0_0:backhair_01_3_0_0:hat_01_0_12_-8:");
        Database.getInstance(app()).insertStyle(saved);

        StyleMakerWebtoonAActivity maker = build(new Intent(app(), StyleMakerWebtoonAActivity.class)
                .putExtra(AppConstent.INTENT_EXTRA_STYLE_REVISE_ID, "style_0101000000")).get();

        // skin "02" reads as index 1, because skin's list starts at "01".
        assertEquals(2, item(maker, "skin") + 1);  // skin has no none row: "02" is index 1
        assertEquals(Color.parseColor(ColorValueConstent.color_value_skin[5]), tint(layer(maker, "skin")));
        assertEquals(Color.parseColor(ColorValueConstent.cloth_color_value[7]), tint(layer(maker, "pants")));
        // top has a none cell at 0, so "02" is index 2.
        assertEquals(2, item(maker, "top"));
        // top_02 takes no colour, so its own drawn pixel is checked instead of a tint.
        assertEquals(Color.parseColor("#4a7fd4"), pixel(layer(maker, "top"), 100, 150));
        assertEquals(Color.parseColor(ColorValueConstent.color_value_hair[3]), tint(layer(maker, "backhair")));
        // A part missing from a saved list stays removed, rather than getting the "01" default a
        // new character gets.
        assertEquals(0, item(maker, "mouth"));
        assertFalse(shows(layer(maker, "mouth")));
        // odd eyes: the left half from colour 2, the right half from colour 6
        assertEquals(Color.parseColor(ColorValueConstent.color_value_eyes[2]), pixel(layer(maker, "eyes"), 82, 84));
        assertEquals(Color.parseColor(ColorValueConstent.color_value_eyes[6]), pixel(layer(maker, "eyes"), 118, 84));
        // A saved left#right eyes entry opens the maker with the odd-eye button in its on state.
        assertEquals(R.drawable.btn_style_odd_eye_on,
                shadowOf(maker.findViewById(R.id.activity_style_maker_odd_eye_imageview).getBackground()).getCreatedFromResId());
        // the hat where it was moved, its back layer with it
        assertEquals(12f, layer(maker, "hat").getX(), 0);
        assertEquals(-8f, layer(maker, "hat").getY(), 0);
        assertEquals(-8f, layer(maker, "hatback").getY(), 0);
    }

    @Test
    public void premiumPurchaseAndRestoreReopenTheStyleMaker() {
        InAppData owned = new InAppData();
        owned.setInapp_id(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID);
        owned.setInapp_date("1");
        // The purchase row exists before the contents maker starts, so the owned list includes the
        // coat.
        Database.getInstance(app()).insertInApp(owned);  // the test hands the app the purchase
        ActivityController<ContentsMakerActivity> contents = startContentsMaker();
        ShadowActivity.IntentForResult first = tapMakeCharacter(contents);
        StyleMakerWebtoonAActivity maker = build(first.intent).get();

        // the store reports the purchase; the style maker passes it on and closes
        maker.onActivityResult(AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY, AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS, new Intent());
        assertTrue(maker.isFinishing());
        assertEquals(AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS, shadowOf(maker).getResultCode());
        // Hands the maker's result to ContentsMakerActivity as the system would; it reacts by
        // starting the maker again.
        shadowOf(contents.get()).receiveResult(first.intent, shadowOf(maker).getResultCode(), shadowOf(maker).getResultIntent());

        ShadowActivity.IntentForResult again = shadowOf(contents.get()).getNextStartedActivityForResult();
        assertEquals(AppConstent.REQUEST_CODE_STYLE_MAKER_ACTIVITY, again.requestCode);
        assertEquals(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID, again.intent.getStringExtra(AppConstent.INTENT_EXTRA_INAPP_ID));
        assertEquals("top", again.intent.getStringExtra(AppConstent.INTENT_EXTRA_INAPP_STYLE_START_TAB));

        // it opens on the top tab, the bought coat first after the none cell, on a paid background
        StyleMakerWebtoonAActivity reopened = build(again.intent).get();
        // Index 4 is the top tab in the tab order.
        assertEquals(4, tabs(reopened).getSelectedTabPosition());
        // Four items: the none cell, the bought coat, then the two regular tops.
        assertEquals(4, adapterOf(reopened, R.id.activity_style_maker_thumb_recyclerview).getItemCount());
        assertTrue(cell(reopened, R.id.activity_style_maker_thumb_recyclerview, 1).itemView
                .findViewById(R.id.recyclerview_style_category_item_paid_bg_imageview).isShown());
        pick(reopened, 1);
        assertTrue(shows(layer(reopened, "top")));
        // After picking, the coat is top item 1, so the regular tops move down one index.
        assertEquals(1, item(reopened, "top"));

        // a restore reopens it without a start tab
        reopened.onActivityResult(AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY, AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS, new Intent());
        assertEquals(AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS, shadowOf(reopened).getResultCode());
        shadowOf(contents.get()).receiveResult(again.intent, shadowOf(reopened).getResultCode(), shadowOf(reopened).getResultIntent());
        // The next started activity must be the maker again.
        Intent restored = shadowOf(contents.get()).getNextStartedActivityForResult().intent;
        assertEquals(StyleMakerWebtoonAActivity.class.getName(), restored.getComponent().getClassName());
        assertNull(restored.getStringExtra(AppConstent.INTENT_EXTRA_INAPP_ID));
        assertNull(restored.getStringExtra(AppConstent.INTENT_EXTRA_INAPP_STYLE_START_TAB));
    }

    @Test
    public void switchingTabShowsItsItemsAndColours() {
        StyleMakerWebtoonAActivity maker = open();
        View area = maker.findViewById(R.id.activity_style_maker_rendering_layout);

        tab(maker, "eyes");
        // Three eye items: none, "01" and "02".
        assertEquals(3, adapterOf(maker, R.id.activity_style_maker_thumb_recyclerview).getItemCount());
        assertEquals(ColorValueConstent.color_value_eyes.length, adapterOf(maker, R.id.activity_style_maker_color_selector_recycleview).getItemCount());
        // The odd-eye button is shown only while the eyes tab is selected.
        assertTrue(visible(maker, R.id.activity_style_maker_odd_eye_imageview));
        tab(maker, "skin");
        assertFalse(visible(maker, R.id.activity_style_maker_odd_eye_imageview));

        // Hats take no colour, so the colour list hides and the character stays at its normal
        // height.
        tab(maker, "hat");
        assertFalse(visible(maker, R.id.activity_style_maker_color_selector_recycleview));
        assertFalse(visible(maker, R.id.activity_style_maker_odd_eye_imageview));
        assertEquals(0f, area.getTranslationY(), 0);

        tab(maker, "top");
        assertTrue(visible(maker, R.id.activity_style_maker_color_selector_recycleview));
        assertEquals(ColorValueConstent.cloth_color_value.length, adapterOf(maker, R.id.activity_style_maker_color_selector_recycleview).getItemCount());
        // the character moves up to show the clothes
        float density = maker.getResources().getDisplayMetrics().density;
        // Clothing tabs shift the character up by -100dp for top and -200dp for pants. The 0.5
        // tolerance allows for converting dp to pixels.
        assertEquals(-100 * density, area.getTranslationY(), 0.5);
        tab(maker, "pants");
        assertEquals(-200 * density, area.getTranslationY(), 0.5);
    }

    @Test
    public void pickingAndRemovingItemsFollowThePartRules() {
        StyleMakerWebtoonAActivity maker = open();
        tab(maker, "top");
        // Picking an item with no colours also hides the colour list.
        pick(maker, 2);  // top_02: no colours
        assertEquals(2, item(maker, "top"));
        assertEquals(Color.parseColor("#4a7fd4"), pixel(layer(maker, "top"), 100, 150));
        assertFalse(visible(maker, R.id.activity_style_maker_color_selector_recycleview));

        // Removing the top leaves the body layer in place underneath.
        pick(maker, 0);  // the none cell
        assertEquals(0, item(maker, "top"));
        assertFalse(shows(layer(maker, "top")));
        assertTrue(shows(layer(maker, "skinbody")));

        tab(maker, "eyes");
        // Choosing a colour while the eyes are removed does not bring them back.
        pick(maker, 0);
        colour(maker, R.id.activity_style_maker_color_selector_recycleview, 4);
        assertFalse(shows(layer(maker, "eyes")));

        // a onepiece takes off the pants
        tab(maker, "onepiece");
        // The onepiece clears pants in both the index and the drawing.
        pick(maker, 1);
        assertTrue(shows(layer(maker, "onepiece")));
        assertEquals(0, item(maker, "pants"));
        assertFalse(shows(layer(maker, "pants")));

        // pants take off the onepiece and bring back the first top
        tab(maker, "pants");
        // The top was removed earlier, yet choosing pants restores top "01" along with clearing
        // the onepiece.
        pick(maker, 2);
        assertEquals(Color.parseColor("#2e7d4f"), pixel(layer(maker, "pants"), 100, 200));
        assertEquals(0, item(maker, "onepiece"));
        assertFalse(shows(layer(maker, "onepiece")));
        assertEquals(1, item(maker, "top"));
        assertTrue(shows(layer(maker, "top")));

        // front hair without back hair gets the default back hair
        tab(maker, "backhair");
        // backhair is set to none first, so the next step checks what happens with front hair and
        // no back hair.
        pick(maker, 0);
        tab(maker, "fronthair");
        pick(maker, 2);
        // The index stays at none while the layer shows the default back hair, so the two can
        // differ for backhair.
        assertEquals(0, item(maker, "backhair"));
        assertTrue(shows(layer(maker, "backhair")));
    }

    @Test
    public void lockedItemUnlocksWithARewardedAd() {
        StyleMakerWebtoonAActivity maker = open();
        tab(maker, "hat");
        // hat_02 at position 2 starts locked, and its cell shows the lock icon.
        View lock = cell(maker, R.id.activity_style_maker_thumb_recyclerview, 2).itemView
                .findViewById(R.id.recyclerview_style_category_item_thumbnail_lock_imageview);
        assertTrue(lock.isShown());

        // Tapping a locked item opens the ad dialog and draws nothing.
        pick(maker, 2);
        assertFalse(shows(layer(maker, "hat")));
        press(AdsButtonDialog.class, R.id.dialog_button_ads);  // the ad plays to its reward

        // The reward adds an item row for hat_02, which is what unlocks it.
        assertTrue(unlocked("hat", "hat_02"));
        showing(AfterAdsButtonDialog.class);
        // The cell is rebound without its lock, so a second tap now wears the hat.
        assertFalse(cell(maker, R.id.activity_style_maker_thumb_recyclerview, 2).itemView
                .findViewById(R.id.recyclerview_style_category_item_thumbnail_lock_imageview).isShown());
        pick(maker, 2);
        assertEquals(Color.parseColor("#8e44ad"), pixel(layer(maker, "hat"), 100, 30));
    }

    @Test
    public void lockedItemUnlocksWithOneHangerOrGoesToTheStoreWithoutOne() {
        StyleMakerWebtoonAActivity maker = open();
        tab(maker, "hat");
        pick(maker, 2);
        // With the balance the test starts with, the hanger button unlocks nothing and opens
        // StoreActivity for a result.
        press(AdsButtonDialog.class, R.id.dialog_button_hanger);
        assertFalse(unlocked("hat", "hat_02"));
        ShadowActivity.IntentForResult store = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), store.intent.getComponent().getClassName());
        assertEquals(AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY, store.requestCode);

        // With 2 hangers, the same path spends one: the static, the preference and the label all
        // end at 1.
        setHangers(2);
        pick(maker, 2);
        press(AdsButtonDialog.class, R.id.dialog_button_hanger);

        assertTrue(unlocked("hat", "hat_02"));
        assertEquals(1, InAppConstent.MY_HANGERS_POINT);
        assertEquals(1, app().getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE).getInt("MY_HANGER_POINT_VALUE", 0));
        assertEquals("1", label(maker));
        showing(AfterAdsButtonDialog.class);
    }

    @Test
    public void coloursChangeSkinHairBrowsEyesAndClothes() {
        StyleMakerWebtoonAActivity maker = open();
        int list = R.id.activity_style_maker_color_selector_recycleview;
        // Skin is the first tab, so the colour list already holds skin colours without switching
        // tabs.
        colour(maker, list, 3);  // skin is the first tab
        assertEquals(Color.parseColor(ColorValueConstent.color_value_skin[3]), tint(layer(maker, "skin")));
        // A skin colour also tints the body layer.
        assertEquals(Color.parseColor(ColorValueConstent.color_value_skin[3]), tint(layer(maker, "skinbody")));

        tab(maker, "brows");
        colour(maker, list, 5);
        assertEquals(Color.parseColor(ColorValueConstent.color_value_brows[5]), tint(layer(maker, "brows")));

        tab(maker, "fronthair");
        colour(maker, list, 6);
        assertEquals(Color.parseColor(ColorValueConstent.color_value_hair[6]), tint(layer(maker, "fronthair")));
        // A front-hair colour also tints the back hair.
        assertEquals(Color.parseColor(ColorValueConstent.color_value_hair[6]), tint(layer(maker, "backhair")));

        tab(maker, "eyes");
        colour(maker, list, 4);
        // Without odd eyes, one colour fills both sides: (82,84) lies in the left eye and (118,84)
        // in the right.
        assertEquals(Color.parseColor(ColorValueConstent.color_value_eyes[4]), pixel(layer(maker, "eyes"), 82, 84));
        assertEquals(Color.parseColor(ColorValueConstent.color_value_eyes[4]), pixel(layer(maker, "eyes"), 118, 84));

        tab(maker, "top");
        colour(maker, list, 2);
        assertEquals(Color.parseColor(ColorValueConstent.cloth_color_value[2]), tint(layer(maker, "top")));
        tab(maker, "pants");
        colour(maker, list, 7);
        assertEquals(Color.parseColor(ColorValueConstent.cloth_color_value[7]), tint(layer(maker, "pants")));
    }

    @Test
    public void oddEyesTakeSeparateLeftAndRightColours() {
        StyleMakerWebtoonAActivity maker = open();
        tab(maker, "eyes");
        // The odd-eye button swaps the single colour list for separate left and right lists.
        maker.findViewById(R.id.activity_style_maker_odd_eye_imageview).performClick();
        assertTrue(visible(maker, R.id.activity_style_maker_odd_eye_color_selector_linearlayout));
        assertFalse(visible(maker, R.id.activity_style_maker_color_selector_recycleview));

        colour(maker, R.id.activity_style_maker_left_eye_color_selector_recycleview, 3);
        colour(maker, R.id.activity_style_maker_right_eye_color_selector_recycleview, 7);
        assertEquals(Color.parseColor(ColorValueConstent.color_value_eyes[3]), pixel(layer(maker, "eyes"), 82, 84));
        assertEquals(Color.parseColor(ColorValueConstent.color_value_eyes[7]), pixel(layer(maker, "eyes"), 118, 84));

        // and they are saved as left#right
        maker.findViewById(R.id.activity_style_maker_save_imageview).performClick();
        press(TwoButtonDialog.class, R.id.dialog_button);
        // With odd eyes on, the colour field is saved as left#right, here 3#7.
        assertTrue(onlySavedStyle().getStyle_image_id_list().contains("eyes_01_3#7_0_0:"));
    }

    @Test
    public void joystickMovesTheMovablePart() {
        StyleMakerWebtoonAActivity maker = open();
        tab(maker, "top");
        // top is not movable, so the joystick stays hidden.
        pick(maker, 1);
        assertFalse(visible(maker, R.id.activity_style_joystic));

        tab(maker, "hat");
        pick(maker, 1);
        // hat is movable, so its pick shows the joystick.
        assertTrue(visible(maker, R.id.activity_style_joystic));
        maker.findViewById(R.id.activity_style_joystic_up).performClick();
        maker.findViewById(R.id.activity_style_joystic_up).performClick();
        maker.findViewById(R.id.activity_style_joystic_right).performClick();
        // Each press moves 4 units. Two ups give y -8 and one right gives x 4, and hatback moves
        // with the hat.
        assertEquals(-8f, layer(maker, "hat").getY(), 0);
        assertEquals(4f, layer(maker, "hat").getX(), 0);
        assertEquals(-8f, layer(maker, "hatback").getY(), 0);
        assertEquals(4f, layer(maker, "hatback").getX(), 0);

        // the place stays through a tab change and is saved
        tab(maker, "top");
        // Changing tab hides the joystick but keeps the hat where it was.
        assertFalse(visible(maker, R.id.activity_style_joystic));
        assertEquals(-8f, layer(maker, "hat").getY(), 0);
        maker.findViewById(R.id.activity_style_maker_save_imageview).performClick();
        press(TwoButtonDialog.class, R.id.dialog_button);
        // The offset is saved as x then y at the end of the entry: 4 and -8.
        assertTrue(onlySavedStyle().getStyle_image_id_list().contains("hat_01_0_4_-8:"));
    }

    @Test
    public void menuButtonMovesTheTabBarDownAndBack() {
        StyleMakerWebtoonAActivity maker = open();
        View menu = maker.findViewById(R.id.style_show_menu_imageview);
        menu.performClick();
        // The button's selected state tracks whether the tab bar sits at the bottom of the screen.
        assertTrue(menu.isSelected());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabs(maker).getLayoutParams();
        // When open, the tab bar is pinned to the parent's bottom.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        menu.performClick();
        assertFalse(menu.isSelected());
        params = (RelativeLayout.LayoutParams) tabs(maker).getLayoutParams();
        // When closed, it goes back below the character area.
        assertEquals(R.id.activity_style_maker_position_layout, params.getRules()[RelativeLayout.BELOW]);

        // choosing a tab closes the menu
        menu.performClick();
        tab(maker, "eyes");
        // Picking a tab also closes the menu.
        assertFalse(menu.isSelected());
    }

    @Test
    public void resetPutsBackTheFirstItems() {
        StyleMakerWebtoonAActivity maker = open();
        colour(maker, R.id.activity_style_maker_color_selector_recycleview, 5);
        tab(maker, "brows");
        colour(maker, R.id.activity_style_maker_color_selector_recycleview, 5);
        tab(maker, "top");
        pick(maker, 2);
        tab(maker, "hat");
        pick(maker, 1);
        // The hat is moved down here so the reset can be seen to clear the offset as well.
        maker.findViewById(R.id.activity_style_joystic_down).performClick();

        maker.findViewById(R.id.activity_style_maker_reset_imageview).performClick();
        // Reset acts only after the confirm button.
        press(TwoButtonDialog.class, R.id.dialog_button);

        assertEquals(1, item(maker, "top"));
        // Reset restores top "01" in white, removes the hat, puts it back at y 0, and restores
        // skin colour 0 and brows colour 44.
        assertEquals(Color.WHITE, pixel(layer(maker, "top"), 100, 150));
        assertEquals(0, item(maker, "hat"));
        assertFalse(shows(layer(maker, "hat")));
        assertEquals(0f, layer(maker, "hat").getY(), 0);
        assertEquals(Color.parseColor(ColorValueConstent.color_value_skin[0]), tint(layer(maker, "skin")));
        assertEquals(Color.parseColor(ColorValueConstent.color_value_brows[44]), tint(layer(maker, "brows")));
    }

    @Test
    public void randomDressesEachVisiblePartWithAnUnlockedItem() {
        StyleMakerWebtoonAActivity maker = open();
        // The choices are random, so several rounds are run to catch a bad pick.
        for (int round = 0; round < 5; round++) {
            maker.findViewById(R.id.activity_style_maker_random_imageview).performClick();
            press(TwoButtonDialog.class, R.id.dialog_button);
            // the onepiece comes off again when the pants go on
            for (String name : new String[]{"skin", "pants", "top", "eyes", "brows", "mouth", "fronthair", "backhair", "hat"}) {
                assertTrue(name, shows(layer(maker, name)));
                // Every listed part except skin must be on a real item, not the none cell; skin
                // has no none cell.
                if (!name.equals("skin")) assertTrue(name, item(maker, name) > 0);
            }
            // A random pick never lands on hat_02, which is still locked.
            assertNotEquals("hat_02 is locked", 2, item(maker, "hat"));
            // the skin tab keeps its own controls
            assertFalse(visible(maker, R.id.activity_style_joystic));
        }
    }

    @Test
    public void freeSaveWritesTheImagesAndARowAndReturns4099() throws Exception {
        StyleMakerWebtoonAActivity maker = open();
        maker.findViewById(R.id.activity_style_maker_save_imageview).performClick();
        press(TwoButtonDialog.class, R.id.dialog_button);

        StyleData saved = onlySavedStyle();
        // The id always starts with "style_" and is followed by a generated part.
        assertTrue(saved.getStyle_id().startsWith("style_"));
        // type_item_colour_x_y of each worn part, in drawing order
        assertEquals("backhair_01_44_0_0:skin_01_0_0_0:pants_01_0_0_0:top_01_0_0_0:eyes_01_0#0_0_0:brows_01_44_0_0:mouth_01_0_0_0:fronthair_01_44_0_0:",
                saved.getStyle_image_id_list());
        // The full image and a "_thumb" image are both written to the files directory, named after
        // the image url.
        File image = new File(app().getFilesDir(), saved.getStyle_image_url() + ".png");
        Bitmap thumb = BitmapFactory.decodeStream(new FileInputStream(new File(app().getFilesDir(), saved.getStyle_image_url() + "_thumb.png")));
        assertTrue(image.length() > 0);
        // The thumbnail is scaled to 400 pixels wide.
        assertEquals(400, thumb.getWidth());
        assertEquals(AppConstent.ACTIVITY_RESULT_SAVE, shadowOf(maker).getResultCode());
        assertTrue(maker.isFinishing());
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);
        // The save counter goes from the default 1 to 2.
        assertEquals(2, count("style_maker_count"));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws Exception {
        StyleMakerWebtoonAActivity maker = open();
        // the app's storage can't take the images (as when it is full)
        File files = app().getFilesDir();
        // Replacing the files directory with a plain file makes every image write under it fail.
        assertTrue(files.delete() && files.createNewFile());

        maker.findViewById(R.id.activity_style_maker_save_imageview).performClick();
        press(TwoButtonDialog.class, R.id.dialog_button);

        // On failure the loading indicator is closed, a failure message is shown, the maker stays
        // open and no row is added.
        assertFalse(CustomIndicator.isShowing());
        assertEquals(maker.getString(R.string.style_response_save_fail),
                ((TextView) showing(OneButtonDialog.class).findViewById(R.id.dialog_button_textview_message)).getText().toString());
        assertFalse(maker.isFinishing());
        assertTrue(Database.getInstance(app()).selectAllStyle().isEmpty());
    }

    @Test
    public void everySecondSaveAsksForAnAdOrAHanger() {
        // At a count of 2, saving asks for an ad or a hanger instead of saving straight away.
        setCount("style_maker_count", 2);
        StyleMakerWebtoonAActivity byAd = open();
        // no ad ready yet: the user is asked to try again while one loads
        StyleMakerWebtoonAActivity.mRewardedVideoAd = null;
        byAd.findViewById(R.id.activity_style_maker_save_imageview).performClick();
        press(TwoButtonHangerAds.class, R.id.dialog_button_ads);
        assertEquals(byAd.getString(R.string.dialog_style_load_ads_connect_fail),
                ((TextView) showing(OneButtonDialog.class).findViewById(R.id.dialog_button_textview_message)).getText().toString());
        assertFalse(byAd.isFinishing());

        // A second try in the same maker saves with the save result and raises the counter to 3.
        byAd.findViewById(R.id.activity_style_maker_save_imageview).performClick();
        press(TwoButtonHangerAds.class, R.id.dialog_button_ads);
        assertEquals(AppConstent.ACTIVITY_RESULT_SAVE, shadowOf(byAd).getResultCode());
        assertEquals(3, count("style_maker_count"));

        setCount("style_maker_count", 2);
        // One hanger pays for the save and leaves 0; both saves are stored, giving two rows.
        setHangers(1);
        StyleMakerWebtoonAActivity byHanger = open();
        byHanger.findViewById(R.id.activity_style_maker_save_imageview).performClick();
        press(TwoButtonHangerAds.class, R.id.dialog_button_hanger);
        assertEquals(AppConstent.ACTIVITY_RESULT_SAVE, shadowOf(byHanger).getResultCode());
        assertEquals(0, InAppConstent.MY_HANGERS_POINT);
        assertEquals(2, Database.getInstance(app()).selectAllStyle().size());
    }

    @Test
    public void hangerLabelFollowsTheBalance() {
        setHangers(5);
        ActivityController<StyleMakerWebtoonAActivity> controller = build(new Intent(app(), StyleMakerWebtoonAActivity.class));
        StyleMakerWebtoonAActivity maker = controller.get();
        assertEquals("5", label(maker));

        InAppConstent.MY_HANGERS_POINT = 7;
        // On resume the label is read again from the static balance.
        controller.pause().resume();
        assertEquals("7", label(maker));

        // a hanger pack bought in the store: the new total, the buy-done popup, then the animation
        InAppConstent.MY_HANGERS_POINT = 27;
        // A hanger-pack result keeps the maker open, unlike the premium results, and updates the
        // label at once.
        maker.onActivityResult(AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY, AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS, new Intent());
        assertFalse(maker.isFinishing());
        assertEquals("27", label(maker));
        // The hanger button starts animating only after the buy-done popup is closed.
        press(InAppHangerBuyDoneDialog.class, R.id.dialog_exit);
        ImageView hanger = maker.findViewById(R.id.activity_style_maker_hanger_btn);
        assertTrue(((AnimationDrawable) hanger.getDrawable()).isRunning());
    }

    @Test
    public void backAsksBeforeLeavingWithoutAResult() {
        StyleMakerWebtoonAActivity maker = open();
        maker.onBackPressed();
        // Closing the dialog with its exit button keeps the maker open.
        press(TwoButtonDialog.class, R.id.dialog_exit);
        assertFalse(maker.isFinishing());

        maker.onBackPressed();
        press(TwoButtonDialog.class, R.id.dialog_button);
        assertTrue(maker.isFinishing());
        // Leaving by back gives RESULT_CANCELED, marks the contents screen current again and saves
        // nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(maker).getResultCode());
        assertEquals(2, AppConstent.CURRENT_ACTIVITY);
        assertTrue(Database.getInstance(app()).selectAllStyle().isEmpty());
    }

    @Test
    public void contentsMakerAsksForAnAdOrAHangerWhenTheGateSaysSo() {
        // These two counters make the contents maker ask before opening the style maker.
        setCount("free_pass", 10);
        setCount("style_start_count", 4);
        ActivityController<ContentsMakerActivity> contents = startContentsMaker();
        int hangers = InAppConstent.MY_HANGERS_POINT;
        contents.get().findViewById(R.id.activity_contents_make_character_imageview).performClick();
        // Nothing has started yet: the start waits for the user's choice.
        assertNull(startedStyleMaker(contents.get()));
        press(TwoButtonHangerAds.class, R.id.dialog_button_hanger);
        // The hanger path spends one hanger, opens the maker and raises the start count to 5.
        assertEquals(hangers - 1, InAppConstent.MY_HANGERS_POINT);
        assertNotNull(startedStyleMaker(contents.get()));
        assertEquals(5, count("style_start_count"));

        // 5, 6, 7 are free; 8 asks again, and the ad opens it
        tapMakeCharacter(contents);
        setCount("style_start_count", 8);
        contents.get().findViewById(R.id.activity_contents_make_character_imageview).performClick();
        assertNull(startedStyleMaker(contents.get()));
        // The ad path also opens the maker and raises the count to 9.
        press(TwoButtonHangerAds.class, R.id.dialog_button_ads);
        assertNotNull(startedStyleMaker(contents.get()));
        assertEquals(9, count("style_start_count"));
    }
}
