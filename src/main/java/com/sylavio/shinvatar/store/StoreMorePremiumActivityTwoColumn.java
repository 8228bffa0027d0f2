/*
 * Shows one premium in-app item as a two-column grid of preview images with a buy button, and
 * handles that item's purchase and restore results. onCreate builds the billing manager, takes the
 * item id from the launching intent, and loads the style list from an assets JSON file to find the
 * entry for that item. It then builds the views. requestStyleInfo must run before initViews,
 * because the title and the adapter both read styleData. Billing outcomes arrive in
 * OnPurchaseResultListener, which sets an activity result, records the purchase and finishes. The
 * shared AppConstent.CURRENT_ACTIVITY flag is 5 while this screen is active and 4 once it is left,
 * and onResume and onStop check it to decide whether to start or stop the media player.
 */
package com.sylavio.shinvatar.store;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.data.StyleInappJsonData;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.StorePurchaseHistoryData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.BillingEntireManager;
import com.sylavio.shinvatar.util.CustomIndicator;

import java.io.InputStream;
import java.io.InputStreamReader;

public class StoreMorePremiumActivityTwoColumn extends AppCompatActivity {

	// set when the user leaves via back or exit, so the media player keeps playing
	private boolean isBackPress = false;

	/**
	 * Entry from the JSON style list whose style_id equals the item name of INAPP_ID. It stays
	 * null if no entry matches, and both the title lookup and the adapter constructor read it.
	 */
	StyleInappJsonData.StyleData styleData;

	private RecyclerView storeItemRecyclerView;
	private GridLayoutManager itemGridLayoutManager = null;
	private PremiumItemListAdapter premiumListAdapter = null;
	private Button buyButton;

	AssetManager assetManager = null;
	
	private TextView titleTextview;
	
	// inapp purchase
	private BillingEntireManager billingEntireManager;
	/**
	 * Default item id, which onCreate replaces with the intent extra whenever an intent is
	 * present.
	 */
	String INAPP_ID = InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID;

