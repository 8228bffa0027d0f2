/*
 * Store screen for a single in-app hanger pack whose product id arrives in the
 * INTENT_EXTRA_INAPP_ID extra. On creation it shows the pack's image and price, and for the June
 * and July ids a title plus a disabled, struck-through button once already paid. It then hands
 * purchases to BillingEntireManager. On a successful result, the inner listener adds the pack's
 * points to a counter in SharedPreferences and copies that counter into
 * InAppConstent.MY_HANGERS_POINT. It also stores a purchase-history row, sets a result code for
 * the pack and finishes. AppConstent.CURRENT_ACTIVITY is 5 while this screen is active and 4 once
 * it is left, and together with isBackPress it decides whether background music starts or stops.
 */
package com.sylavio.shinvatar.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.StorePurchaseHistoryData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.BillingEntireManager;
import com.sylavio.shinvatar.util.CustomIndicator;

public class StoreMoreAdsActivity extends AppCompatActivity {

    /**
     * Product id taken from the launching intent; both setBuyButtonView and the purchase listener
     * compare it against the four hanger-pack ids.
     */
    private String INAPP_ID ;
    private String INAPP_NAME = "";
    /**
     * Price string shown on the buy button, filled by setBuyButtonView from
     * InAppConstent.getInAppItemPrice.
     */
    private String INAPP_PRICE;
    private Button buyButton;
    private TextView sizeTextView;
    private TextView titleView;
    private BillingEntireManager billingEntireManager;

    private ImageView adsMoreHangerImageview;

    /**
     * Set to true when the user leaves through the exit button or back, so that onStop keeps the
     * music playing.
     */
    private boolean isBackPress = false;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try {
            // Marks this screen as current; onResume and onStop compare against 5 to decide what
            // to do with the music.
            AppConstent.CURRENT_ACTIVITY = 5;
            Intent intent = getIntent();
            if (intent != null) {
                INAPP_ID = intent.getStringExtra("INTENT_EXTRA_INAPP_ID");
            }

            setContentView(R.layout.activity_store_ads1_more);

            // Must come after the extra is read, because setBuyButtonView branches on INAPP_ID.
            initViews();
            billingEntireManager = new BillingEntireManager(getApplicationContext());
            // Purchase results come back through the inner OnPurchaseResultListener, which can
            // reach INAPP_ID and call setResult and finish on this activity.
            billingEntireManager.setPurchaseResultListener(this.new OnPurchaseResultListener());
        } catch(Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
	}

    @SuppressWarnings("unused")
    public void OnClickRestorePurchase(View v) {
        if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
            AppConstent.soundEffectManager.play(0);

        // Asks the billing manager for the purchase history list; this screen takes no action in
        // onRestorePurchase.
        billingEntireManager.getPurchaseHistoryList();
    }

