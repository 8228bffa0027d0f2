package com.sylavio.shinvatar.style;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.data.StyleInappJsonData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.store.StoreActivity;
import com.sylavio.shinvatar.util.BillingEntireManager;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.CustomIndicator;

import java.io.InputStreamReader;

/**
 * The contents maker, screen 2: opened by MainActivity (request 8192); the style maker, the terms
 * page and the survey hand back to it. Leaving it returns ACTIVITY_RESULT_APP_EXIT, which closes the app.
 */
public class ContentsMakerActivity extends AppCompatActivity {

    private boolean isBackPress = false;
    private BillingEntireManager billingEntireManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AppConstent.CURRENT_ACTIVITY = 2;
            setContentView(R.layout.activity_contents_maker);

            // 옷걸이 개수를 가장 먼저 불러온다.
            InAppConstent.setMY_HANGER_POINT(this);
            // 스토어가 열리기 전에 인앱 상품 목록과 보유 아이템을 불러온다.
            billingEntireManager = new BillingEntireManager(getApplicationContext());

            showStartPopups();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    // 이벤트, 카페 팝업과 첫 설치 / 오늘의 옷걸이 보상.
    private void showStartPopups() {
        if (CommonUtil.getTodayEventShowIndex(this))
            PopupManager.showEventButtonPopup(this, null, null, null);
        if (CommonUtil.getTodayNaverCafeShowIndex(this))
            PopupManager.showNaverCafePopup(this, new GoNaverCafe(), null);

        if (CommonUtil.isFirstInstall(this))
            addHangerReward(3, getString(R.string.home_open_reward_text), AppConstent.DIALOG_HANGER_IMAGE_TYPE_OPEN_REWARD);
        else if (CommonUtil.setTodayHangerReward(this))
            addHangerReward(1, getString(R.string.home_today_reward_text), AppConstent.DIALOG_HANGER_IMAGE_TYPE_TODAY_REWARD);
    }

    // 받은 옷걸이를 저장하고 받은 개수의 팝업을 보여준다.
    public void addHangerReward(int count, String message, int dialogType) {
        SharedPreferences prefs = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
        int current_point = prefs.getInt("MY_HANGER_POINT_VALUE", 0) + count;
        prefs.edit().putInt("MY_HANGER_POINT_VALUE", current_point).commit();
        InAppConstent.MY_HANGERS_POINT = current_point;
        PopupManager.showInAppHangerBuyDoneButtonPopup(this, message, dialogType, null);
    }

