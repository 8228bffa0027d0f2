/*
 * An activity that shows one premium in-app item as a grid of preview images, with a buy button
 * and a restore button. In onCreate it reads the item id from the launching intent, parses an
 * asset JSON with Gson to find the matching style, and then builds the views; the order matters
 * because initViews and the adapter's field initializer both read styleData. Purchases and
 * restores go through BillingEntireManager, whose listener sets an activity result, stores a
 * successful purchase in the local database and finishes. The shared AppConstent.CURRENT_ACTIVITY
 * value is set to 5 on create and to 4 on every exit path, and onResume and onStop check it before
 * starting or stopping the media player.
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

public class StoreMorePremiumActivity extends AppCompatActivity {

    /**
     * Set to true only by the back and exit-button paths; onStop stops the media player only while
     * this is false.
     */
    private boolean isBackPress = false;

    private TextView titleTextview;
    private RecyclerView storeItemRecyclerView;
    private GridLayoutManager itemGridLayoutManager = null;

    private PremiumItemListAdapter premiumListAdapter;

    private BillingEntireManager billingEntireManager;
    private Button buyButton;

    AssetManager assetManager = null;

    StyleInappJsonData.StyleData styleData;
    /**
     * Starts as the OZ id and is replaced in onCreate by the intent extra whenever an intent is
     * present.
     */
    String INAPP_ID = InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            billingEntireManager = new BillingEntireManager(getApplicationContext());
            // Registered before the views are built, so purchase and restore outcomes from the
            // billing manager reach the inner listener below.
            billingEntireManager.setPurchaseResultListener(new OnPurchaseResultListener());

            // Marks this screen as current; onResume and onStop compare against 5.
            AppConstent.CURRENT_ACTIVITY = 5;

            setContentView(R.layout.activity_store_premium_more);

            assetManager = getApplication().getAssets();

            Intent intent = getIntent();
            if (intent != null)
            {
                INAPP_ID = intent.getStringExtra("INTENT_EXTRA_INAPP_ID");
            }

            // Must run before initViews, because initViews and PremiumItemListAdapter read
            // styleData.
            requestStyleInfo();
            initViews();
        }catch (Exception e)
        {
            // Setup failures are only logged, and only when IS_SHOW_ERROR_MSG is on; the activity
            // itself stays open.
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The click sound plays only when a sound manager exists and sound effects are turned on;
        // every click handler here repeats this check.
        if(AppConstent.soundEffectManager!= null)
        {
            if(AppConstent.isOnSoundEffect)
                AppConstent.soundEffectManager.play(0);
        }
        isBackPress = true;
        // Puts the shared screen value back to 4 before finishing, as every exit path in this
        // class does.
        AppConstent.CURRENT_ACTIVITY = 4;
        finish();
    }

    public void OnClickRestorePurchase(View v)
    {
        if(AppConstent.soundEffectManager!= null)
        {
            if(AppConstent.isOnSoundEffect)
                AppConstent.soundEffectManager.play(0);
        }

        // onRestorePurchase in the listener below handles the outcome.
        billingEntireManager.getPurchaseHistoryList();
    }

    /**
     * Loads json/shinvatar_inapp_list.json from assets and keeps the first style whose style_id
     * equals the item name for INAPP_ID; if the file can't be parsed or has no data block, it
     * finishes the activity.
     */
    private void requestStyleInfo()
    {
        try
        {
            StyleInappJsonData styleInappJsonData = null;
            // Try-with-resources closes the reader and stream even if Gson throws; a parse failure
            // leaves styleInappJsonData null, which the check below turns into an exit.
            try (InputStream stringStream = getApplication().getAssets().open("json/shinvatar_inapp_list.json");
                 InputStreamReader reader = new InputStreamReader(stringStream)) {
                Gson gson = new Gson();
                styleInappJsonData = gson.fromJson(reader, StyleInappJsonData.class);
            } catch (Exception e) {
                if (AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                }
            }

            if (styleInappJsonData == null)
            {
                AppConstent.CURRENT_ACTIVITY = 4;
                finish();
                return;
            }

            StyleInappJsonData.Data data = styleInappJsonData.getData();

            if (data == null) {
                AppConstent.CURRENT_ACTIVITY = 4;
                finish();
                return;
            }

            StyleInappJsonData.StyleData[] styleDataArray = data.getList();

            for (int i = 0; i < styleDataArray.length; i++)
            {
                // For example, when INAPP_ID is the OZ id, getInAppItemName maps it to a name that
                // is compared with each style_id; the break keeps the first match, and if none
                // matches styleData stays unset.
                if(styleDataArray[i].getStyle_id().equals(InAppConstent.getInAppItemName(INAPP_ID)))
                {
                    styleData = styleDataArray[i];
                    for(int j=0;j<styleData.getStyle_inapp_list().length;j++)
                    {
                        styleData.getStyle_inapp_list();
                    }
                    break;
                }
            }
        }catch (Exception e)
        {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }


    /**
     * Buys INAPP_ID with this activity as host; onPurchaseResult in the listener receives the
     * outcome.
     */
    public void OnClickItemBuy(View v)
    {
        if(AppConstent.soundEffectManager!= null)
        {
            if(AppConstent.isOnSoundEffect)
                AppConstent.soundEffectManager.play(0);
        }

        billingEntireManager.purchase(INAPP_ID, StoreMorePremiumActivity.this);
    }

    /**
     * Same exit steps as onBackPressed: sound, isBackPress, shared value 4, finish.
     */
    public void OnClickStoreExit(View v)
    {
        if(AppConstent.soundEffectManager!= null) {
            if(AppConstent.isOnSoundEffect)
                AppConstent.soundEffectManager.play(0);
        }

        isBackPress = true;
        AppConstent.CURRENT_ACTIVITY = 4;
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Music restarts on resume only while this screen is still marked current; once an exit
        // path has set 4, it is left alone.
        if(AppConstent.CURRENT_ACTIVITY == 5)
        {
            AppConstent.startMediaPlayer(StoreMorePremiumActivity.this);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Music stops only when the screen is left some other way than back or exit while it is
        // still current, for example when the app goes to the background; CustomIndicator.showStop
        // runs on every stop.
        if(AppConstent.CURRENT_ACTIVITY == 5)
        {
            if(!isBackPress)
            {
                AppConstent.stopMediaPlayer(this);
            }
        }

        CustomIndicator.showStop();
    }

    /**
     * Sets the buy button's price and state for INAPP_ID, picks the title from styleData, and
     * attaches a three-column grid adapter; any exception is only logged.
     */
    public void initViews()
    {
        try {
            buyButton = findViewById(R.id.activity_item_buy_button);
            // Only the OZ and BUKE ids set up the button; any other id leaves the layout's default
            // text and background.
            if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID)) {
                String itemPrice = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID);
                buyButton.setText(itemPrice);

                // An item that is already paid gets the "after" background, a struck-through price
                // and a disabled button, so it can't be bought again from here.
                if (InAppConstent.isPaidInAppItem(INAPP_ID)) {
                    buyButton.setBackgroundResource(R.drawable.btn_buy_after);
                    buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    buyButton.setEnabled(false);
                } else {
                    buyButton.setBackgroundResource(R.drawable.btn_buy_before);
                }
            } else if (INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID)) {
                String itemPrice = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID);
                buyButton.setText(itemPrice);

                if (InAppConstent.isPaidInAppItem(INAPP_ID)) {
                    buyButton.setBackgroundResource(R.drawable.btn_buy_after);
                    buyButton.setPaintFlags(buyButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    buyButton.setEnabled(false);
                } else {
                    buyButton.setBackgroundResource(R.drawable.btn_buy_before);
                }
            }

            titleTextview = findViewById(R.id.activity_store_more_title_textview);
            // The title follows styleData's id rather than INAPP_ID; a style id that matches
            // neither item keeps the layout's title.
            if (styleData.getStyle_id().equals(InAppConstent.getInAppItemName(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID))) {
                titleTextview.setText(R.string.inapp_oz_item_name);
            } else if (styleData.getStyle_id().equals(InAppConstent.getInAppItemName(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID))) {
                titleTextview.setText(R.string.inapp_buke_item_name);
            }

            storeItemRecyclerView = findViewById(R.id.activity_store_item_recyclerview);

            // Three cells per row; for example, seven list entries give rows of 3, 3 and 1.
            itemGridLayoutManager = new GridLayoutManager(this, 3);
            storeItemRecyclerView.setLayoutManager(itemGridLayoutManager);
            storeItemRecyclerView.setItemAnimator(new DefaultItemAnimator());

            premiumListAdapter = new PremiumItemListAdapter();
            storeItemRecyclerView.setAdapter(premiumListAdapter);
        }catch (Exception e)
        {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    /**
     * Shows one cell per entry of the style's in-app list and tracks which cell is selected; a tap
     * moves the highlight and opens a popup with that entry's full image.
     */
    class PremiumItemListAdapter extends RecyclerView.Adapter {

        private ImageView thumbImageView;

        private int lastPosition = -1;
        /**
         * Starts at 0, so the first cell is highlighted before any tap; oldSelectedItem keeps the
         * previous value so it can be restored when a tap has no position.
         */
        private int selectedItem = 0;
        private int oldSelectedItem = -1;
        private int viewCount = 0;

        /**
         * Evaluated when initViews constructs the adapter, so styleData must already be set by
         * requestStyleInfo.
         */
        private String[] inAppList = styleData.getStyle_inapp_list();

        public PremiumItemListAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_store_more_category_item, parent, false);
            viewCount++;
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            try {
                // Highlight comes from selectedItem at bind time, so calling notifyItemChanged on
                // the old and new positions is enough to move it.
                holder.itemView.setSelected(selectedItem == position);

                // 카테고리 썸네일 이미지
                thumbImageView = holder.itemView.findViewById(R.id.recyclerview_store_category_item_thumbnail_imageview);

                String itemName = inAppList[position];
                String imageName;

                // An entry named "abc" loads shinvatar/abc_ads_thumb.png; a missing file gives a
                // null bitmap, which leaves the cell without an image.
                imageName = itemName + "_ads_thumb.png";

                thumbImageView.setImageBitmap(getAssetsBitmap("shinvatar", imageName));

                holder.itemView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(AppConstent.soundEffectManager!= null) {
                                    if(AppConstent.isOnSoundEffect)
                                        AppConstent.soundEffectManager.play(0);
                                }

                                // Rebinds the previously highlighted cell before selectedItem
                                // changes so it loses its highlight; the second notifyItemChanged
                                // below highlights the new cell.
                                notifyItemChanged(selectedItem);

                                oldSelectedItem = selectedItem;
                                // Reads the holder's current adapter position rather than the
                                // captured position, which may be stale after the holder is
                                // reused. It is -1 if the view is detached or animating; that tap
                                // keeps the old selection and opens nothing.
                                selectedItem = getOuterActivity().storeItemRecyclerView.getChildAdapterPosition(holder.itemView);
                                if (selectedItem == RecyclerView.NO_POSITION) {
                                    selectedItem = oldSelectedItem;
                                    return;
                                }
                                notifyItemChanged(selectedItem);

                                // The popup uses the full image, without the "_thumb" part: "abc"
                                // becomes "abc_ads.png" in the same asset folder.
                                String fileName = inAppList[selectedItem] + "_ads.png";

                                Bitmap imageBitmap = getAssetsBitmap("shinvatar", fileName);
                                // The bitmap is passed as returned, even when getAssetsBitmap gave
                                // null.
                                PopupManager.showInappItemPopup(StoreMorePremiumActivity.this, imageBitmap);
                            }
                        });
            }catch (Exception e)
            {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                }
            }
        }

        @Override
        public int getItemCount() {
            return inAppList.length;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Lets the click listener reach the activity's RecyclerView to look up the tapped cell's
         * current position.
         */
        final StoreMorePremiumActivity getOuterActivity() {
            return StoreMorePremiumActivity.this;
        }
    }

    /**
     * Decodes "parentFolder/fileName" from assets. Returns null when the file is missing or cannot
     * be decoded; callers pass that on to the image view or popup.
     */
    public Bitmap getAssetsBitmap(String parentFolder, String fileName)
    {
        Bitmap bitmap = null;

        String path;
        InputStream is = null;

        // For example, ("shinvatar", "abc_ads.png") opens the asset path "shinvatar/abc_ads.png".
        path = parentFolder + "/" + fileName;

        try {
            is = assetManager.open(path);
            // decodeStream returns null for data it can't decode; a missing file throws instead,
            // which the catch logs, and null is returned.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e)
        {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }

        return bitmap;
    }

    /**
     * Turns billing outcomes into either an activity result plus finish, or a one-button popup
     * that keeps the screen open.
     */
    private class OnPurchaseResultListener implements BillingEntireManager.PurchaseResultListener {
        @Override
        public void onPurchaseResult(int purchaseResult)
        {
            // Any value other than the success constant, whether a cancel or an error, shows the
            // same cancel message.
            if(purchaseResult == InAppConstent.PURCHASE_RESULT_VALUE_SUCCESS)
            {
                Intent intent = new Intent();

                // The result code tells the caller which item was bought; for an id other than OZ
                // or BUKE no result is set, but the history row is still saved and the activity
                // still finishes.
                if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID)) {
                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_OZ_SUCCESS, intent);
                }

                if(INAPP_ID.equals(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID)) {
                    setResult(AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_BUKE_SUCCESS, intent);
                }

                AppConstent.CURRENT_ACTIVITY = 4;

                // For 로컬 히스토리 저장
                StorePurchaseHistoryData purchaseHistoryData = new StorePurchaseHistoryData();
                // The row copies whatever the shared CURRENT_PURCHASE_HISTORY_* values hold when
                // this callback runs.
                purchaseHistoryData.setPurchase_date(InAppConstent.CURRENT_PURCHASE_HISTORY_DATE);
                purchaseHistoryData.setPurchase_title(InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE);
                purchaseHistoryData.setPurchase_price(InAppConstent.CURRENT_PURCHASE_HISTORY_PRICE);
                purchaseHistoryData.setPurchase_invoice(InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE);

                // The purchase is written to the local history table before finish, so it is saved
                // even though the activity closes right after.
                Database.getInstance(StoreMorePremiumActivity.this.getApplicationContext()).insertStorePurchaseHistory(purchaseHistoryData);

                finish();
            } else
            {
                PopupManager.showOneButtonPopup(
                        StoreMorePremiumActivity.this,
                        getString(R.string.inapp_purchase_cancel),
                        "OK");
            }
        }

        @Override
        public void onRestorePurchase(boolean result)
        {
            if(result)
            {
                Intent intent = new Intent();
                // A successful restore reports one restore result code no matter which item this
                // screen shows.
                setResult(AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS, intent);

                AppConstent.CURRENT_ACTIVITY = 4;
                finish();
            } else
            {
                // When nothing is restored, the screen stays open and shows the "nothing to
                // restore" message.
                PopupManager.showOneButtonPopup(
                        StoreMorePremiumActivity.this,
                        getString(R.string.inapp_purchaes_restore_none),
                        "OK");
            }
        }
    }
}
