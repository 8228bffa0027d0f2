/*
 * Checks what opening the contents-maker screen does. It fills the product list from the store,
 * and it tops up the hanger total with a first reward and a daily reward. It also shows the event
 * and cafe popups until each is told not to show today, and it handles purchases. Several tests
 * open the screen more than once in a row. SharedPreferences and the database carry over between
 * those starts, while AppTestSupport resets static fields only between tests.
 */
package com.sylavio.shinvatar;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppData;
import com.sylavio.shinvatar.dialog.EventItemDialog;
import com.sylavio.shinvatar.dialog.InAppHangerBuyDoneDialog;
import com.sylavio.shinvatar.dialog.NaverCafeDialog;
import com.sylavio.shinvatar.style.ContentsMakerActivity;
import com.sylavio.shinvatar.util.BillingEntireManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentsMakerStartTest extends AppTestSupport {

    @Test
    public void productListIsFilledFromTheStoreAtStart() {
        startContentsMaker();
        List<String> ids = new ArrayList<>();
        for (InAppData item : InAppConstent.TOTAL_PAID_INAPP_LIST) {
            ids.add(item.getInapp_id());
            // Every product must have a non-empty price from the store details.
            assertFalse(item.getInapp_price().isEmpty());
        }
        assertTrue(ids.contains(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID));
        assertTrue(ids.contains(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID));
        // Twelve products in all, counted with any repeats.
        assertEquals(12, ids.size());
    }

    @Test
    public void hangerTotalLoadsAndRewardsAreGivenOncePerInstallAndDay() {
        // Seeds a stored total of 7 before the first start.
        app().getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE).edit()
                .putInt("MY_HANGER_POINT_VALUE", 7).commit();

        startContentsMaker();
        // The first start gives 7 + 3 = 10, and the gift dialog shows the three-hanger picture.
        assertEquals(10, InAppConstent.MY_HANGERS_POINT);
        InAppHangerBuyDoneDialog gift = shown(InAppHangerBuyDoneDialog.class);
        assertEquals(R.drawable.hanger_image_3,
                shadowOf(gift.findViewById(R.id.dialog_hanger_imageview).getBackground()).getCreatedFromResId());
        gift.dismiss();

        startContentsMaker();
        // The second start adds one more hanger. The total becomes 11, in memory and in
        // preferences, and the dialog shows the one-hanger picture.
        assertEquals(11, InAppConstent.MY_HANGERS_POINT);
        assertEquals(11, hangerPrefs());
        InAppHangerBuyDoneDialog today = shown(InAppHangerBuyDoneDialog.class);
        assertEquals(R.drawable.hanger_image_1,
                shadowOf(today.findViewById(R.id.dialog_hanger_imageview).getBackground()).getCreatedFromResId());
        today.dismiss();

        startContentsMaker();
        // A third start adds nothing and shows no gift dialog.
        assertEquals(11, InAppConstent.MY_HANGERS_POINT);
        assertNull(shown(InAppHangerBuyDoneDialog.class));
    }

    @Test
    public void eventAndCafePopupsShowUntilDontShowTodayIsTicked() {
        ContentsMakerActivity first = startContentsMaker().get();
        EventItemDialog event = shown(EventItemDialog.class);
        NaverCafeDialog cafe = shown(NaverCafeDialog.class);
        assertNotNull(event);
        assertNotNull(cafe);
        // Ticks don't-show-today on the event popup before closing it.
        event.findViewById(R.id.dialog_oneday_show_image).performClick();
        event.findViewById(R.id.dialog_exit).performClick();
        // The cafe popup's button opens a web page with ACTION_VIEW, and its own don't-show box is
        // left unticked.
        cafe.findViewById(R.id.dialog_button_relativelayout).performClick();
        Intent page = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://cafe.naver.com/"));

        startContentsMaker();
        // The ticked event popup stays hidden, while the unticked cafe popup appears again.
        assertNull(shown(EventItemDialog.class));
        cafe = shown(NaverCafeDialog.class);
        cafe.findViewById(R.id.dialog_oneday_show_image).performClick();
        cafe.findViewById(R.id.dialog_exit).performClick();

        startContentsMaker();
        // After both boxes are ticked, neither popup appears.
        assertNull(shown(NaverCafeDialog.class));
    }

    @Test
    public void aBuyThroughTheAppStaysUnpaidWhileAHandedInPurchaseIsOwned() throws Exception {
        ContentsMakerActivity contents = startContentsMaker().get();
        // Reads the activity's private billing manager so the test can drive it directly.
        BillingEntireManager billing = ReflectionHelpers.getField(contents, "billingEntireManager");
        final List<Integer> results = new ArrayList<>();
        billing.setPurchaseResultListener(new BillingEntireManager.PurchaseResultListener() {
            @Override
            public void onPurchaseResult(int result) {
                results.add(result);
            }

            @Override
            public void onRestorePurchase(boolean hasPurchaseData) {
            }
        });

        // With no real store behind it, a purchase started from the app ends as a user cancel and
        // leaves the item unpaid.
        billing.purchase(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID, contents);
        idle();
        assertEquals(Collections.singletonList(InAppConstent.PURCHASE_RESULT_VALUE_FAIL_USER_CANCEL), results);
        assertFalse(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID));

        // A hand-built purchase for the same product with purchaseState 0, handed to the listener
        // as if the store had reported it.
        Purchase bought = new Purchase("{\"productId\":\"" + InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID
                + "\",\"orderId\":\"GPA.1\",\"packageName\":\"com.sylavio.shinvatar\",\"purchaseTime\":1700000000000,"
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "sig");
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(bought));
        // The listener's second result is success. The item now counts as paid and has a database
        // row.
        assertEquals(InAppConstent.PURCHASE_RESULT_VALUE_SUCCESS, (int) results.get(1));
        assertTrue(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID));
        assertNotNull(Database.getInstance(contents).selectInApp(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID));

        // Closed, the database answers nothing; the next getInstance opens it again.
        Database held = Database.getInstance(contents);
        Database.close();
        assertNull(held.selectInApp(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID));
        assertNotNull(Database.getInstance(contents).selectInApp(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID));
    }
}
