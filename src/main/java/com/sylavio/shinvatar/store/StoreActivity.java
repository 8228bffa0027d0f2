/*
 * Runs the store screen, which has two tabs. The first tab is a scroll view of fixed products,
 * each with a price and a detail button. The second is a list of premium items, and a
 * purchase-history overlay is filled from the database. Detail screens are opened for a result,
 * and any listed success code is passed to the caller before this screen closes. A rewarded video
 * flow adds one to a stored point balance and to a per-day count when the user earns the reward.
 * Screens share the static ad, the AppConstent.CURRENT_ACTIVITY marker that gates music start and
 * stop, and a CustomIndicator that callers start and ad callbacks or onStop stop.
 */
package com.sylavio.shinvatar.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adxcorp.ads.common.ADXGdprManager;
import com.adxcorp.gdpr.ADXGDPR;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.StorePurchaseHistoryData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.CustomIndicator;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One store visit: views, tab state and reward flags live per instance, while the loaded ad and
 * request fields are static and outlive it.
 */
public class StoreActivity extends AppCompatActivity {
    /**
     * Set just before finishing through back or exit, so onStop does not stop the music player
     * while leaving.
     */
    private boolean isBackPress = false;

    private RecyclerView storeRecyclerView;
    private PremiumListAdapter premiumListAdapter;

    /**
     * Both grids are built in initViews with span count 1, so each list lays out as a single
     * column.
     */
    private GridLayoutManager itemGridLayoutManager = null;
    private GridLayoutManager storePurchaseHistoryGridLayoutManager = null;
    private RecyclerView storePurchaseHistoryRecycleview;
    private StorePurchaseListAdapter storePurchaseListAdapter;

    private LinearLayout storePurchaseHistory;
    private TextView storePurchaseHistoryNoneTextview;

    AssetManager assetManager = null;

    private ImageView storeTab1;
    private ImageView storeTab2;
    private ImageView storeTabBG;
    /**
     * True while the first tab's scroll view is shown. Each tab listener acts only when its tab is
     * not already shown, so a repeated tap neither redraws nor plays a sound.
     */
    private boolean isTab1 = true;
    private ScrollView storeScrollView;

    private TextView storeHangerPointTextView;
    private ImageView hangerMainImageView;
    private AnimationDrawable hangerAnimationDrawable;

    /**
     * Today's count of granted rewards. setStoreHangerPoint reloads it and setStoreHangerAdsDone
     * raises and saves it; it reads 0 on a new day because the preference key includes the date.
     */
    private int todayGetHangerAdsNumber = 0;

    private Button adHanger50Detail;
    private TextView adHanger50Price;
    private Button adHanger20Detail;
    private TextView adHanger20Price;
    private Button adHangerJuneDetail;
    private TextView adHangerJunePrice;
    private Button adHangerJulyDetail;
    private TextView adHangerJulyPrice;
    private Button adHangerAugustDetail;
    private TextView adHangerAugustPrice;
    private Button adHangerOctDetail;
    private TextView adHangerOctPrice;

    /**
     * Set by the reward listener in showAd while the ad plays. The dismissal callback reads it to
     * decide whether to grant a point and then clears it, so each showing grants at most one
     * point.
     */
    private boolean isGetRewared = false;
    private boolean isTwiceRewardFail = false;
    private int rewardFailCount = 0;

    /**
     * Static, so the loaded ad outlives one instance of this screen. onDestroy and the show
     * callback set it to null, and a load that ends after its screen is destroyed is dropped.
     */
    public static RewardedAd mRewardedVideoAd;
    /**
     * loadRewardedVideoAd builds a local request with the same name, so the load does not fill
     * this field.
     */
    public static AdRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Marks this screen as current with the value 4. onResume, onStop and the ad tap
            // compare against 4 before touching the music, and the exit paths restore the parent's
            // value.
            AppConstent.CURRENT_ACTIVITY = 4;
            setContentView(R.layout.activity_store);
            // Kept for getAssetsBitmap, which the premium list calls each time it binds a row.
            assetManager = getApplication().getAssets();
            // If anything in this block throws, the rest is skipped and the exception is only
            // logged, and only when IS_SHOW_ERROR_MSG is set.
            initViews();

