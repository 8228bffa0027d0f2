/*
 * Shows a purchase screen for one in-app item, picked by the product id in the launching intent,
 * and routes the purchase through a BillingEntireManager. onCreate reads the id, inflates the
 * layout and fills the image, title and price button through initViews and setBuyButtonView, then
 * creates the billing manager and registers OnPurchaseResultListener. On a successful purchase the
 * listener adds hanger points to a counter in shared preferences, mirrors the total in
 * InAppConstent.MY_HANGERS_POINT, stores a purchase history row, sets an item-specific result code
 * and finishes. The shared AppConstent.CURRENT_ACTIVITY value decides whether background music is
 * started or stopped: it is set to 5 while this screen is current and to 4 when leaving.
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

public class StoreMoreAdsHangerActivity extends AppCompatActivity {

    /**
     * Set to true just before the screen finishes through exit or back, so onStop leaves the music
     * alone while the previous screen takes over.
     */
    private boolean                 isBackPress     = false;
    private ImageView               adsMoreHangerImageview;
    /**
     * Product id from the intent extra. It selects the branch in both setBuyButtonView and the
     * purchase listener. An id that matches none of them leaves the views at their layout
     * defaults, and a successful purchase then sets no result.
     */
    private String                  INAPP_ID;
    private String                  INAPP_NAME = "";
    /**
     * Price text shown on the buy button, stored by whichever setBuyButtonView branch matched.
     */
    private String                  INAPP_PRICE;
    /**
     * Looked up only in the June, July, August and October branches; the 20 and 50 packs keep the
     * layout's title.
     */
    private TextView                titleView;
    private TextView                sizeTextView;
    private Button                  buyButton;
    private BillingEntireManager    billingEntireManager;


    @Override
    public void onDestroy(){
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
            // Marks this screen as current. onResume and onStop only manage music while the value
            // is still 5.
            AppConstent.CURRENT_ACTIVITY = 5;

            Intent intent = getIntent();
            if( intent != null ) {
                INAPP_ID    = intent.getStringExtra("INTENT_EXTRA_INAPP_ID");
            }
            // initViews must run after setContentView, because the findViewById calls inside it
            // need the inflated layout.
            setContentView(R.layout.activity_store_ads_hanger_more);

            initViews();
            // The billing manager is created after the views are filled. Because initViews catches
            // its own exceptions, a view failure does not stop this step.
            billingEntireManager = new BillingEntireManager(getApplicationContext());
            // The listener is an inner class, so it can call setResult, finish and
            // getSharedPreferences on this activity.
            billingEntireManager.setPurchaseResultListener(new OnPurchaseResultListener());
        } catch ( Exception e) {
            // Any exception in setup is only logged, and only when IS_SHOW_ERROR_MSG is on; the
            // activity stays open.
            if( AppConstent.IS_SHOW_ERROR_MSG ) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }





    /**
     * Public and taking a View, which matches the signature Android needs for an android:onClick
     * handler. Plays the click sound first when sound effects are on.
     */
    public void OnClickRestorePurchase( View v ) {
        if( AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect ) {
            AppConstent.soundEffectManager.play(0);
        }

        // The listener's onRestorePurchase has an empty body, so nothing on this screen reacts to
        // a restore callback.
        billingEntireManager.getPurchaseHistoryList();
    }


    /**
     * Leaves the screen the same way as the back key: sound, flag, CURRENT_ACTIVITY back to 4,
     * then finish.
     */
    public void OnClickStoreExit(View v){
        if( AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect ) {
            AppConstent.soundEffectManager.play(0);
        }
        isBackPress = true;

        // Handing the value back to 4 before finish means onStop's check for 5 fails, so the music
        // keeps playing for the screen underneath.
        AppConstent.CURRENT_ACTIVITY = 4;
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStart(){
        super.onStart();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // After exit or back has set the value to 4, this is skipped and music is not restarted
        // here.
        if( AppConstent.CURRENT_ACTIVITY == 5 ) {
            AppConstent.startMediaPlayer(this);
        }
    }
    @Override
    public void onRestart(){
        super.onRestart();
    }
    @Override
    public void onStop(){
        super.onStop();

        // Stops music only when the screen is hidden while still current and not closed on
        // purpose, for example when the app goes to the background.
        if( AppConstent.CURRENT_ACTIVITY == 5 && isBackPress == false )
            AppConstent.stopMediaPlayer(this);

        // Called on every stop, whichever branch above ran.
        CustomIndicator.showStop();
    }
    @Override
    public void onBackPressed() {
        if( AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect ) {
            AppConstent.soundEffectManager.play(0);
        }
        isBackPress = true;
        AppConstent.CURRENT_ACTIVITY = 4;
        finish();
    }


    /**
     * The button can also be disabled by setBuyButtonView when a monthly item is already owned, in
     * which case this handler is not reached from it.
     */
    public void  OnClickItemBuy(View v){
        if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
            AppConstent.soundEffectManager.play(0);
        }

        // Passes this activity so the manager can start the purchase flow. The outcome arrives
        // later through OnPurchaseResultListener.onPurchaseResult.
        billingEntireManager.purchase(INAPP_ID, this);
    }











    /**
     * Receives billing outcomes for this screen and applies the reward, history record and result
     * code for the current INAPP_ID.
     */
    private class OnPurchaseResultListener implements BillingEntireManager.PurchaseResultListener {
        @Override
        public void onPurchaseResult(int purchaseResult) {

            // Any value other than PURCHASE_RESULT_VALUE_SUCCESS, such as a cancel or an error,
            // falls through to the popup in the else branch.
            if (purchaseResult == InAppConstent.PURCHASE_RESULT_VALUE_SUCCESS) {
                Intent intent = new Intent();
                // Each branch reads the stored points (0 if none), adds the pack amount, writes it
                // back and mirrors it. For example, 35 stored plus this 20 pack gives 55, which is
                // written and copied into MY_HANGERS_POINT.
                if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID)) {
                    SharedPreferences settings = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if (settings != null) {
                        int curritemPoint = settings.getInt("MY_HANGER_POINT_VALUE", 0);
                        int newItemPoint = curritemPoint + 20;
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("MY_HANGER_POINT_VALUE", newItemPoint);
                        // commit writes synchronously, so the new total is saved before the screen
                        // finishes below.
                        editor.commit();
                        InAppConstent.MY_HANGERS_POINT = newItemPoint;
                    }


                    // The date, title, price and invoice come from the InAppConstent
                    // CURRENT_PURCHASE_HISTORY fields, so those must hold this purchase's values
                    // by the time the callback runs.
                    StorePurchaseHistoryData purchaseHistoryData =  new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price( InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE );
                    purchaseHistoryData.setPurchase_invoice( InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE );
                    Database.getInstance(getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);

                    // The result code tells the launching activity which pack was bought. The
                    // intent carries no extras.
                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS, intent);
                } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID)) {
                    SharedPreferences settings = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if (settings != null) {
                        int curritemPoint = settings.getInt("MY_HANGER_POINT_VALUE", 0);
                        // The 50 pack is the only branch that adds 50; with 35 stored the new
                        // total is 85.
                        int newItemPoint = curritemPoint + 50;
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("MY_HANGER_POINT_VALUE", newItemPoint);
                        editor.commit();
                        InAppConstent.MY_HANGERS_POINT = newItemPoint;
                    }

                    StorePurchaseHistoryData purchaseHistoryData =  new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price( InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE );
                    purchaseHistoryData.setPurchase_invoice( InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE );
                    Database.getInstance(getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);


                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_50_SUCCESS, intent);
                } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID)) {
                    SharedPreferences settings = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if (settings != null) {
                        int curritemPoint = settings.getInt("MY_HANGER_POINT_VALUE", 0);
                        int newItemPoint = curritemPoint + 20;
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("MY_HANGER_POINT_VALUE", newItemPoint);
                        editor.commit();
                        InAppConstent.MY_HANGERS_POINT = newItemPoint;
                    }

                    StorePurchaseHistoryData purchaseHistoryData =  new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price( InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE );
                    purchaseHistoryData.setPurchase_invoice( InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE );
                    Database.getInstance(getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);


                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JUNE_SUCCESS, intent);
                } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID)) {
                    SharedPreferences settings = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if (settings != null) {
                        int curritemPoint = settings.getInt("MY_HANGER_POINT_VALUE", 0);
                        int newItemPoint = curritemPoint + 20;
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("MY_HANGER_POINT_VALUE", newItemPoint);
                        editor.commit();
                        InAppConstent.MY_HANGERS_POINT = newItemPoint;
                    }

                    StorePurchaseHistoryData purchaseHistoryData =  new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price( InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE );
                    purchaseHistoryData.setPurchase_invoice( InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE );
                    Database.getInstance(getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);


                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JULY_SUCCESS, intent);
                } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID)) {
                    SharedPreferences settings = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if (settings != null) {
                        int curritemPoint = settings.getInt("MY_HANGER_POINT_VALUE", 0);
                        int newItemPoint = curritemPoint + 20;
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("MY_HANGER_POINT_VALUE", newItemPoint);
                        editor.commit();
                        InAppConstent.MY_HANGERS_POINT = newItemPoint;
                    }

                    StorePurchaseHistoryData purchaseHistoryData =  new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price( InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE );
                    purchaseHistoryData.setPurchase_invoice( InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE );
                    Database.getInstance(getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);


                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_AUGUST_SUCCESS, intent);
                } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID)) {
                    SharedPreferences settings = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                    if (settings != null) {
                        int curritemPoint = settings.getInt("MY_HANGER_POINT_VALUE", 0);
                        int newItemPoint = curritemPoint + 20;
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("MY_HANGER_POINT_VALUE", newItemPoint);
                        editor.commit();
                        InAppConstent.MY_HANGERS_POINT = newItemPoint;
                    }

                    StorePurchaseHistoryData purchaseHistoryData =  new StorePurchaseHistoryData();
                    purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                    purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                    purchaseHistoryData.setPurchase_price( InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE );
                    purchaseHistoryData.setPurchase_invoice( InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE );
                    Database.getInstance(getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);


                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_OCT_SUCCESS, intent);
                }

                // Runs after any success, including an id that matched no branch. In that case
                // finish is reached without setResult, and Android reports RESULT_CANCELED to the
                // caller.
                AppConstent.CURRENT_ACTIVITY = 4;
                finish();
            } else
            {
                // Shown on this activity, which stays open so the user can try again.
                PopupManager.showOneButtonPopup( StoreMoreAdsHangerActivity.this,getString(R.string.inapp_purchase_cancel), "OK");
            }
        }


        /**
         * Left empty, so restore callbacks change neither the points nor the screen.
         */
        @Override
        public void onRestorePurchase (boolean isRestoredItem)
        {
        }
    }







    /**
     * Looks up the image and buy button, then fills them for the item in INAPP_ID. The branch
     * order matches the listener's, so each id gets the same item on screen and in the reward.
     */
    public  void  setBuyButtonView(){

        adsMoreHangerImageview 		= findViewById(R.id.activity_store_ads_hanger_title_image);
        buyButton                   = findViewById(R.id.activity_item_buy_button);

        // The 20 and 50 packs only set the image and price; their buy button is always left
        // enabled.
        if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID);
            adsMoreHangerImageview.setImageResource(R.drawable.ad_more_hanger_20);
            buyButton.setText(price);
            INAPP_PRICE = price;
        } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);
            adsMoreHangerImageview.setImageResource(R.drawable.ad_more_hanger_50);
            buyButton.setText(price);
            INAPP_PRICE = price;
        } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID)) {
            // Price text is looked up by product id; what it returns for an item with no known
            // price depends on InAppConstent.
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID);
            adsMoreHangerImageview.setImageResource(R.drawable.store_detail_june_image);
            titleView 		= findViewById(R.id.activity_store_ads_title_textview);
            titleView.setText( getString(R.string.inapp_hanger_june_name)  );
            buyButton.setText(price);
            // When the monthly item is already owned, the button gets the bought background and
            // struck-through text and is disabled, so OnClickItemBuy cannot fire from it.
            if( InAppConstent.isPaidInAppItem(INAPP_ID) == true ) {
                buyButton.setBackgroundResource(R.drawable.btn_buy_after);
                buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                buyButton.setEnabled(false);
            }
            INAPP_PRICE = price;
        } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);
            adsMoreHangerImageview.setImageResource(R.drawable.store_detail_july_image);
            titleView 		= findViewById(R.id.activity_store_ads_title_textview);
            titleView.setText( getString(R.string.inapp_hanger_june_name)  );
            buyButton.setText(price);
            if( InAppConstent.isPaidInAppItem(INAPP_ID) == true ) {
                buyButton.setBackgroundResource(R.drawable.btn_buy_after);
                buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                buyButton.setEnabled(false);
            }
            INAPP_PRICE = price;
        } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID);
            adsMoreHangerImageview.setImageResource(R.drawable.store_detail_august_image);
            titleView 		= findViewById(R.id.activity_store_ads_title_textview);
            titleView.setText( getString(R.string.inapp_hanger_june_name)  );
            buyButton.setText(price);
            if( InAppConstent.isPaidInAppItem(INAPP_ID) == true ) {
                buyButton.setBackgroundResource(R.drawable.btn_buy_after);
                buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                buyButton.setEnabled(false);
            }
            INAPP_PRICE = price;
        } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID)) {
            String price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID);
            adsMoreHangerImageview.setImageResource(R.drawable.store_detail_oct_image);
            titleView 		= findViewById(R.id.activity_store_ads_title_textview);
            titleView.setText( getString(R.string.inapp_hanger_june_name)  );
            buyButton.setText(price);
            if( InAppConstent.isPaidInAppItem(INAPP_ID) == true ) {
                buyButton.setBackgroundResource(R.drawable.btn_buy_after);
                buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                buyButton.setEnabled(false);
            }
            INAPP_PRICE = price;
        }
    }




    /**
     * Wraps setBuyButtonView so a view setup failure is logged when IS_SHOW_ERROR_MSG is on and
     * never reaches onCreate's catch, letting the billing manager still be created.
     */
    public  void    initViews(){
        try {
            setBuyButtonView();
        } catch( Exception e ){
            if( AppConstent.IS_SHOW_ERROR_MSG ) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }



}