	/**************************************************************
	 *
	 * LIFE CYCLE : Default
	 * 
	 *************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {

			// init billing manager
			billingEntireManager = new BillingEntireManager(getApplicationContext());
			// The listener is attached before any purchase or restore call, so that their results
			// come back to this activity.
			billingEntireManager.setPurchaseResultListener(new OnPurchaseResultListener());

			// set current activity
			AppConstent.CURRENT_ACTIVITY = 5;

			setContentView(R.layout.activity_store_premium_more);
			
			assetManager = getApplication().getAssets();
			
			// read the in-app item id from the intent
			Intent intent = getIntent();
			if(intent != null){
				// The extra overwrites the default even when the default and the extra differ, so
				// the caller decides which item this screen sells.
				INAPP_ID = intent.getStringExtra("INTENT_EXTRA_INAPP_ID");
			}
			
			//get current style json data
			requestStyleInfo();

			//init component of activity
			initViews();
			
		} catch (Exception e) {
			// Failures are only logged, and only when IS_SHOW_ERROR_MSG is set, so the activity
			// stays open with whatever views were already built.
			if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}

	@Override
	public void onBackPressed() {
		if(AppConstent.soundEffectManager != null) {
			if(AppConstent.isOnSoundEffect) {
				// Plays sound effect 0, but only when a sound manager exists and sound effects are
				// switched on.
				AppConstent.soundEffectManager.play(0);
			}
		}
		// Setting this flag makes onStop leave the media player running while this screen closes.
		isBackPress = true;
		
		// set current activity
		AppConstent.CURRENT_ACTIVITY = 4;
		
		finish();
	}
	
	// on click event method
	public void OnClickRestorePurchase(View v) {
		if(AppConstent.soundEffectManager != null) {
			if(AppConstent.isOnSoundEffect) {
				AppConstent.soundEffectManager.play(0);
			}
		}
		
		// restore purchase
		billingEntireManager.getPurchaseHistoryList();
	}
	
	/*
	/////////////////////////////////////
	// InApp Billing payment result interface
	/////////////////////////////////////
	*/
	private class OnPurchaseResultListener implements BillingEntireManager.PurchaseResultListener{
		@Override
		public void onPurchaseResult(int resultType) {
			// Any result other than success, including a cancel, shows a one-button popup and
			// keeps the activity open.
			if(resultType == InAppConstent.PURCHASE_RESULT_VALUE_SUCCESS){

				Intent intent = new Intent();

				//setting result into main activity
				if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID)){
					setResult(AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI_SUCCESS, intent);
				} else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID)){
					setResult(AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_KANGLIM_SUCCESS, intent);
				} else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID)){
					setResult(AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI2_SUCCESS, intent);
				} else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID)){
					setResult(AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS, intent);
				}
				// set current activity
				AppConstent.CURRENT_ACTIVITY = 4;

				// 최근 구입한 내역을 데이터베이스에 저장한다
				StorePurchaseHistoryData purchaseHistoryData = new StorePurchaseHistoryData();
				
				// Copies whatever the static current-purchase fields in InAppConstent hold when
				// this callback runs.
				purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
				purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
				purchaseHistoryData.setPurchase_price(InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE);
				purchaseHistoryData.setPurchase_invoice(InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE);
				
				// insert purchase history
				Database.getInstance(getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);
				
				// Finishes only after the history row is inserted, so the caller returns with the
				// record already stored.
				finish();
			}else{
				// purchase fail popup
				PopupManager.showOneButtonPopup(StoreMorePremiumActivityTwoColumn.this, getString(R.string.inapp_purchase_cancel), "OK");
			}
		}

		@Override
		public void onRestorePurchase(boolean isRestore) {
			// if get success restore
			if(isRestore){
				Intent intent = new Intent();
				
				// A successful restore uses one shared result code, whichever item this screen
				// shows.
				setResult(AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS, intent);
				
				// set current activity
				AppConstent.CURRENT_ACTIVITY = 4;
				finish();
			}else{
				PopupManager.showOneButtonPopup(StoreMorePremiumActivityTwoColumn.this, getString(R.string.inapp_purchaes_restore_none), "OK");
			}
		}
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
		// The player starts only while this screen is marked current. After any exit path or a
		// successful purchase the flag is 4, so no restart happens.
		if(AppConstent.CURRENT_ACTIVITY == 5){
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
		// Stops the music only when the app leaves this screen without an exit, for example when
		// it goes to the background. After back or exit, isBackPress keeps the music playing into
		// the next screen.
		if(AppConstent.CURRENT_ACTIVITY == 5 && !isBackPress){
			AppConstent.stopMediaPlayer(this);
		}
		// The progress indicator is stopped on every onStop, whatever the exit path.
		CustomIndicator.showStop();
	}
	
	/**************************************************************
	 *
	 * General Methods
	 * 
	 *************************************************************/
	
	public void initViews(){
		try{
			buyButton = findViewById(R.id.activity_item_buy_button);
			
			String buyButtonText;
			// The four branches differ only in the id. Each shows the item's price text, and if
			// the item is already paid it swaps to the after-purchase background, strikes through
			// the price and disables the button. For example, a paid HARI item shows its
			// struck-through price on a button that cannot be tapped again.
			if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID)){
				buyButtonText = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID);
				buyButton.setText(buyButtonText);
				
				if((InAppConstent.isPaidInAppItem(INAPP_ID))){
					buyButton.setBackgroundResource(R.drawable.btn_buy_after);
					//Strike through the price
					buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					//Disable Interacting
					buyButton.setEnabled(false);
				}else{
					buyButton.setBackgroundResource(R.drawable.btn_buy_before);
				}
				
			}else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID)){
				buyButtonText = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID);
				buyButton.setText(buyButtonText);
				
				if((InAppConstent.isPaidInAppItem(INAPP_ID))){
					buyButton.setBackgroundResource(R.drawable.btn_buy_after);
					//Strike through the price
					buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					//Disable Interacting
					buyButton.setEnabled(false);
				}else{
					buyButton.setBackgroundResource(R.drawable.btn_buy_before);
				}
				
			}else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID)){
				buyButtonText = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID);
				buyButton.setText(buyButtonText);
				
				if((InAppConstent.isPaidInAppItem(INAPP_ID))){
					buyButton.setBackgroundResource(R.drawable.btn_buy_after);
					//Strike through the price
					buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					//Disable Interacting
					buyButton.setEnabled(false);
				}else{
					buyButton.setBackgroundResource(R.drawable.btn_buy_before);
				}
				
			}else if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID)){
				buyButtonText = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID);
				buyButton.setText(buyButtonText);
				
				if((InAppConstent.isPaidInAppItem(INAPP_ID))){
					buyButton.setBackgroundResource(R.drawable.btn_buy_after);
					//Strike through the price
					buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					//Disable Interacting
					buyButton.setEnabled(false);
				}else{
					buyButton.setBackgroundResource(R.drawable.btn_buy_before);
				}
			}
			
			// Picks the title by comparing the style's id with the item name of each of the four
			// ids. If none match, the layout's default text remains.
			titleTextview = findViewById(R.id.activity_store_more_title_textview);
			// 스타일에 맞는 코스튬 제목
			if (styleData.getStyle_id().equals(InAppConstent.getInAppItemName(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID))) {
				titleTextview.setText(R.string.inapp_hari_item_name);
			}
			else if (styleData.getStyle_id().equals(InAppConstent.getInAppItemName(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID))) {
				titleTextview.setText(R.string.inapp_hari2_item_name);
			}
			else if (styleData.getStyle_id().equals(InAppConstent.getInAppItemName(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID))) {
				titleTextview.setText(R.string.inapp_kanglim_item_name);
			}
			else if (styleData.getStyle_id().equals(InAppConstent.getInAppItemName(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID))){
				titleTextview.setText(R.string.inapp_wintercoat_item_name);
			}

			storeItemRecyclerView = findViewById(R.id.activity_store_item_recyclerview);

			// A span count of 2 gives the two-column grid.
			itemGridLayoutManager = new GridLayoutManager(this, 2);
			storeItemRecyclerView.setLayoutManager(itemGridLayoutManager);
			storeItemRecyclerView.setItemAnimator(new DefaultItemAnimator());

			//Adapter
			premiumListAdapter = new PremiumItemListAdapter();

			storeItemRecyclerView.setAdapter(premiumListAdapter);
			
		}catch(Exception e) {
			if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			
		}
	}

	/**
	 * Joins the folder and file name with a slash, so ("shinvatar", "x_ads.png") opens
	 * "shinvatar/x_ads.png". It returns null when opening or decoding fails.
	 */
	public Bitmap getAssetsBitmap(String subDir, String fileName) {
		String path = subDir + "/" + fileName;
		Bitmap bitmap = null;
		try {
			InputStream is = assetManager.open(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
		return bitmap;
	}
	
	/**************************************************************
	 *
	 * Controll Methods
	 * 
	 *************************************************************/
 	
 	// Request shinvatar style information
 	private void requestStyleInfo() {
		try{
	    	StyleInappJsonData sinvatarData = null;
			
			// read the in-app style list from assets
			try (InputStream is = getApplication().getAssets().open("json/shinvatar_inapp_list.json");
				 InputStreamReader isr = new InputStreamReader(is)) {
				
				Gson gson = new Gson();
				sinvatarData = gson.fromJson(isr, StyleInappJsonData.class);
			} catch (Exception e) {
				if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
			
			// Without parsed JSON there is nothing to show, so the screen closes at once and marks
			// the flag as left.
			if(sinvatarData == null){
				// main
				AppConstent.CURRENT_ACTIVITY = 4;
				finish();
				return;
			}
			
			//get data
			StyleInappJsonData.Data data = sinvatarData.getData();
			
			// not having style
			if(data == null){
				//main
				AppConstent.CURRENT_ACTIVITY = 4;
				finish();
				return;
			}
			StyleInappJsonData.StyleData[] styleArray = data.getList();
			
			// Linear search in which the first entry whose style_id equals the item name wins. If
			// none matches, styleData stays null.
			for(int i=0 ; i < styleArray.length ; i++){
				if(styleArray[i].getStyle_id().equals(InAppConstent.getInAppItemName(INAPP_ID))){
					styleData = styleArray[i];
					break;
				}
			}

		}catch(Exception e){
			if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
		
 	}
	
	// on click event method
	public void OnClickItemBuy(View v) {
		/////////////////////////////////
		// play sound
		/////////////////////////////////

		if(AppConstent.soundEffectManager != null) {
			if(AppConstent.isOnSoundEffect) {
				AppConstent.soundEffectManager.play(0);
			}
		}
		
		// buy item
		billingEntireManager.purchase(INAPP_ID, this);
	}
	
	public void OnClickStoreExit(View v) {
		if(AppConstent.soundEffectManager != null) {
			if(AppConstent.isOnSoundEffect) {
				AppConstent.soundEffectManager.play(0);
			}
		}
		
		// Same exit sequence as onBackPressed, so the music keeps playing.
		isBackPress = true;
		
		// set current activity
		AppConstent.CURRENT_ACTIVITY = 4;
		
		finish();
	}

	/*
	/////////////////////////////////////
	// RecyclerView 'List' Class
	/////////////////////////////////////
	*/
	class PremiumItemListAdapter extends RecyclerView.Adapter{
		private int lastPosition = -1;
		/**
		 * Position 0 starts selected, and onBindViewHolder marks only the cell whose position
		 * equals this value.
		 */
		private int selectedItem = 0;
		private int oldSelectedItem = -1;
		private int viewCount = 0;
		private String[] inAppList;
		private ImageView thumbImageView;
		
		public PremiumItemListAdapter(){
			// The name list is captured once, so styleData must already be set when the adapter is
			// constructed in initViews.
			inAppList = styleData.getStyle_inapp_list();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.
					from(parent.getContext()).
					inflate(R.layout.recyclerview_store_more_category_item_two_column, parent, false);
			// Counts created holders, which RecyclerView recycles, not bound rows.
			viewCount++;

			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			try {

				//Focus
				holder.itemView.setSelected(selectedItem == position);
				// The holder stores no view references, so each bind looks up the thumbnail by id.
				thumbImageView = holder.itemView.findViewById(R.id.recyclerview_store_category_item_thumbnail_imageview);
				
				// An entry "abc" becomes "abc_ads.png", which is loaded from the assets
				// "shinvatar" folder.
				String adsBitmapName = inAppList[position] + "_ads" + ".png";
				
				// Each bind decodes the image again from assets. A missing file passes null and
				// leaves the cell without an image.
				thumbImageView.setImageBitmap(getAssetsBitmap("shinvatar", adsBitmapName));
				
			} catch (Exception e){
				if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}

		@Override
		public int getItemCount() {
			// One cell for each name in the style's in-app list.
			return inAppList.length;
		}

		/**
		 * A plain holder with no fields, so onBindViewHolder works directly on itemView.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {

			public ViewHolder(View view) {
				super(view);
			}
		}
	}
}