    @SuppressWarnings("unused")
    public void OnClickStoreExit(View v) {
        if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
            AppConstent.soundEffectManager.play(0);
        isBackPress = true;

        // Uses the same CURRENT_ACTIVITY value as onBackPressed and a successful purchase, so
        // onStop no longer treats this screen as current.
        AppConstent.CURRENT_ACTIVITY = 4;
        finish();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // The music restarts only while this screen is still marked current; once another value
        // has been written, resuming does not start it.
        if (AppConstent.CURRENT_ACTIVITY == 5) {
            AppConstent.startMediaPlayer(this);
        }
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onStop() {
		super.onStop();

        // Stops the music only when this screen is still current and the user did not leave on
        // purpose. For example, pressing Home leaves CURRENT_ACTIVITY at 5 and isBackPress false,
        // so the music stops. Back sets the value to 4, which skips both checks.
        if (AppConstent.CURRENT_ACTIVITY == 5) {
            if(!isBackPress)
                AppConstent.stopMediaPlayer(this);
        }

		// Runs on every stop, whatever the music checks above decided.
		CustomIndicator.showStop();
	}

	@Override
	public void onBackPressed() {
		if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
			AppConstent.soundEffectManager.play(0);
        isBackPress = true;
		AppConstent.CURRENT_ACTIVITY = 4;
		finish();
	}


    @SuppressWarnings("unused")
    public void OnClickItemBuy(View v) {
        if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
            AppConstent.soundEffectManager.play(0);

        // Starts the purchase for the id from the intent; the outcome arrives in onPurchaseResult.
        billingEntireManager.purchase(INAPP_ID, this);
    }

    private class OnPurchaseResultListener implements BillingEntireManager.PurchaseResultListener {
        @Override
        public void onPurchaseResult(final int resultValue) {
            // Any value other than PURCHASE_RESULT_VALUE_SUCCESS only shows the cancel popup and
            // keeps the screen open.
            if (resultValue == InAppConstent.PURCHASE_RESULT_VALUE_SUCCESS) {
                Intent intent = new Intent();
                // For the 20 pack, the stored counter (0 when missing) goes up by 20. For example,
                // 15 becomes 35. commit writes synchronously before the static copy is updated.
                if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID)){
                    SharedPreferences hangerPoint = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if(hangerPoint != null){
                        int myHangerCount = hangerPoint.getInt("MY_HANGER_POINT_VALUE", 0) ;
                        myHangerCount = myHangerCount + 20 ;
                        SharedPreferences.Editor hangerEdit = hangerPoint.edit();
                        hangerEdit.putInt("MY_HANGER_POINT_VALUE", myHangerCount);
                        hangerEdit.commit();
                        InAppConstent.MY_HANGERS_POINT = myHangerCount;
                    }

                    // 구매결과정보  DB 처리..
                    StorePurchaseHistoryData purchaseHistoryData = new StorePurchaseHistoryData();
                    // The history row copies whatever the InAppConstent CURRENT_PURCHASE_HISTORY
                    // fields hold when the callback runs, and it is inserted through the Database
                    // singleton.
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price(InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE);
                    purchaseHistoryData.setPurchase_invoice(InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE);
                    Database database = Database.getInstance(getApplicationContext());
                    database.insertStorePurchaseHistory(purchaseHistoryData);
                    // The result code tells the caller which pack succeeded; the intent carries no
                    // extras.
                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS, intent);
                } else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID)){
                    SharedPreferences hangerPoint = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if(hangerPoint != null){
                        int myHangerCount = hangerPoint.getInt("MY_HANGER_POINT_VALUE", 0) ;
                        myHangerCount = myHangerCount + 50 ;
                        SharedPreferences.Editor hangerEdit = hangerPoint.edit();
                        hangerEdit.putInt("MY_HANGER_POINT_VALUE", myHangerCount);
                        hangerEdit.commit();
                        InAppConstent.MY_HANGERS_POINT = myHangerCount;
                    }

                    // 구매결과정보  DB 처리..
                    StorePurchaseHistoryData purchaseHistoryData = new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price(InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE);
                    purchaseHistoryData.setPurchase_invoice(InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE);
                    Database database = Database.getInstance(getApplicationContext());
                    database.insertStorePurchaseHistory(purchaseHistoryData);
                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_50_SUCCESS, intent);
                }else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID)){
                    SharedPreferences hangerPoint = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if(hangerPoint != null){
                        int myHangerCount = hangerPoint.getInt("MY_HANGER_POINT_VALUE", 0) ;
                        myHangerCount = myHangerCount + 20 ;
                        SharedPreferences.Editor hangerEdit = hangerPoint.edit();
                        hangerEdit.putInt("MY_HANGER_POINT_VALUE", myHangerCount);
                        hangerEdit.commit();
                        InAppConstent.MY_HANGERS_POINT = myHangerCount;
                    }

                    // 구매결과정보  DB 처리..
                    StorePurchaseHistoryData purchaseHistoryData = new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price(InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE);
                    purchaseHistoryData.setPurchase_invoice(InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE);
                    Database database = Database.getInstance(getApplicationContext());
                    database.insertStorePurchaseHistory(purchaseHistoryData);
                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JUNE_SUCCESS, intent);
                }else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID)){
                    SharedPreferences hangerPoint = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if(hangerPoint != null){
                        int myHangerCount = hangerPoint.getInt("MY_HANGER_POINT_VALUE", 0) ;
                        myHangerCount = myHangerCount + 20 ;
                        SharedPreferences.Editor hangerEdit = hangerPoint.edit();
                        hangerEdit.putInt("MY_HANGER_POINT_VALUE", myHangerCount);
                        hangerEdit.commit();
                        InAppConstent.MY_HANGERS_POINT = myHangerCount;
                    }

                    // 구매결과정보  DB 처리..
                    StorePurchaseHistoryData purchaseHistoryData = new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price(InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE);
                    purchaseHistoryData.setPurchase_invoice(InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE);
                    Database database = Database.getInstance(getApplicationContext());
                    database.insertStorePurchaseHistory(purchaseHistoryData);
                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JULY_SUCCESS, intent);
                }
                // This runs after any success. If the id matches none of the branches above, no
                // points are added and no result is set, so the caller gets the default
                // RESULT_CANCELED.
                AppConstent.CURRENT_ACTIVITY = 4;
                finish();
            } else {
                // Shows a one-button notice with the inapp_purchase_cancel text and an OK label.
                PopupManager.showOneButtonPopup(StoreMoreAdsActivity.this, getString(R.string.inapp_purchase_cancel), "OK");
            }
        }

        @Override
        public void onRestorePurchase(boolean hasRestored) {
        }

    }

    /**
     * Looks up the image and buy button and sets them for the pack in INAPP_ID. The 20 and 50
     * packs get only their image and price. The June and July packs also set the title text and
     * check isPaidInAppItem. Any other id leaves the layout unchanged and INAPP_PRICE unset.
     */
    public void setBuyButtonView() {
        adsMoreHangerImageview = findViewById(R.id.activity_ads_more_hanger_imageview);

        buyButton = findViewById(R.id.activity_item_buy_button);
        if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID);

            adsMoreHangerImageview.setImageResource(R.drawable.ad_more_hanger_20);

            buyButton.setText(price);
            INAPP_PRICE = price;
        }else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);

            adsMoreHangerImageview.setImageResource(R.drawable.ad_more_hanger_50);

            buyButton.setText(price);
            INAPP_PRICE = price;
        } else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID);

            adsMoreHangerImageview.setImageResource(R.drawable.ad_more_hanger_june);

            titleView= findViewById(R.id.activity_store_ads_title_textview);
            titleView.setText(getString(R.string.inapp_hanger_june_name));

            buyButton.setText(price);

            // Once the item is already paid, the button switches to the bought background, its
            // price text is struck through and it stops taking clicks.
            if(InAppConstent.isPaidInAppItem(INAPP_ID)){
                buyButton.setBackgroundResource(R.drawable.btn_buy_after);

                // OR-ing in the flag adds the strike-through while keeping the button's existing
                // paint flags.
                buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 가운데 줄.
                buyButton.setEnabled(false);
            }

            INAPP_PRICE = price;
        }else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID)){
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);

            adsMoreHangerImageview.setImageResource(R.drawable.ad_more_hanger_july);

            titleView= findViewById(R.id.activity_store_ads_title_textview);
            titleView.setText(getString(R.string.inapp_hanger_june_name));

            buyButton.setText(price);

            if(InAppConstent.isPaidInAppItem(INAPP_ID)){
                buyButton.setBackgroundResource(R.drawable.btn_buy_after);

                buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 가운데 줄.
                buyButton.setEnabled(false);
            }

            INAPP_PRICE = price;
        }
    }

	/**
	 * Init store item views
	 */
	public void initViews() {
		try {
            // Any exception from view setup is logged here when IS_SHOW_ERROR_MSG is set, so
            // onCreate goes on to create the billing manager.
            setBuyButtonView();
		} catch(Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}
}
