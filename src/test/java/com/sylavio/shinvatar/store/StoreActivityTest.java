/*
 * Robolectric tests of the store screen and the detail screens it opens. Each test first starts
 * the app up to the contents maker with startApp, which loads owned items, the product catalogue
 * and the hanger total into InAppConstent statics, and then opens StoreActivity with the style
 * maker marked as its caller. A detail screen is built from the intent the store started. A
 * purchase or restore outcome is fed into that screen's BillingEntireManager through reflection,
 * and the screen's result is handed back to the store with receiveResult to check that the store
 * passes it on. Store state lives in statics, SharedPreferences and the Database, so the statics
 * are reset before every test.
 */
package com.sylavio.shinvatar.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductCatalogue;
import com.android.billingclient.api.Purchase;
import com.sylavio.shinvatar.AppTestSupport;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppData;
import com.sylavio.shinvatar.db.data.StorePurchaseHistoryData;
import com.sylavio.shinvatar.util.BillingEntireManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest extends AppTestSupport {

    /**
     * Marker written to both CURRENT_ACTIVITY and CURRENT_PARENT_ACTIVITY to stand for the calling
     * screen. Whenever the store closes, CURRENT_ACTIVITY is expected to be back at this value.
     */
    private static final int STYLE_MAKER = 3;

    /**
     * These statics outlive a test. Without this reset, an owned list, a history field or a loaded
     * rewarded ad from one test would carry into the next.
     */
    @Before
    public void resetStoreState() {
        InAppConstent.MY_PAID_INAPP_LIST = null;
        InAppConstent.CURRENT_PURCHASE_HISTORY_DATE = "NONE";
        InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE = "NONE";
        InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE = "NONE";
        StoreActivity.mRewardedVideoAd = null;
        AppConstent.CURRENT_PARENT_ACTIVITY = 0;
    }

    private static String price(String sku) {
        // The catalogue's price for a product id: the text the store and detail screens are
        // expected to show.
        return ProductCatalogue.find(sku).price;
    }

    /**
     * Writes an owned-item row straight into the Database. Tests call it before startApp, so the
     * app start loads the item as owned.
     */
    private static void own(String sku) {
        InAppData owned = new InAppData();
        owned.setInapp_id(sku);
        owned.setInapp_date("1");
        Database.getInstance(app()).insertInApp(owned);
    }

    /**
     * Starts the app up to the contents-maker screen, which loads what the store reads: owned items
     * (start screen), product list and hanger total (contents maker). Returns the hanger total then.
     */
    private static int startApp(int storedHangers) {
        // commit() writes at once, so the contents maker reads this total while starting up.
        app().getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE).edit().putInt("MY_HANGER_POINT_VALUE", storedHangers).commit();
        startContentsMaker();
        // Guards the assumption the tests build on: the static total matches the stored one once
        // the app is up.
        assertEquals(hangerPrefs(), InAppConstent.MY_HANGERS_POINT);
        return InAppConstent.MY_HANGERS_POINT;
    }

    /** Opens the store as the style maker does (no extras, request 8194, parent marker 3). */
    private static StoreActivity openStore() {
        // visible() attaches the window so the lists lay out and their view holders exist. idle()
        // then runs the work posted while the store was starting.
        StoreActivity store = storeOpening().visible().topActivityResumed(true).get();
        idle();
        return store;
    }

    /** The store as it is opened, before it has shown (and before its ad has loaded). */
    private static ActivityController<StoreActivity> storeOpening() {
        // CURRENT_ACTIVITY is set before the store is created, so the store starts with the style
        // maker as the screen in front. CURRENT_PARENT_ACTIVITY is written only after resume(), so
        // it holds the style maker marker whatever the store set while starting.
        AppConstent.CURRENT_ACTIVITY = STYLE_MAKER;
        ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class, new Intent(app(), StoreActivity.class))
                .create().start().postCreate(null).resume();
        AppConstent.CURRENT_PARENT_ACTIVITY = STYLE_MAKER;
        return store;
    }

    /**
     * Returns the next activity started for a result after the tap, or null if the tap started
     * none.
     */
    private static ShadowActivity.IntentForResult click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Builds the screen the store started, checking it was started with the store's request code. */
    private static <T extends Activity> T open(Class<T> screen, ShadowActivity.IntentForResult started, String sku) {
        // The detail screen must be the expected class, carry the product id in
        // INTENT_EXTRA_INAPP_ID and use request code 8192, so that the store later recognises its
        // result.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(sku, started.intent.getStringExtra("INTENT_EXTRA_INAPP_ID"));
        assertEquals(8192, started.requestCode);
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the one-hanger button, confirms, and lets an ad that plays run to its end. */
    private static void watchAd(StoreActivity store) {
        // The confirmation popup's button starts the ad. Moving the main looper's clock 100 ms
        // runs the delayed tasks the ad flow has posted within that time.
        store.findViewById(R.id.activity_store_hanger_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView premiumList(StoreActivity store) {
        // Tab 2 swaps the pack scroll view for the premium list.
        store.findViewById(R.id.activity_store_tab_2).performClick();
        idle();
        return store.findViewById(R.id.activity_store_item_recyclerview);
    }

    private static View premiumRow(StoreActivity store, String sku) {
        RecyclerView list = premiumList(store);
        // The row is found by the product id's index in shinvatar_inapp_item_list, which assumes
        // the list follows that order. Scrolling first binds the row, because
        // findViewHolderForAdapterPosition returns null for rows off screen.
        int position = java.util.Arrays.asList(InAppConstent.shinvatar_inapp_item_list).indexOf(sku);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        // Robolectric records which resource a drawable was created from; this is how backgrounds
        // and images are identified.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String latestPopupMessage() {
        Dialog popup = ShadowDialog.getLatestDialog();
        // Requires the popup to be showing, so a dialog that was already dismissed can't pass by
        // mistake.
        assertTrue(popup.isShowing());
        return ((TextView) popup.findViewById(R.id.dialog_button_textview_message)).getText().toString();
    }

    /** A test's own completed purchase, handed to the screen's billing manager as Play would. */
    private static void completePurchase(Activity screen, String sku, String orderId) throws Exception {
        // The screen's private billing manager is called the same way the billing library calls
        // back with a finished purchase: an OK result and a Purchase built from JSON. The id
        // passed in is the catalogue product id, such as "hanger_50".
        BillingEntireManager billing = ReflectionHelpers.getField(screen, "billingEntireManager");
        Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"orderId\":\"" + orderId
                + "\",\"packageName\":\"com.sylavio.shinvatar\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"tok-"
                + orderId + "\"}", "test-signature");
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        idle();
    }

    private static List<StorePurchaseHistoryData> history() {
        return Database.getInstance(app()).selectAllStorePurchaseHistory();
    }

    private static void assertPassedOn(StoreActivity store, ShadowActivity.IntentForResult started, Activity detail, int code) {
        // The detail screen must finish with the code; the store then gets that result and must
        // finish with the same code, with CURRENT_ACTIVITY back at the style maker marker.
        assertTrue(detail.isFinishing());
        assertEquals(code, shadowOf(detail).getResultCode());
        shadowOf(store).receiveResult(started.intent, code, shadowOf(detail).getResultIntent());
        assertTrue(store.isFinishing());
        assertEquals(code, shadowOf(store).getResultCode());
        assertEquals(STYLE_MAKER, AppConstent.CURRENT_ACTIVITY);
    }

    @Test
    public void openShowsCataloguePricesAndHangerTotalAndTabsSwitch() {
        int hangers = startApp(7);
        StoreActivity store = openStore();

        // The store sets the shared marker to 4 while it is in front.
        assertEquals(4, AppConstent.CURRENT_ACTIVITY);
        // Only a lower bound of 7 is checked. The label must match whatever total the app start
        // left in the static.
        assertTrue(hangers >= 7);
        assertEquals(String.valueOf(hangers), ((TextView) store.findViewById(R.id.activity_store_hanger_point_textview)).getText().toString());
        assertEquals(price("hanger_20"), ((TextView) store.findViewById(R.id.recyclerview_store_ad_hanger_20_price)).getText().toString());
        assertEquals(price("hanger_50"), ((TextView) store.findViewById(R.id.recyclerview_store_ad_hanger_50_price)).getText().toString());
        assertEquals(price("hanger_oct"), ((TextView) store.findViewById(R.id.recyclerview_store_ad_hanger_oct_price)).getText().toString());
        View packs = store.findViewById(R.id.store_item_scrollview);
        View premium = store.findViewById(R.id.activity_store_item_recyclerview);
        assertEquals(View.VISIBLE, packs.getVisibility());
        // The pack tab is shown first, with the premium list hidden.
        assertEquals(View.INVISIBLE, premium.getVisibility());

        store.findViewById(R.id.activity_store_tab_2).performClick();
        assertEquals(View.INVISIBLE, packs.getVisibility());
        assertEquals(View.VISIBLE, premium.getVisibility());
        // The tab backgrounds change to match the tab that is now selected.
        assertEquals(R.drawable.store_tab_bg_2, resId(store.findViewById(R.id.activity_store_tab_bg).getBackground()));
        assertEquals(R.drawable.store_tab_2_1, resId(store.findViewById(R.id.activity_store_tab_2).getBackground()));

        store.findViewById(R.id.activity_store_tab_1).performClick();
        assertEquals(View.VISIBLE, packs.getVisibility());
        assertEquals(View.INVISIBLE, premium.getVisibility());
        assertEquals(R.drawable.store_tab_1_1, resId(store.findViewById(R.id.activity_store_tab_1).getBackground()));
    }

    @Test
    public void premiumListMarksOwnedItemsAndOpensTheRightDetailScreen() {
        own(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID);
        startApp(0);
        StoreActivity store = openStore();

        // The premium list has six items, including the owned oz item.
        assertEquals(6, premiumList(store).getAdapter().getItemCount());
        View ozRow = premiumRow(store, InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID);
        assertEquals(store.getString(R.string.inapp_oz_item_name),
                ((TextView) ozRow.findViewById(R.id.recyclerview_store_item_title_textview)).getText().toString());
        assertEquals(price("item_oz_package"),
                ((TextView) ozRow.findViewById(R.id.recyclerview_store_item_price_textview)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) ozRow.findViewById(R.id.recyclerview_store_item1_thumbnail1_imageview)).getDrawable()).getBitmap());
        // An owned item's more button uses btn_more_buy_done; an item not yet bought uses
        // btn_more_buy_before.
        assertEquals(R.drawable.btn_more_buy_done, resId(ozRow.findViewById(R.id.recyclerview_store_item_more_imageview).getBackground()));
        View coatRow = premiumRow(store, InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID);
        assertEquals(R.drawable.btn_more_buy_before, resId(coatRow.findViewById(R.id.recyclerview_store_item_more_imageview).getBackground()));

        // oz: 3-column grid of the style's _ads_thumb images; a tap previews the _ads image
        ozRow.findViewById(R.id.recyclerview_store_item_more_imageview).performClick();
        StoreMorePremiumActivity oz = open(StoreMorePremiumActivity.class,
                shadowOf(store).getNextStartedActivityForResult(), InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID);
        RecyclerView grid = oz.findViewById(R.id.activity_store_item_recyclerview);
        // The oz screen uses a three-column grid of two cells with 48-wide thumbnails. Its preview
        // popup shows an image 160 high.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(48, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.recyclerview_store_category_item_thumbnail_imageview)).getDrawable()).getBitmap().getWidth());
        cell.performClick();
        ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_thumbnail_imageview);
        assertEquals(160, ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight());
        // a quick second tap lands on the cell view being replaced, which has no adapter position
        preview.performClick();
        idle();
        cell.performClick();
        // The stale tap opens no new preview, while cell 1 stays selected in the grid.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertEquals(store.getString(R.string.inapp_oz_item_name),
                ((TextView) oz.findViewById(R.id.activity_store_more_title_textview)).getText().toString());
        Button ozBuy = oz.findViewById(R.id.activity_item_buy_button);
        assertFalse(ozBuy.isEnabled());
        // An owned item's buy button is disabled and its text struck through.
        assertTrue((ozBuy.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // the others: 2-column grid of _ads images, buyable when not owned
        premiumRow(store, InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID).findViewById(R.id.recyclerview_store_item_more_imageview).performClick();
        StoreMorePremiumActivityTwoColumn coat = open(StoreMorePremiumActivityTwoColumn.class,
                shadowOf(store).getNextStartedActivityForResult(), InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID);
        grid = coat.findViewById(R.id.activity_store_item_recyclerview);
        // The other premium screens use a two-column grid with 120-wide images. The buy button is
        // enabled and shows the catalogue price when the item is not owned.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(120, ((BitmapDrawable) ((ImageView) grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.recyclerview_store_category_item_thumbnail_imageview)).getDrawable()).getBitmap().getWidth());
        assertEquals(store.getString(R.string.inapp_wintercoat_item_name),
                ((TextView) coat.findViewById(R.id.activity_store_more_title_textview)).getText().toString());
        Button coatBuy = coat.findViewById(R.id.activity_item_buy_button);
        assertTrue(coatBuy.isEnabled());
        assertEquals(price("item_wintercoat_package"), coatBuy.getText().toString());
    }

    @Test
    public void hangerPacksOpenTheirDetailScreensAndAnOwnedMonthlyPackCannotBeBoughtAgain() {
        own(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID);
        startApp(0);
        StoreActivity store = openStore();

        // The 20- and 50-hanger packs open StoreMoreAdsActivity, with the catalogue price on the
        // buy button and the pack's own image.
        StoreMoreAdsActivity twenty = open(StoreMoreAdsActivity.class,
                click(store, R.id.recyclerview_store_ad_hanger_20_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID);
        assertEquals(price("hanger_20"), ((Button) twenty.findViewById(R.id.activity_item_buy_button)).getText().toString());
        assertEquals(R.drawable.ad_more_hanger_20,
                resId(((ImageView) twenty.findViewById(R.id.activity_ads_more_hanger_imageview)).getDrawable()));
        open(StoreMoreAdsActivity.class, click(store, R.id.recyclerview_store_ad_hanger_50_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);

        // The monthly packs open StoreMoreAdsHangerActivity. The owned june pack gets a disabled,
        // struck-through btn_buy_after button, while the oct pack stays buyable.
        StoreMoreAdsHangerActivity june = open(StoreMoreAdsHangerActivity.class,
                click(store, R.id.recyclerview_store_ad_hanger_june_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID);
        Button juneBuy = june.findViewById(R.id.activity_item_buy_button);
        assertEquals(price("hanger_june"), juneBuy.getText().toString());
        assertFalse(juneBuy.isEnabled());
        assertTrue((juneBuy.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(R.drawable.btn_buy_after, resId(juneBuy.getBackground()));

        StoreMoreAdsHangerActivity oct = open(StoreMoreAdsHangerActivity.class,
                click(store, R.id.recyclerview_store_ad_hanger_oct_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID);
        Button octBuy = oct.findViewById(R.id.activity_item_buy_button);
        assertTrue(octBuy.isEnabled());
        assertEquals(0, octBuy.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(R.drawable.store_detail_oct_image,
                resId(((ImageView) oct.findViewById(R.id.activity_store_ads_hanger_title_image)).getDrawable()));
        open(StoreMoreAdsHangerActivity.class, click(store, R.id.recyclerview_store_ad_hanger_july_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);
        open(StoreMoreAdsHangerActivity.class, click(store, R.id.recyclerview_store_ad_hanger_august_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID);
    }

    @Test
    public void buyingThroughTheBillingStandInIsCancelledAndCreditsNothing() {
        int hangers = startApp(5);
        StoreActivity store = openStore();

        StoreMoreAdsActivity fifty = open(StoreMoreAdsActivity.class,
                click(store, R.id.recyclerview_store_ad_hanger_50_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);
        // The buy path here ends in the cancel popup, and the detail screen stays open.
        fifty.findViewById(R.id.activity_item_buy_button).performClick();
        idle();
        assertEquals(store.getString(R.string.inapp_purchase_cancel), latestPopupMessage());
        assertFalse(fifty.isFinishing());

        View hariRow = premiumRow(store, InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID);
        hariRow.findViewById(R.id.recyclerview_store_item_more_imageview).performClick();
        StoreMorePremiumActivityTwoColumn hari = open(StoreMorePremiumActivityTwoColumn.class,
                shadowOf(store).getNextStartedActivityForResult(), InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID);
        hari.findViewById(R.id.activity_item_buy_button).performClick();
        idle();
        assertEquals(store.getString(R.string.inapp_purchase_cancel), latestPopupMessage());
        assertFalse(hari.isFinishing());

        // Nothing is credited or recorded: the hanger total is unchanged, and history, the owned
        // list and the owned table are all empty.
        assertEquals(hangers, hangerPrefs());
        assertEquals(hangers, InAppConstent.MY_HANGERS_POINT);
        assertTrue(history().isEmpty());
        assertTrue(InAppConstent.MY_PAID_INAPP_LIST.isEmpty());
        assertTrue(Database.getInstance(app()).selectAllInApp().isEmpty());
        assertFalse(store.isFinishing());
    }

    @Test
    public void completedHangerPurchaseCreditsHangersWritesHistoryAndIsPassedOn() throws Exception {
        int hangers = startApp(5);
        StoreActivity store = openStore();
        ShadowActivity.IntentForResult started = click(store, R.id.recyclerview_store_ad_hanger_50_detail);
        StoreMoreAdsActivity fifty = open(StoreMoreAdsActivity.class, started, InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);

        // 5 stored + 50 from the pack = 55 expected. The order id is saved as the history invoice.
        completePurchase(fifty, "hanger_50", "GPA.0001");

        assertEquals(hangers + 50, hangerPrefs());
        assertEquals(hangers + 50, InAppConstent.MY_HANGERS_POINT);
        assertEquals(1, history().size());
        assertEquals("hanger_50", history().get(0).getPurchase_title());
        assertEquals("GPA.0001", history().get(0).getPurchase_invoice());
        // a 50-hanger pack is consumable: not recorded as owned
        assertFalse(InAppConstent.isPaidInAppItem("hanger_50"));
        // The 50-hanger detail screen returns 34059, and the store passes it on.
        assertPassedOn(store, started, fifty, 34059);
    }

    @Test
    public void completedMonthlyPackPurchaseAddsTwentyAndMarksThePackOwned() throws Exception {
        int hangers = startApp(1);
        StoreActivity store = openStore();
        ShadowActivity.IntentForResult started = click(store, R.id.recyclerview_store_ad_hanger_july_detail);
        StoreMoreAdsHangerActivity july = open(StoreMoreAdsHangerActivity.class, started, InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);

        completePurchase(july, "hanger_july", "GPA.0002");

        // A monthly pack adds 20 hangers and, unlike the 50 pack, is recorded as owned. Its screen
        // returns 34061.
        assertEquals(hangers + 20, hangerPrefs());
        assertEquals("hanger_july", history().get(0).getPurchase_title());
        assertTrue(InAppConstent.isPaidInAppItem("hanger_july"));
        assertPassedOn(store, started, july, 34061);

        // A freshly opened store reads the pack as owned, so the july buy button is disabled.
        StoreActivity again = openStore();
        july = open(StoreMoreAdsHangerActivity.class, click(again, R.id.recyclerview_store_ad_hanger_july_detail),
                InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);
        assertFalse(july.findViewById(R.id.activity_item_buy_button).isEnabled());
    }

    @Test
    public void completedPremiumPurchaseRecordsTheItemAsOwnedAndIsPassedOn() throws Exception {
        int hangers = startApp(2);
        StoreActivity store = openStore();
        premiumRow(store, InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID).findViewById(R.id.recyclerview_store_item_more_imageview).performClick();
        ShadowActivity.IntentForResult started = shadowOf(store).getNextStartedActivityForResult();
        StoreMorePremiumActivity buke = open(StoreMorePremiumActivity.class, started, InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID);

        // A premium purchase adds no hangers. It adds an owned row and a history row with the
        // order id, and the screen returns 34049.
        completePurchase(buke, "item_buke_package", "GPA.0003");

        assertTrue(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID));
        assertNotNull(Database.getInstance(app()).selectInApp(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID));
        assertEquals("GPA.0003", history().get(0).getPurchase_invoice());
        assertEquals(hangers, hangerPrefs());
        assertPassedOn(store, started, buke, 34049);

        // A freshly opened store shows the bought item with the btn_more_buy_done marker.
        View row = premiumRow(openStore(), InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID);
        assertEquals(R.drawable.btn_more_buy_done, resId(row.findViewById(R.id.recyclerview_store_item_more_imageview).getBackground()));
    }

    @Test
    public void rewardedAdAddsOneHangerAndCountsTodaysAd() {
        int hangers = startApp(3);
        StoreActivity store = openStore();

        // closing the confirmation plays no ad
        store.findViewById(R.id.activity_store_hanger_btn).performClick();
        // Closing the confirmation and waiting 200 ms leaves the total unchanged: no ad was
        // played.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(hangers, hangerPrefs());

        store.findViewById(R.id.activity_store_hanger_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(store.getString(R.string.dialog_message_store_one_hanger_ads), latestPopupMessage());
        confirm.findViewById(R.id.dialog_button).performClick();
        idle();
        // The 100 ms clock advance lets the ad load and play to its end, which rewards one hanger.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(hangers + 1, hangerPrefs());
        assertEquals(hangers + 1, InAppConstent.MY_HANGERS_POINT);
        assertEquals(String.valueOf(hangers + 1), ((TextView) store.findViewById(R.id.activity_store_hanger_point_textview)).getText().toString());
        // Ads watched in the store are counted per day, under a key built from today's date
        // formatted as dd-MM-yyyy in the default locale.
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault()).format(new java.util.Date());
        assertEquals(1, app().getSharedPreferences("STORE_TODAY_CURRENT_HANGER_POINT", Context.MODE_PRIVATE).getInt("today_store_ads_" + today, 0));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(store.getString(R.string.dialog_message_store_one_hanger_ads_result_text),
                ((TextView) done.findViewById(R.id.dialog_text)).getText().toString());
        // The result popup shows hanger_image_1 for the single hanger. Closing it keeps the store
        // open and writes no purchase history.
        assertEquals(R.drawable.hanger_image_1, resId(done.findViewById(R.id.dialog_hanger_imageview).getBackground()));
        done.findViewById(R.id.dialog_exit).performClick();
        assertFalse(done.isShowing());
        assertFalse(store.isFinishing());
        assertTrue(history().isEmpty());
        // the next ad was loaded for another go
        assertNotNull(StoreActivity.mRewardedVideoAd);
    }

    @Test
    public void anAdThatLoadsAfterTheStoreWasLeftIsNotPlayedAndTheNextAdRewards() {
        int hangers = startApp(3);
        // left at once, before its ad has loaded; the load ends afterwards
        storeOpening().pause().stop().destroy();
        idle();

        // opened again, the button is tapped before this store's own ad has loaded
        StoreActivity store = storeOpening().get();
        watchAd(store);
        assertEquals(store.getString(R.string.dialog_style_load_ads_connect_fail), latestPopupMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();

        // The second try plays an ad and credits exactly one hanger, once.
        watchAd(store);
        assertEquals(hangers + 1, hangerPrefs());
        assertEquals(store.getString(R.string.dialog_message_store_one_hanger_ads_result_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
    }

    @Test
    public void purchaseHistoryPanelListsRowsNewestFirstOrItsEmptyLabel() {
        startApp(0);
        StoreActivity empty = openStore();
        View panel = empty.findViewById(R.id.activity_store_purchase_history);
        // The history panel starts hidden. With no rows it opens on the none label and an empty
        // list, and its close button hides it again.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        empty.findViewById(R.id.activity_store_purchase_history_button).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.activity_store_purchase_history_none_textview).getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.activity_store_purchase_history_recycleview)).getAdapter().getItemCount());
        empty.findViewById(R.id.activity_store_purchase_history_close_button).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // The older row is inserted first. The panel must still list the newer one at position 0.
        for (String[] row : new String[][]{{"2024.06.01 10:00:00", "hanger_20", "GPA.old"}, {"2024.07.01 10:00:00", "item_oz_package", "GPA.new"}}) {
            StorePurchaseHistoryData data = new StorePurchaseHistoryData();
            data.setPurchase_date(row[0]);
            data.setPurchase_title(row[1]);
            data.setPurchase_price("NONE");
            data.setPurchase_invoice(row[2]);
            Database.getInstance(app()).insertStorePurchaseHistory(data);
        }
        StoreActivity store = openStore();
        store.findViewById(R.id.activity_store_purchase_history_button).performClick();
        idle();
        // With rows present, the none label is gone rather than merely invisible.
        assertEquals(View.GONE, store.findViewById(R.id.activity_store_purchase_history_none_textview).getVisibility());
        RecyclerView list = store.findViewById(R.id.activity_store_purchase_history_recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("item_oz_package", ((TextView) first.findViewById(R.id.recyclerview_store_purchase_title_textview)).getText().toString());
        assertEquals("GPA.new", ((TextView) first.findViewById(R.id.recyclerview_store_purchase_invoice_textview)).getText().toString());
        assertEquals("2024.07.01 10:00:00", ((TextView) first.findViewById(R.id.recyclerview_store_purchase_date_textview)).getText().toString());
        assertEquals("hanger_20", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.recyclerview_store_purchase_title_textview)).getText().toString());
    }

    @Test
    public void restoreShowsNoneWithoutHistoryAndReturnsRestoreCodeWithIt() {
        startApp(0);
        // The restore flow is checked on one three-column and one two-column premium screen.
        String[] skus = {InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID, InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID};
        Class<?>[] screens = {StoreMorePremiumActivity.class, StoreMorePremiumActivityTwoColumn.class};
        for (int i = 0; i < 2; i++) {
            StoreActivity store = openStore();
            premiumRow(store, skus[i]).findViewById(R.id.recyclerview_store_item_more_imageview).performClick();
            ShadowActivity.IntentForResult started = shadowOf(store).getNextStartedActivityForResult();
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) screens[i], started, skus[i]);
            // the billing stand-in has no purchase history
            screen.findViewById(R.id.activity_store_more_restore_button).performClick();
            idle();
            // Restoring with no purchase history shows the none popup and leaves the screen open
            // and the owned list empty.
            assertEquals(store.getString(R.string.inapp_purchaes_restore_none), latestPopupMessage());
            assertFalse(screen.isFinishing());
            assertTrue(InAppConstent.MY_PAID_INAPP_LIST.isEmpty());

            // history found (the test's own call)
            BillingEntireManager billing = ReflectionHelpers.getField(screen, "billingEntireManager");
            BillingEntireManager.PurchaseResultListener listener = ReflectionHelpers.getField(billing, "purchaseResultListener");
            // Calls the screen's restore listener with true. The screen then finishes with 34051,
            // and the store passes that on.
            listener.onRestorePurchase(true);
            assertPassedOn(store, started, screen, 34051);
        }
    }

    @Test
    public void exitAndBackReturnWithoutResult() {
        startApp(0);
        StoreActivity store = openStore();

        StoreMoreAdsActivity twenty = open(StoreMoreAdsActivity.class,
                click(store, R.id.recyclerview_store_ad_hanger_20_detail), InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID);
        // Back on a detail screen cancels it, and CURRENT_ACTIVITY stays 4 because the store is
        // still in front.
        twenty.onBackPressed();
        assertTrue(twenty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(twenty).getResultCode());
        assertEquals(4, AppConstent.CURRENT_ACTIVITY);
        premiumRow(store, InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID).findViewById(R.id.recyclerview_store_item_more_imageview).performClick();
        ShadowActivity.IntentForResult started = shadowOf(store).getNextStartedActivityForResult();
        StoreMorePremiumActivityTwoColumn hari2 = open(StoreMorePremiumActivityTwoColumn.class, started, InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID);
        hari2.findViewById(R.id.activity_store_more_exit_button).performClick();
        assertTrue(hari2.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hari2).getResultCode());

        // a detail screen left without a result keeps the store open
        shadowOf(store).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(store.isFinishing());

        // The store's exit button and back both cancel, and restore CURRENT_ACTIVITY to the style
        // maker marker.
        store.findViewById(R.id.activity_store_exit_button).performClick();
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());
        assertEquals(STYLE_MAKER, AppConstent.CURRENT_ACTIVITY);

        StoreActivity back = openStore();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertEquals(STYLE_MAKER, AppConstent.CURRENT_ACTIVITY);
    }
}