            // In test builds, both ad SDKs get test-device settings before the first load below,
            // so that load already uses them.
            if(AppConstent.IS_TEST_VERSION) {
                AdSettings.addTestDevice(AppConstent.FB_TEST_ADS_ID);
                RequestConfiguration.Builder builders = new
                        RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("8CF5854DEEFFE83120C428D52602CC62"));
                MobileAds.setRequestConfiguration(builders.build());
            }

            // Loading starts at once. A tap shows an ad only if some load has finished by then.
            setAdsReward();
        }catch (Exception e){
            if(AppConstent.IS_SHOW_ERROR_MSG == true){
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    /**
     * Public entry that only starts a rewarded-ad load.
     */
    public void setAdsReward() {
        loadRewardedVideoAd();
    }

    /**
     * Loads one rewarded ad and, on success, stores it in the static field with callbacks that run
     * the grant flow. It is called from onCreate, after each dismissal and when a tap finds no ad,
     * and each successful load replaces the stored ad.
     */
    private void loadRewardedVideoAd() {

        Bundle extras = new Bundle();
        // The saved consent result is used as an index into the consent-state values, and only the
        // denied state changes the request.
        int gdprResult = ADXGdprManager.getResultGDPR(this);

        if(ADXGDPR.ADXConsentState.ADXConsentStateDenied == ADXGDPR.ADXConsentState.values()[gdprResult]){
            // When consent was denied, asks the AdMob adapter for non-personalized ads. Otherwise
            // the extras bundle goes out empty.
            extras.putString("npa", "1");
        }

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

            // The ad unit id comes from string resources. The callbacks arrive later, possibly
            // after this screen is gone, which onAdLoaded checks first.
            RewardedAd.load(this, getString(R.string.reward_ad_unit_id),
                    request, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedVideoAd) {
                            // The callbacks below read this screen's reward flag, which a later
                            // store never sets, so a screen already destroyed keeps no ad.
                            if (isDestroyed()) return;
                            // Replaces any ad stored by an earlier load.
                            mRewardedVideoAd = rewardedVideoAd;

                            // Callbacks are attached as soon as the ad arrives, so every later
                            // show in showAd goes through them.
                            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // The ad stays stored, so a later tap tries to show the same
                                    // ad again. Only the indicator is cleared.
                                    CustomIndicator.showStop();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // A rewarded ad is shown once, so the stored copy is dropped
                                    // as soon as it appears. A tap after this finds null and
                                    // starts a new load.
                                    mRewardedVideoAd = null;
                                    CustomIndicator.showStop();
                                }

                                // Called when ad is dismissed.
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Runs the grant step 100 ms later on the looper of the thread
                                    // that creates this Handler.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Grants only if the reward listener fired during this
                                            // showing. It adds one point and one daily view, shows
                                            // the result popup and sends an analytics event.
                                            if(isGetRewared == true){
                                                setStoreHangerAdsDone();
                                                String showMsg = getString(R.string.dialog_message_store_one_hanger_ads_result_text);
                                                // The popup's button handler is
                                                // GetHangerDoneActivity, which replays the hanger
                                                // animation.
                                                PopupManager.showInAppHangerBuyDoneButtonPopup(StoreActivity.this, showMsg,
                                                        AppConstent.DIALOG_HANGER_IMAGE_TYPE_TODAY_REWARD, new GetHangerDoneActivity());

                                                // The analytics event is tagged with the language
                                                // code of the current configuration's locale.
                                                String languageCode = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
                                                AppConstent.sendFirebaseAnalytics(getApplicationContext(), languageCode, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_HANGER_INAPP_ADS_VIEW);
                                            }

                                            // Whether or not a reward was earned, a new ad is
                                            // loaded and the flags are reset, ready for the next
                                            // tap.
                                            loadRewardedVideoAd();
                                            isGetRewared = false;
                                            CustomIndicator.showStop();
                                            isTwiceRewardFail = false;
                                            rewardFailCount = 0;
                                        }
                                    }, 100L);

                                }

                                // Called when an impression is recorded for an ad.
                                @Override
                                public void onAdImpression() {
                                    CustomIndicator.showStop();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves the stored ad as it was, so after a show or on
                            // the first load it stays null. The next tap then reloads and shows
                            // the failure popup.
                            try{
                                CustomIndicator.showStop();
                                isGetRewared = false;
                                isGetRewared = false;
                                isTwiceRewardFail = false;
                                rewardFailCount = 0;
                            }catch (Exception e){
                                if (AppConstent.IS_SHOW_ERROR_MSG == true) {
                                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                                }
                                CustomIndicator.showStop();
                            }
                        }
                    });

    }

    /**
     * Plays the stored ad if there is one; otherwise it only clears the indicator the caller
     * started. The reward listener only raises the flag, and the point is granted later in the
     * dismissal callback.
     */
    public void showAd(){

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(StoreActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    isGetRewared = true;
                }
            });
        } else {
            // The caller checks for null before calling, so this branch only clears the indicator
            // if the ad vanished between the check and this call.
            CustomIndicator.showStop();
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these success codes end the store. Any other result, including a cancel from a
        // detail screen, keeps the store open. The request code is not checked, and every launch
        // here uses 8192.
        if(resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_OZ_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_BUKE_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_50_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JUNE_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JULY_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_AUGUST_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_OCT_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI2_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS ||
                resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_KANGLIM_SUCCESS) {

            // The same code is handed back to the caller in an empty Intent, so the caller sees
            // which purchase succeeded.
            setResult(resultCode, new Intent());
            // Restored before finish, so onStop's check against 4 fails unless the parent also
            // uses 4, and the music is not stopped.
            AppConstent.CURRENT_ACTIVITY  = AppConstent.CURRENT_PARENT_ACTIVITY;
            finish();
        }
    }

    /**
     * Shows the purchase-history overlay. Its list was read when the adapter was built in
     * initViews, and this method does not reload it.
     */
    public void OnClickAppliedPurchaseInapp(View v) {

        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        storePurchaseHistory.setVisibility(View.VISIBLE);
    }

    public void OnClickAppliedPurchaseInappClose(View v) {

        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        storePurchaseHistory.setVisibility(View.INVISIBLE);
    }

    /**
     * Same steps as onBackPressed. No result is set, so the caller receives the platform's default
     * canceled result.
     */
    public void OnClickStoreExit(View v) {

        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        isBackPress = true;
        AppConstent.CURRENT_ACTIVITY  = AppConstent.CURRENT_PARENT_ACTIVITY;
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
    public void onDestroy() {
        super.onDestroy();
        // Later store instances start with no ad until their own onCreate load finishes.
        try{
            mRewardedVideoAd = null;
        }catch (Exception e){
            if(AppConstent.IS_SHOW_ERROR_MSG == true){
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts music only while the shared marker still holds this screen's value 4.
        if(AppConstent.CURRENT_ACTIVITY  == 4){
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

        // Stops music when the store is hidden without back or exit, for example by going to the
        // background or by a detail screen covering it, and only while the marker still reads 4.
        if(AppConstent.CURRENT_ACTIVITY  == 4 && isBackPress == false){
            AppConstent.stopMediaPlayer(this);
        }

        // The launchers and the ad tap show the indicator and leave it running while the next
        // screen appears, so it is cleared here.
        CustomIndicator.showStop();
    }
    
    @Override
    public void onBackPressed() {

        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        // Same steps as OnClickStoreExit. The flag and the restored marker both keep onStop from
        // stopping the music.
        isBackPress = true;
        AppConstent.CURRENT_ACTIVITY  = AppConstent.CURRENT_PARENT_ACTIVITY;
        finish();
    }

    /**
     * Confirm action of the reward prompt. With an ad ready it shows the indicator, pauses the
     * music and plays the ad. Without one it starts a load and tells the user the ad could not be
     * loaded, so a later tap may succeed.
     */
    private class OneHangerAdsActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try{
                if (mRewardedVideoAd != null) {
                    CustomIndicator.showStart(StoreActivity.this);

                    // The music is paused only while this screen is current by the marker, and
                    // onResume restarts it after the ad closes.
                    if(AppConstent.CURRENT_ACTIVITY  == 4){
                        AppConstent.stopMediaPlayer(StoreActivity.this);
                    }

                    showAd();
                } else {
                    loadRewardedVideoAd();
                    PopupManager.showOneButtonPopup(StoreActivity.this,
                            getString(R.string.dialog_style_load_ads_connect_fail),
                            getString(R.string.response_ok));
                }
            }catch (Exception e){
                if(AppConstent.IS_SHOW_ERROR_MSG == true){
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                }
            }
        }
    }

    /**
     * Button action of the grant popup: plays sound 4 and restarts the hanger animation. stop
     * comes first because start has no effect on an AnimationDrawable that is already running.
     */
    private class GetHangerDoneActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play(4);
            }

            hangerAnimationDrawable.stop();
            hangerAnimationDrawable.start();
        }
    }

    /**
     * Cancel action of the reward prompt, and its click does nothing here.
     */
    private class CancelOneHangerAdsActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * The 50 and 20 products open the ads detail screen, and the month products below open the
     * hanger detail screen. Each passes its own in-app id.
     */
    public void OnClickDetailHanger50(View v) {
        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        startAdsMoreActivity(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);
    }

    public void OnClickDetailHanger20(View v) {
        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        startAdsMoreActivity(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID);
    }

    public void OnClickDetailHangerJune(View v) {
        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        startAdsHangerMoreActivity(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID);
    }

    public void OnClickDetailHangerJuly(View v) {
        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        startAdsHangerMoreActivity(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);
    }

    public void OnClickDetailHangerAugust(View v) {
        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        startAdsHangerMoreActivity(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID);
    }

    public void OnClickDetailHangerOct(View v) {
        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        startAdsHangerMoreActivity(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID);
    }

    /**
     * Asks for confirmation first, and the rewarded ad plays only from the confirm action in
     * OneHangerAdsActivity.
     */
    public void OnClickDetailHanger1(View v) {
        if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            AppConstent.soundEffectManager.play(0);
        }

        String showMsg = getString(R.string.dialog_message_store_one_hanger_ads);
        String okString = getString(R.string.dialog_message_store_one_hanger_ads_ok);
        String cancelString = getString(R.string.response_cancel);
        PopupManager.showTwoButtonPopup(StoreActivity.this, showMsg, okString, cancelString,
                new OneHangerAdsActivity(), new CancelOneHangerAdsActivity());
    }

    /**
     * Finds views, wires the tab switch, fills the fixed product prices and builds both adapters.
     * The no-history text view must be found before StorePurchaseListAdapter is built, because its
     * constructor sets that view's visibility. The point text view is found just before
     * setStoreHangerPoint writes to it.
     */
    public void initViews(){

        try {
            storeTab1 = findViewById(R.id.activity_store_tab_1);
            storeTab2 = findViewById(R.id.activity_store_tab_2);
            storeTabBG = findViewById(R.id.activity_store_tab_bg);

            storeScrollView = findViewById(R.id.store_item_scrollview);
            storeRecyclerView = findViewById(R.id.activity_store_item_recyclerview);

            // The first tab starts shown, which matches the initial isTab1 value of true.
            storeScrollView.setVisibility(View.VISIBLE);
            storeRecyclerView.setVisibility(View.INVISIBLE);

            storeTab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if(isTab1 == false){
                            // The tab images are swapped so the tapped tab looks selected, and the
                            // matching content view is shown.
                            storeTab1.setBackgroundResource(R.drawable.store_tab_1_1);
                            storeTab2.setBackgroundResource(R.drawable.store_tab_1_2);
                            storeTabBG.setBackgroundResource(R.drawable.store_tab_bg_1);

                            storeScrollView.setVisibility(View.VISIBLE);
                            storeRecyclerView.setVisibility(View.INVISIBLE);

                            isTab1 = true;

                            if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                                AppConstent.soundEffectManager.play(0);
                            }
                        }
                    }catch (Exception e){

                    }
                }
            });

            storeTab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if(isTab1 == true){
                            storeTab1.setBackgroundResource(R.drawable.store_tab_2_2);
                            storeTab2.setBackgroundResource(R.drawable.store_tab_2_1);
                            storeTabBG.setBackgroundResource(R.drawable.store_tab_bg_2);

                            storeScrollView.setVisibility(View.INVISIBLE);
                            storeRecyclerView.setVisibility(View.VISIBLE);

                            isTab1 = false;

                            if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                                AppConstent.soundEffectManager.play(0);
                            }
                        }
                    }catch (Exception e){

                    }
                }
            });

            hangerMainImageView = findViewById(R.id.activity_store_hanger_btn);
            hangerMainImageView.setImageResource(R.drawable.btn_hanger_animation);
            // The cast needs the image's drawable to be an AnimationDrawable, and
            // GetHangerDoneActivity later restarts that animation.
            hangerAnimationDrawable = (AnimationDrawable) hangerMainImageView.getDrawable();

            storePurchaseHistory = findViewById(R.id.activity_store_purchase_history);
            storePurchaseHistoryNoneTextview = findViewById(R.id.activity_store_purchase_history_none_textview);

            adHanger50Detail = findViewById(R.id.recyclerview_store_ad_hanger_50_detail);
            adHanger50Price = findViewById(R.id.recyclerview_store_ad_hanger_50_price);
            // Prices come from InAppConstent and are shown as given, with no formatting or
            // fallback here.
            String item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);
            adHanger50Price.setText(item_price);

            adHanger20Detail = findViewById(R.id.recyclerview_store_ad_hanger_20_detail);
            adHanger20Price = findViewById(R.id.recyclerview_store_ad_hanger_20_price);
            item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID);
            adHanger20Price.setText(item_price);

            adHangerJuneDetail = findViewById(R.id.recyclerview_store_ad_hanger_june_detail);
            adHangerJunePrice = findViewById(R.id.recyclerview_store_ad_hanger_june_price);
            item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID);
            adHangerJunePrice.setText(item_price);

            adHangerJulyDetail = findViewById(R.id.recyclerview_store_ad_hanger_july_detail);
            adHangerJulyPrice = findViewById(R.id.recyclerview_store_ad_hanger_july_price);
            item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);
            adHangerJulyPrice.setText(item_price);

            adHangerAugustDetail = findViewById(R.id.recyclerview_store_ad_hanger_august_detail);
            adHangerAugustPrice = findViewById(R.id.recyclerview_store_ad_hanger_august_price);
            item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID);
            adHangerAugustPrice.setText(item_price);

            adHangerOctDetail = findViewById(R.id.recyclerview_store_ad_hanger_oct_detail);
            adHangerOctPrice = findViewById(R.id.recyclerview_store_ad_hanger_oct_price);
            item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID);
            adHangerOctPrice.setText(item_price);

            storePurchaseHistoryRecycleview = findViewById(R.id.activity_store_purchase_history_recycleview);
            // Span count 1 makes each of the two grids a single column.
            itemGridLayoutManager = new GridLayoutManager(this, 1);
            storePurchaseHistoryGridLayoutManager = new GridLayoutManager(this, 1);
            storePurchaseHistoryRecycleview.setLayoutManager(storePurchaseHistoryGridLayoutManager);
            storePurchaseHistoryRecycleview.setItemAnimator(new DefaultItemAnimator());
            // The constructor reads the purchase history from the database right away and sets the
            // no-history text.
            storePurchaseListAdapter = new StorePurchaseListAdapter();
            storePurchaseHistoryRecycleview.setAdapter(storePurchaseListAdapter);

            storeRecyclerView.setLayoutManager(itemGridLayoutManager);
            storeRecyclerView.setItemAnimator(new DefaultItemAnimator());
            premiumListAdapter = new PremiumListAdapter();
            storeRecyclerView.setAdapter(premiumListAdapter);

            storeHangerPointTextView = findViewById(R.id.activity_store_hanger_point_textview);
            setStoreHangerPoint();

        }catch (Exception e){
            if(AppConstent.IS_SHOW_ERROR_MSG == true){
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }

        }
    }

    /**
     * Shows the in-memory point balance and reloads today's rewarded-view count.
     */
    public void setStoreHangerPoint() {
        storeHangerPointTextView.setText(String.valueOf(InAppConstent.MY_HANGERS_POINT));

        // Each day has its own key, built from the day, month and four-digit year joined by
        // hyphens. A new day therefore reads the default 0, and earlier days' keys stay in the
        // file.
        SharedPreferences prefsPoint = getSharedPreferences("STORE_TODAY_CURRENT_HANGER_POINT", Context.MODE_PRIVATE);
        if(prefsPoint != null){
            String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            todayGetHangerAdsNumber = prefsPoint.getInt("today_store_ads_"
                    + currentDate, 0);
        }
    }

    /**
     * Records one earned reward by adding 1 to today's count and 1 to the balance. Both values are
     * read from preferences rather than memory, so each adds to the saved value.
     */
    public void setStoreHangerAdsDone(){
        SharedPreferences prefsPoint = getSharedPreferences("STORE_TODAY_CURRENT_HANGER_POINT", Context.MODE_PRIVATE);
        if(prefsPoint != null){
            String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            String key = "today_store_ads_" + currentDate;
            // Reread here instead of trusting the field, so a count saved by another instance is
            // included.
            todayGetHangerAdsNumber = prefsPoint.getInt(key, 0);
            todayGetHangerAdsNumber = todayGetHangerAdsNumber + 1;
            SharedPreferences.Editor editor = prefsPoint.edit();
            editor.putInt(key, todayGetHangerAdsNumber);
            editor.commit();
        }

        // The balance lives in a separate preferences file from the daily counts.
        SharedPreferences prefs = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
        if(prefs != null){
            int current_point = prefs.getInt("MY_HANGER_POINT_VALUE", 0);
            current_point = current_point + 1;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("MY_HANGER_POINT_VALUE", current_point);
            editor.commit();
            // For example, a saved balance of 7 becomes 8 and is stored, copied to the shared
            // InAppConstent value and shown in the text view. commit writes synchronously on the
            // calling thread.
            InAppConstent.MY_HANGERS_POINT = current_point;
            storeHangerPointTextView.setText(String.valueOf(InAppConstent.MY_HANGERS_POINT));
        }
    }

    /**
     * Decodes a bitmap from assets/folder/file. It returns null when the file cannot be opened or
     * decoded, and ImageView.setImageBitmap then shows nothing.
     */
    public Bitmap getAssetsBitmap(String folder_name, String filenName){
        // Folder and file name are joined with the platform separator, giving paths such as
        // store_img/item_oz_bg_01.png as the premium rows use.
        String bitmapPath = folder_name + File.separator + filenName;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(bitmapPath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }catch (Exception e){
            if(AppConstent.IS_SHOW_ERROR_MSG == true){
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }

        return bitmap;
    }

    /**
     * The four launchers differ only in the screen they start. Each shows the indicator, passes
     * the id as INTENT_EXTRA_INAPP_ID and starts for result with code 8192, which onActivityResult
     * handles. onStop clears the indicator.
     */
    public void startItemMoreActivity(String in_app_code) {
        try {
            CustomIndicator.showStart(this);
            Intent intent = new Intent(StoreActivity.this, StoreMorePremiumActivity.class);
            intent.putExtra("INTENT_EXTRA_INAPP_ID", in_app_code);
            startActivityForResult(intent, 8192);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG == true) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    public void startItemMoreTwoColumnActivity(String in_app_code) {
        try {
            CustomIndicator.showStart(this);
            Intent intent = new Intent(StoreActivity.this, StoreMorePremiumActivityTwoColumn.class);
            intent.putExtra("INTENT_EXTRA_INAPP_ID", in_app_code);
            startActivityForResult(intent, 8192);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG == true) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    public void startAdsMoreActivity(String in_app_code) {
        try {
            CustomIndicator.showStart(this);
            Intent intent = new Intent(StoreActivity.this, StoreMoreAdsActivity.class);
            intent.putExtra("INTENT_EXTRA_INAPP_ID", in_app_code);
            startActivityForResult(intent, 8192);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG == true) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    public void startAdsHangerMoreActivity(String in_app_code) {
        try {
            CustomIndicator.showStart(this);
            Intent intent = new Intent(StoreActivity.this, StoreMoreAdsHangerActivity.class);
            intent.putExtra("INTENT_EXTRA_INAPP_ID", in_app_code);
            startActivityForResult(intent, 8192);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG == true) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    /**
     * Shows one row per id in InAppConstent.shinvatar_inapp_item_list, in array order. Binding
     * picks the images, name, price and purchased state by matching the id. Tapping a row's button
     * marks that row selected and opens a detail screen.
     */
    class PremiumListAdapter extends RecyclerView.Adapter {
        private int lastPosition = -1;

        /**
         * Position of the highlighted row, and row 0 starts highlighted.
         */
        private int selectedItem = 0;
        private int oldSelectedItem = -1;
        private int viewCount = 0;

        /**
         * These view fields are shared by all rows and reassigned on every bind. They point at the
         * last bound row's views and have meaning only inside one onBindViewHolder call.
         */
        private ImageView title1ImageView;
        private ImageView title2ImageView;

        private TextView titleTextView;
        private TextView priceTextView;

        private Button moreButton;

        public PremiumListAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_store_item_category, parent, false);

            // Counts created view holders only. Nothing reads this count.
            viewCount = viewCount + 1;
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                // A row is drawn as selected only when its position equals selectedItem.
                holder.itemView.setSelected(selectedItem == position);

                title1ImageView = holder.itemView.findViewById(R.id.recyclerview_store_item1_thumbnail1_imageview);
                title2ImageView = holder.itemView.findViewById(R.id.recyclerview_store_item2_thumbnail1_imageview);

                titleTextView = holder.itemView.findViewById(R.id.recyclerview_store_item_title_textview);
                priceTextView = holder.itemView.findViewById(R.id.recyclerview_store_item_price_textview);

                moreButton = holder.itemView.findViewById(R.id.recyclerview_store_item_more_imageview);
                // A new listener is set on every bind and replaces the one left from the recycled
                // view's earlier row.
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                                AppConstent.soundEffectManager.play(0);
                            }

                            // Redraws the old row, then moves the selection to the holder's
                            // adapter position read at tap time, which stays correct if rows moved
                            // after binding, and redraws that row.
                            notifyItemChanged(selectedItem);
                            oldSelectedItem = selectedItem;
                            selectedItem = storeRecyclerView.getChildAdapterPosition(holder.itemView);
                            notifyItemChanged(selectedItem);

                            // OZ and BUKE open the single-column detail screen, and every other id
                            // opens the two-column one. For example, if OZ is at index 0, tapping
                            // row 0 calls startItemMoreActivity with the OZ id.
                            if (InAppConstent.shinvatar_inapp_item_list[selectedItem].equals(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID) ||
                                    InAppConstent.shinvatar_inapp_item_list[selectedItem].equals(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID)) {
                                startItemMoreActivity(InAppConstent.shinvatar_inapp_item_list[selectedItem]);
                            }else{
                                startItemMoreTwoColumnActivity(InAppConstent.shinvatar_inapp_item_list[selectedItem]);
                            }

                        } catch (Exception e) {

                        }
                    }
                });

                // Each branch loads two background images from assets, sets the name and price,
                // and picks the bought or not-bought button image with isPaidInAppItem. An id that
                // matches no branch leaves the row as it was inflated or last bound.
                if (InAppConstent.shinvatar_inapp_item_list[position].equals(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID)) {
                    Bitmap bg1Bitmap = getAssetsBitmap("store_img", "item_oz_bg_01.png");
                    title1ImageView.setImageBitmap(bg1Bitmap);

                    Bitmap bg2Bitmap = getAssetsBitmap("store_img", "item_oz_bg_02.png");
                    title2ImageView.setImageBitmap(bg2Bitmap);

                    titleTextView.setText(R.string.inapp_oz_item_name);

                    String item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID);
                    priceTextView.setText(item_price);

                    if(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID) == true){
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_done);
                    }else {
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    }
                } else if (InAppConstent.shinvatar_inapp_item_list[position].equals(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID)) {
                    Bitmap bg1Bitmap = getAssetsBitmap("store_img", "item_buke_bg_01.png");
                    title1ImageView.setImageBitmap(bg1Bitmap);

                    Bitmap bg2Bitmap = getAssetsBitmap("store_img", "item_buke_bg_02.png");
                    title2ImageView.setImageBitmap(bg2Bitmap);

                    titleTextView.setText(R.string.inapp_buke_item_name);

                    String item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID);
                    priceTextView.setText(item_price);

                    moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    if(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID) == true){
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_done);
                    }else {
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    }
                } else if (InAppConstent.shinvatar_inapp_item_list[position].equals(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID)) {
                    Bitmap bg1Bitmap = getAssetsBitmap("store_img", "item_hari_bg_01.png");
                    title1ImageView.setImageBitmap(bg1Bitmap);

                    Bitmap bg2Bitmap = getAssetsBitmap("store_img", "item_hari_bg_02.png");
                    title2ImageView.setImageBitmap(bg2Bitmap);

                    titleTextView.setText(R.string.inapp_hari_item_name);

                    String item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID);
                    priceTextView.setText(item_price);

                    moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    if(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID) == true){
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_done);
                    }else {
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    }
                } else if (InAppConstent.shinvatar_inapp_item_list[position].equals(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID)) {
                    Bitmap bg1Bitmap = getAssetsBitmap("store_img", "item_kanglim_bg_01.png");
                    title1ImageView.setImageBitmap(bg1Bitmap);

                    Bitmap bg2Bitmap = getAssetsBitmap("store_img", "item_kanglim_bg_02.png");
                    title2ImageView.setImageBitmap(bg2Bitmap);

                    titleTextView.setText(R.string.inapp_kanglim_item_name);

                    String item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID);
                    priceTextView.setText(item_price);

                    moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    if(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID) == true){
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_done);
                    }else {
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    }
                } else if (InAppConstent.shinvatar_inapp_item_list[position].equals(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID)) {
                    Bitmap bg1Bitmap = getAssetsBitmap("store_img", "item_hari2_bg_01.png");
                    title1ImageView.setImageBitmap(bg1Bitmap);

                    Bitmap bg2Bitmap = getAssetsBitmap("store_img", "item_hari2_bg_02.png");
                    title2ImageView.setImageBitmap(bg2Bitmap);

                    titleTextView.setText(R.string.inapp_hari2_item_name);

                    String item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID);
                    priceTextView.setText(item_price);

                    moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    if(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID) == true){
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_done);
                    }else {
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    }
                }else if (InAppConstent.shinvatar_inapp_item_list[position].equals(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID)) {
                    Bitmap bg1Bitmap = getAssetsBitmap("store_img", "item_wintercoat_bg_01.png");
                    title1ImageView.setImageBitmap(bg1Bitmap);

                    Bitmap bg2Bitmap = getAssetsBitmap("store_img", "item_wintercoat_bg_02.png");
                    title2ImageView.setImageBitmap(bg2Bitmap);

                    titleTextView.setText(R.string.inapp_wintercoat_item_name);

                    String item_price = InAppConstent.getInAppItemPrice(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID);
                    priceTextView.setText(item_price);

                    moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    if(InAppConstent.isPaidInAppItem(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID) == true){
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_done);
                    }else {
                        moreButton.setBackgroundResource(R.drawable.btn_more_buy_before);
                    }
                }
            } catch (Exception e) {
                if (AppConstent.IS_SHOW_ERROR_MSG == true) {
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the id array's length. An added id gets a row, but it gets
            // content only if a branch in onBindViewHolder matches it.
            return InAppConstent.shinvatar_inapp_item_list.length;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Lists saved purchases with the date, title and invoice on each row. The rows are read once
     * when the adapter is built, and loadData(true) rereads and redraws them. The up and down
     * arrow keys move the highlighted row.
     */
    class StorePurchaseListAdapter extends RecyclerView.Adapter<StorePurchaseListAdapter.StorePurchaseListViewHolder> {
        private int lastPosition = -1;

        private int selectedItem = 0;
        private int oldSelectedItem = -1;
        private int viewCount = 0;
        List<StorePurchaseHistoryData> storePurchaseHistoryData;

        public StorePurchaseListAdapter() {
            loadData(false);
        }

        /**
         * 리스트 업데이트 하는 메소드
         */
        public void loadData(boolean isUpdate) {
            // Replaces the whole list with the current database contents. An empty result shows
            // the no-history text instead.
            storePurchaseHistoryData = Database.getInstance(getApplicationContext()).selectAllStorePurchaseHistory();
            if(storePurchaseHistoryData.size() == 0){
                storePurchaseHistoryNoneTextview.setVisibility(View.VISIBLE);
            }else{
                storePurchaseHistoryNoneTextview.setVisibility(View.GONE);
            }
            // Only an update redraws. The first load runs in the constructor before the adapter is
            // attached, so there is nothing to notify yet.
            if (isUpdate) notifyDataSetChanged();
        }

        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // 방향키 위/아래로 선택 항목을 이동한다.
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only key-down presses of up or down move the selection. Key-up events and
                    // other keys return false and pass on.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            return tryMoveSelection(layoutManager, 1);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            return tryMoveSelection(layoutManager, -1);
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public StorePurchaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with no parent, so the item root's XML layout parameters are not applied
            // and the RecyclerView supplies its own defaults.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_store_purchase_history_item, null);

            return new StorePurchaseListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(StorePurchaseListViewHolder holder, int position) {
            // ViewHolder내 Item에 selector 지정.
            holder.itemView.setSelected(selectedItem == position);
            // Each text comes from the record at this position. The list must only be replaced
            // through loadData(true), so the count and the data stay in step.
            holder.dateTextView.setText(storePurchaseHistoryData.get(position).getPurchase_date());
            holder.titleTextView.setText(storePurchaseHistoryData.get(position).getPurchase_title());
            holder.invoiceTextView.setText(storePurchaseHistoryData.get(position).getPurchase_invoice());
        }

        @Override
        public int getItemCount() {
            // Counts the records from the last load.
            return storePurchaseHistoryData.size();
        }

        public class StorePurchaseListViewHolder extends RecyclerView.ViewHolder {
            private int oldSelectedItem = -1;

            private TextView dateTextView;
            private TextView titleTextView;
            private TextView invoiceTextView;

            public StorePurchaseListViewHolder(View v) {
                super(v);
                dateTextView = v.findViewById(R.id.recyclerview_store_purchase_date_textview);
                titleTextView = v.findViewById(R.id.recyclerview_store_purchase_title_textview);
                invoiceTextView = v.findViewById(R.id.recyclerview_store_purchase_invoice_textview);
            }
        }

        // 선택 항목을 제한된 위치내로 이동처리
        // 최소 : 0
        // 최대 : adapter.getItemCount()
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            // 이동할 포지션을 구한다.
            int tryFocusPosition = selectedItem;
            // Scrolls back to the current selection without moving it. It returns false when the
            // selection is out of range, for example selectedItem 0 with 0 rows.
            if (tryFocusPosition >= 0 && tryFocusPosition < getItemCount()) {
                lm.scrollToPosition(selectedItem);
                return true;
            }else{
                return false;
            }
        }

        /**
         * Moves the highlight by direction, +1 for down and -1 for up, only if the target stays
         * within 0 to count-1. With 3 rows and row 2 selected, down tries 3 and returns false, so
         * the key is not consumed. Up tries 1, redraws rows 2 and 1 and scrolls to row 1.
         */
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            int tryFocusPosition = selectedItem + direction;
            if (tryFocusPosition >= 0 && tryFocusPosition < getItemCount()) {
                // Both the old and the new row are redrawn, so only one shows as selected.
                notifyItemChanged(selectedItem);
                selectedItem = tryFocusPosition;
                notifyItemChanged(selectedItem);
                lm.scrollToPosition(selectedItem);
                return true;
            }else{
                return false;
            }

        }
    }
}