    private class GoNaverCafe implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.naver.com/shinvatar")));
            } catch (Exception e) {
                if (AppConstent.IS_SHOW_ERROR_MSG)
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstent.CURRENT_ACTIVITY == 2)
            AppConstent.startMediaPlayer(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppConstent.CURRENT_ACTIVITY == 2 && !isBackPress)
            AppConstent.stopMediaPlayer(this);
        CustomIndicator.showStop();
    }

    @Override
    public void onBackPressed() {
        PopupManager.showTwoButtonPopup(this, getString(R.string.home_request_exit_text), getString(R.string.response_ok), getString(R.string.response_cancel), new ExitAppActivity(), null);
    }

    private class ExitAppActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            isBackPress = true;
            setResult(AppConstent.ACTIVITY_RESULT_APP_EXIT);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reopenStyleMakerAfterPurchase(resultCode);
    }

    /* ---------- the style maker: make a character ---------- */

    private RewardedAd styleStartRewardedAd = null;
    private boolean isStyleStartRewarded = false;

    // Make-a-character button: free, or an ad or one hanger, as the "style_start_count" gate says.
    public void onClickMakeCharacter(View v) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            if (CommonUtil.isShowAdsRequest(this, AppConstent.SHARE_PREFERENCE_STYLE_START_COUNT) == 9473) {
                startNewStyleMaker();
            } else {
                loadStyleStartRewardedAd();
                PopupManager.showTwoButtonHangerAds(this,
                        getString(R.string.style_request_start_text),
                        getString(R.string.dialog_button_ads_text),
                        getString(R.string.response_cancel),
                        new StyleStartAdsActivity(), new StyleStartHangerActivity(), null);
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    // Every way in through the gate counts toward the next ad.
    private void startNewStyleMaker() {
        CommonUtil.addAdsCount(this, AppConstent.SHARE_PREFERENCE_STYLE_START_COUNT);
        startStyleMaker(null, null);
    }

    private void startStyleMaker(String inAppId, String startTabName) {
        Intent intent = new Intent(this, StyleMakerWebtoonAActivity.class);
        if (inAppId != null) {
            intent.putExtra(AppConstent.INTENT_EXTRA_INAPP_ID, inAppId);
            intent.putExtra(AppConstent.INTENT_EXTRA_INAPP_STYLE_START_TAB, startTabName);
        }
        startActivityForResult(intent, AppConstent.REQUEST_CODE_STYLE_MAKER_ACTIVITY);
    }

    // The style maker passes a premium purchase (or a restore) on and closes: open it again, on the
    // first part of the bought style.
    private void reopenStyleMakerAfterPurchase(int resultCode) {
        if (resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_OZ_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_BUKE_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_KANGLIM_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI2_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS) {
            String inAppId = InAppConstent.CURRENT_PURCHASE_INAPP_ID;
            startStyleMaker(inAppId, firstPartOfInAppStyle(inAppId));
        } else if (resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS) {
            startStyleMaker(null, null);
        }
    }

    // type_name of the first part of that premium style in json/shinvatar_inapp_list.json, or null.
    private String firstPartOfInAppStyle(String inAppId) {
        try {
            String styleName = InAppConstent.getInAppItemName(inAppId);
            StyleInappJsonData inAppData = new Gson().fromJson(new InputStreamReader(getAssets().open("json/shinvatar_inapp_list.json")), StyleInappJsonData.class);
            for (StyleInappJsonData.StyleData style : inAppData.getData().getList()) {
                if (styleName.equals(style.getStyle_id())) {
                    return style.getParts()[0].getType_name();
                }
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return null;
    }

    private void loadStyleStartRewardedAd() {
        if (styleStartRewardedAd != null) return;
        RewardedAd.load(this, getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                styleStartRewardedAd = rewardedAd;
                styleStartRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        styleStartRewardedAd = null;
                        CustomIndicator.showStop();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An ad can be shown once; the style maker opens only if it was watched to the reward.
                        styleStartRewardedAd = null;
                        CustomIndicator.showStop();
                        if (isStyleStartRewarded) {
                            isStyleStartRewarded = false;
                            AppConstent.sendFirebaseAnalytics(getApplicationContext(), "style_start", AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_HOME_GO_STYLE);
                            startNewStyleMaker();
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                styleStartRewardedAd = null;
            }
        });
    }

    private class StyleStartAdsActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (styleStartRewardedAd != null) {
                CustomIndicator.showStart(ContentsMakerActivity.this);
                styleStartRewardedAd.show(ContentsMakerActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        isStyleStartRewarded = true;
                    }
                });
            } else {
                loadStyleStartRewardedAd();
                PopupManager.showOneButtonPopup(ContentsMakerActivity.this, getString(R.string.dialog_style_load_ads_connect_fail), getString(R.string.response_ok));
            }
        }
    }

    private class StyleStartHangerActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (InAppConstent.useOneHangerMyHangerPoint(getApplicationContext())) {
                AppConstent.sendFirebaseAnalytics(getApplicationContext(), "style_start", AppConstent.FIREBASE_EVENT_CONTENT_TYPE_HANGER_HOME_GO_STYLE);
                startNewStyleMaker();
            } else {
                // no hangers: to the store, as the style maker does
                CustomIndicator.showStart(ContentsMakerActivity.this);
                startActivityForResult(new Intent(ContentsMakerActivity.this, StoreActivity.class), AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY);
                AppConstent.CURRENT_PARENT_ACTIVITY = 2;
            }
        }
    }
}
