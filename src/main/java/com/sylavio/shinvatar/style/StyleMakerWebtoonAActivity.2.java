package com.sylavio.shinvatar.style;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adxcorp.ads.BannerAd;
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
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.CustomIndicator;
import com.sylavio.shinvatar.util.DisplayUtil;
import com.sylavio.shinvatar.util.ZoomLayout;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class StyleMakerWebtoonAActivity extends AppCompatActivity{
    private StyleCategoryImageListAdapter[] mStyleCategoryImageListAdapter = null;

    /**
     * Static, so every instance of this screen shares one loaded ad. onDestroy and any failure set
     * it to null, and showAd treats null as "not ready" and starts a new load.
     */
    public static RewardedAd mRewardedVideoAd;
    private boolean isGetRewared = false;
    private int rewardFailCount = 0;
    private boolean isTwiceRewardFail = false;
    private BannerAd adContainerView;
    private String currentTabName = null;

    private StyleData reviseStyleData = null;
    private String reviseID = null;
    private boolean isRevise = false;
    private boolean isBackPress = false;

    private String startStyleTabName = null;

    private String isPurchaseID = null;
    private TextView hangerPointTextview = null;
    private ZoomLayout renderingLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup shares one try block, so an exception at any step skips every later step, such
        // as the banner and reward ads, while the activity stays open.
        try {
            AppConstent.CURRENT_ACTIVITY = 3;
            setContentView(R.layout.activity_style_maker);
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                reviseID = mainIntent.getStringExtra("INTENT_EXTRA_STYLE_REVISE_ID");
                // Revise mode is entered only when a style ID is passed. The stored style is then
                // loaded from the database for editing.
                if (reviseID != null) {
                    isRevise = true;
                    reviseStyleData = Database.getInstance(getApplicationContext()).selectStyle( reviseID);
                }
                isPurchaseID = mainIntent.getStringExtra("INTENT_EXTRA_INAPP_ID");
                startStyleTabName = mainIntent.getStringExtra("INTENT_EXTRA_INAPP_STYLE_START_TAB");

            }
            // Must be assigned before anything calls getAssetsBitmap, or assetManager is still
            // null.
            assetManager = getApplication().getAssets();
            initViews();
            requestStyleInfo();

            setDecoLocation(0);

            setAdsBanner();

            setAdsReward();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    /**
     * movePx is in dp and is converted to pixels before use; for example, 0 places the layout at
     * the top. applyScaleAndTranslation runs afterwards so the zoom is applied again relative to
     * the new position.
     */
    public void setDecoLocation(int movePx){

        renderingLayout.setY(DisplayUtil.convertDpToPixel(movePx, getApplicationContext()));
        renderingLayout.applyScaleAndTranslation();
    }

    public  void setAdsReward(){

        loadRewardedVideoAd();

    }

    private void loadRewardedVideoAd() {
        Bundle extrasBundle = new Bundle();
        // request non-personalized ads when GDPR consent was denied
        if( ADXGDPR.ADXConsentState.values()[ADXGdprManager.getResultGDPR(this)]   == ADXGDPR.ADXConsentState.ADXConsentStateDenied)
            extrasBundle.putString("npa", "1");
        // The extras bundle is attached to the AdMob adapter. When GDPR consent is denied it
        // carries "npa" = "1", which asks for non-personalized ads; otherwise the bundle stays
        // empty.
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle).build();

        RewardedAd.load(this, this.getString(R.string.reward_ad_unit_id),
                request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // Ad successfully loaded.
                        mRewardedVideoAd = rewardedAd;
                        // Every full-screen outcome stops the indicator, so the loading spinner
                        // never outlives the ad, whether it shows, fails or closes.
                        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mRewardedVideoAd = null;
                                CustomIndicator.showStop();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                CustomIndicator.showStop();

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                if (isGetRewared) {
                                    // isGetRewared is set only by onUserEarnedReward in showAd, so
                                    // closing the ad early grants nothing. The shared preference
                                    // key decides what the reward pays for: "style_maker_count"
                                    // counts the ad view and saves the style, and "item_count"
                                    // saves the ad item. Any other key grants nothing.
                                    if( AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals( "style_maker_count")) {
                                        AppConstent.sendFirebaseAnalytics(getApplicationContext(), currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_STYLE_SAVE);
                                        CommonUtil.addAdsCount(StyleMakerWebtoonAActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
                                        startSave();
                                    }else if( AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals( "item_count")){
                                        AppConstent.sendFirebaseAnalytics(getApplicationContext(), currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_STYLE_ITEM);

                                        saveDatabaseAdsItem();
                                    }
                                }
                                // A rewarded ad can be shown only once, so a fresh one is
                                // requested as soon as this one closes. Loading is asynchronous,
                                // so resetting the flags right after the call still happens before
                                // any new load callback can run.
                                loadRewardedVideoAd();
                                isGetRewared = false;
                                CustomIndicator.showStop();
                                isTwiceRewardFail = false;
                                rewardFailCount = 0;
                                    }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                CustomIndicator.showStop();
                            }
                        });
                    }

                    @Override

                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Ad failed to load.
                        try {
                            // A failed load clears all reward state and the cached ad, so the next
                            // showAd call takes the reload path instead of showing a stale ad.
                            CustomIndicator.showStop();
                            isGetRewared = false;
                            isGetRewared = false;
                            isTwiceRewardFail = false;
                            rewardFailCount = 0;
                            mRewardedVideoAd = null;
                        }catch ( Exception e){
                            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                            CustomIndicator.showStop();

                        }
                    }
                });

    }






    public void showAd(){
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(StyleMakerWebtoonAActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    isGetRewared = true;
                }
            });
        } else {
            // No ad is ready yet. The spinner is stopped and a load is started, but this tap earns
            // nothing and the user has to try again once the load completes.
            CustomIndicator.showStop();
            loadRewardedVideoAd();
        }
    }

    private void setAdsBanner(){
        try {
            // The test device setup applies only in test builds. It sets the Facebook test device
            // and the AdMob request configuration before the banner loads.
            if( AppConstent.IS_TEST_VERSION  ){
                AdSettings.addTestDevice(AppConstent.FB_TEST_ADS_ID);
                RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                builder.setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"));
                RequestConfiguration requestConfiguration = builder.build();
                MobileAds.setRequestConfiguration(requestConfiguration);
            }
            adContainerView = findViewById( R.id.activity_style_maker_adview );
            //banner listner
            adContainerView.setBannerListener(new BannerAd.BannerListener() {
                @Override
                public void onAdError(int i) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {

                }
            });
            adContainerView.loadAd();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }
    private class CancelStyleActivity implements View.OnClickListener{

        @Override
        public void onClick(View view) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes only while this screen is the current activity (3). The finishing result
        // branches set the value to 2 first.
        if( AppConstent.CURRENT_ACTIVITY ==  3) {
            AppConstent.startMediaPlayer(this);
        }
        // The hanger count is refreshed on every resume, because purchases made elsewhere may have
        // changed it.
        hangerPointTextview.setText( String.valueOf(InAppConstent.MY_HANGERS_POINT));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Music stops only when this screen is current and the stop is not caused by a back press.
        if( AppConstent.CURRENT_ACTIVITY ==  3 && !isBackPress) {
            AppConstent.stopMediaPlayer(this);
        }
        // The indicator is stopped here too, in case an ad callback never arrives while the screen
        // is hidden.
        CustomIndicator.showStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            mRewardedVideoAd = null;

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }

        // The null check matters because setAdsBanner may fail before the view is assigned.
        if (adContainerView != null) {
            adContainerView.destroy();
        }
    }


    public void styleAllReload(){
        reloadStyleJsonInfo();
        // The adapter array must already be assigned. Null slots are skipped, and every remaining
        // adapter reloads its data after the style JSON is refreshed.
        for (int i = 0; i < mStyleCategoryImageListAdapter.length; i++) {
            if( mStyleCategoryImageListAdapter[i] != null) {
                mStyleCategoryImageListAdapter[i].loadData(true);
            }
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each of these purchase codes records its in-app ID, plays sound 2, passes the same
        // result code back to the caller, marks activity 2 as current and closes this screen.
        if( resultCode  ==  34048) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  34049 ){
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  34052 ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  34054 ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  34056 ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  34053 ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  34058 ||
                resultCode  ==  34059 ||
                resultCode  ==  34060 ||
                resultCode  ==  34061 ||
                resultCode  ==  34062 ||
                resultCode  ==  34063 )
        { if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            // Hanger pack codes keep this screen open. CURRENT_ACTIVITY stays 3, and a buy-done
            // popup is shown instead of finishing.
            AppConstent.soundEffectManager.play( 2);
        }
            // hanger packs: stay on this screen and show the buy-done popup
            String buyDonneText = getString( R.string.inapp_hanger_more_20_buy_done);
            // The text defaults to the 20-hanger message. 34060 to 34063 all reuse the June
            // message, and only 34059 uses the 50-hanger text.
            if( resultCode  ==  34058 ) {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_20_buy_done);
            }else if(  resultCode  ==  34060 ) {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);
            }else if( resultCode  ==  34061 )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);

            }
            else if( resultCode  ==  34062 )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);

            }
            else if( resultCode  ==  34063 )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);

            }
            else if( resultCode  ==  34059  )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_50_buy_done);
            }
            // The hanger count is refreshed from InAppConstent.MY_HANGERS_POINT so the label
            // matches the new balance.
            hangerPointTextview.setText( String.valueOf( InAppConstent.MY_HANGERS_POINT));
            AppConstent.CURRENT_ACTIVITY = 3;

            // Each pack code passes its own popup ID, 33028 to 33033, and every one of them starts
            // the hanger animation when the user confirms.
            if( resultCode  ==  34060 ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, 33028, new GetHangerDoneActivity() );
            }else if( resultCode  ==  34061 ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, 33029, new GetHangerDoneActivity() );
            }else if( resultCode  ==  34062 ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, 33032, new GetHangerDoneActivity() );
            } else if( resultCode  ==  34063 ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, 33033, new GetHangerDoneActivity() );
            }
            else if( resultCode  ==  34058 ){
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, 33030, new GetHangerDoneActivity() );
            }else if( resultCode ==  34059 ){
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, 33031, new GetHangerDoneActivity() );
            }else {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, 33024, new CancelStyleActivity());
            }

        }else if(  resultCode ==  34051 ) {
            // 34051 returns to the caller without setting a purchase ID or playing a sound.
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }
    }

    private class GetHangerDoneActivity implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 4 );
            }
            hangerAnimationDrawable.start();
        }
    }

    public void OnClickStyleReset(View v){
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            PopupManager.showTwoButtonPopup(this, getString(R.string.style_request_reset_character_text), getString(R.string.response_ok), getString(R.string.response_cancel), new ResetStyleActivity(), new ExitStyleCancelActivity());
        }catch ( Exception e){
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }
    private class ResetStyleActivity implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            resetCharacter();
        }
    }

    private class ExitStyleCancelActivity implements View.OnClickListener{
        @Override
        public void onClick(View view) {
        }
    }

    AssetManager assetManager = null;
    /**
     * Builds the path as folder + "/" + file; for example, "style_a" and "hair.png" give
     * "style_a/hair.png". Returns null when the asset is missing, cannot be decoded, or runs out
     * of memory, so callers must handle null.
     */
    public Bitmap getAssetsBitmap(String assetStyleFolderName, String assetFile){
        Bitmap bitmap = null;
        String filePath = assetStyleFolderName + "/" + assetFile;

        InputStream inputStream = null;
        try {

            inputStream = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            // missing asset: return null
        }  catch (OutOfMemoryError e) {
            // Catching the out-of-memory error turns a decode that is too large into a null result
            // instead of a crash.
            System.gc();
        } catch (Exception e){
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return bitmap;
    }
}
