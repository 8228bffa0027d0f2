/*
 * Bridges MAX mediation requests to the ADX SDK for banner, interstitial, rewarded and native ads.
 * Each load method schedules work on the UI thread that builds an ADX ad object into a field,
 * attaches a listener that turns ADX callbacks into MAX listener calls, and then starts the load.
 * The show methods act on whatever object the matching load last stored, so a load must come
 * before its show. Native loads also download the asset images and wrap them in MaxAdxNativeAd,
 * whose view preparation wires clicks and impression recording to the shared mSimpleNativeAd.
 * onDestroy releases every ad object still held.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adxcorp.ads.BannerAd;
import com.adxcorp.ads.InterstitialAd;
import com.adxcorp.ads.RewardedAd;
import com.adxcorp.ads.common.AdConstants;
import com.adxcorp.ads.mediation.util.ClickThroughUtil;
import com.adxcorp.ads.mediation.util.DisplayUtil;
import com.adxcorp.ads.nativeads.AdxNativeAd;
import com.adxcorp.ads.nativeads.AdxViewBinder;
import com.adxcorp.ads.nativeads.BaseNativeAd;
import com.adxcorp.ads.nativeads.NativeAd;
import com.adxcorp.ads.nativeads.SimpleNativeAd;
import com.adxcorp.ads.nativeads.renderer.AdxNativeAdRenderer;
import com.adxcorp.ads.nativeads.util.DrawableDownloadListener;
import com.adxcorp.ads.nativeads.util.DrawableDownloadUtil;
import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.util.ADXLogUtil;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.net.URL;
import java.util.HashMap;

/**
 * One adapter instance keeps one slot per format, and each load call assigns a fresh ADX object
 * into its slot, so show and destroy always act on the most recent load of that format.
 */
public class AdxMediationAdapter extends MediationAdapterBase implements MaxAdViewAdapter, MaxInterstitialAdapter, MaxRewardedAdapter, MaxNativeAdAdapter
{
    /**
     * Assigned only inside the UI-thread runnables of the load methods, and read by the show
     * methods and onDestroy, which also run or post work on that thread.
     */
    private BannerAd        mBannerAd;
    private InterstitialAd  mInterstitialAd;
    private RewardedAd      mRewardedAd;
    private AdxNativeAd mNativeAd;
    /**
     * Tag passed to ADXLogUtil for the debug and error logs written by this class and its inner
     * native ad class.
     */
    private static final String TAG = AdxMediationAdapter.class.getSimpleName();
    /**
     * The ADX native ad taken from a successful native load; it supplies the text and image URLs
     * and receives the clicks and impressions forwarded by MaxAdxNativeAd, so the outer adapter
     * and the inner class share it.
     */
    private SimpleNativeAd mSimpleNativeAd;

    public AdxMediationAdapter(final AppLovinSdk appLovinSdk)
    {
        super( appLovinSdk );
    }

    /**
     * No SDK setup happens here: completion is reported at once with DOES_NOT_APPLY and a null
     * message, so MAX can go straight to loading ads.
     */
    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener) {
        onCompletionListener.onCompletion(InitializationStatus.DOES_NOT_APPLY, null);
    }

    @Override
    public String getSdkVersion() {
        return ADXGDPR.ADX_SDK_VERSION;
    }

    /**
     * The adapter version is the ADX SDK version string with ".0" appended, so it changes whenever
     * the SDK constant changes.
     */
    @Override
    public String getAdapterVersion() {
        return ADXGDPR.ADX_SDK_VERSION + ".0";
    }

    /**
     * Each held ad is destroyed and its field nulled, so a later show finds no ad and reports not
     * ready, and a second onDestroy call does nothing. The native pair is released as two separate
     * objects, mNativeAd first and then the extracted mSimpleNativeAd.
     */
    @Override
    public void onDestroy()
    {
        log( "Destroy called for adapter " +  this );

        if ( mBannerAd != null )
        {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if ( mInterstitialAd != null )
        {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        if ( mRewardedAd != null )
        {
            mRewardedAd.destroy();
            mRewardedAd = null;
        }
        if ( mNativeAd != null )
        {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if ( mSimpleNativeAd != null )
        {
            mSimpleNativeAd.destroy();
            mSimpleNativeAd = null;
        }

    }

    /**
     * The MAX format is used only in the log line; the ADX banner is always requested at 320x50,
     * and the server parameters are only logged.
     */
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat maxAdFormat, final Activity finalActivity, final MaxAdViewAdapterListener listener)
    {
        final String adId = parameters.getThirdPartyAdPlacementId();
        d( "Loading " + maxAdFormat.getLabel() + " AdView ad for placement: " + adId + "..." );
        Bundle serverParameters = parameters.getServerParameters();
        ADXLogUtil.d(TAG, "loadAdViewAd - " + serverParameters);

        ADXLogUtil.logAppLovinEvent("ADX", "Banner", "Load");
        try {
            // Ad objects are built and loaded on the UI thread. The catch below only sees
            // exceptions raised while scheduling the runnable, because the body of run executes
            // later, outside this try.
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerAd = new BannerAd(finalActivity, adId, AdConstants.BANNER_AD_SIZE.AD_SIZE_320x50);
                    // With auto-refresh off, the ADX banner keeps its first creative, and any new
                    // banner content comes from another loadAdViewAd call.
                    mBannerAd.disableAutoRefresh();
                    mBannerAd.setBannerListener(new BannerAd.BannerListener() {
                        @Override
                        public void onAdLoaded() {
                            ADXLogUtil.logAppLovinEvent("ADX", "Banner", "Success");
                            if ( listener != null )
                            {
                                // Loaded and displayed are reported together because the banner
                                // view handed to MAX here is the view that shows the ad; ADX
                                // impression events are not used for banners.
                                listener.onAdViewAdLoaded( mBannerAd );
                                listener.onAdViewAdDisplayed();
                            }
                        }

                        @Override
                        public void onAdError(int error)
                        {
                            // Every ADX error code maps to NO_FILL; the numeric code survives only
                            // in the log text.
                            ADXLogUtil.logAdMobEvent("ADX", "Banner", "Failure, " + error);
                            if ( listener != null ) {
                                listener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            ADXLogUtil.logAppLovinEvent("ADX", "Banner", "Click");
                            if ( listener != null ) {
                                listener.onAdViewAdClicked();
                            }
                        }
                    });
                    mBannerAd.loadAd();
                }
            });
        } catch (Exception e) {
            ADXLogUtil.e(TAG, e);
            if ( listener != null )
            {
                listener.onAdViewAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Builds a new ADX interstitial for the placement ID on the UI thread; its listener, captured
     * here, receives every later event of this ad, including those caused by showInterstitialAd.
     */
    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity finalActivity, final MaxInterstitialAdapterListener listener)
    {
        final String adId = parameters.getThirdPartyAdPlacementId();
        d( "Loading interstitial ad for ad id: " + adId + "..." );
        Bundle serverParameters = parameters.getServerParameters();
        ADXLogUtil.d(TAG, "loadInterstitialAd - " + serverParameters);

        ADXLogUtil.logAppLovinEvent("ADX", "InterstitialAd", "Load");
        try {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd = new InterstitialAd(finalActivity, adId);
                    mInterstitialAd.setInterstitialListener(new InterstitialAd.InterstitialListener() {
                        @Override
                        public void onAdLoaded() {
                            ADXLogUtil.logAppLovinEvent("ADX", "InterstitialAd", "Success");
                            if ( listener != null ) {
                                listener.onInterstitialAdLoaded();
                            }
                        }

                        @Override
                        public void onAdError(int error)
                        {
                            ADXLogUtil.logAppLovinEvent("ADX", "InterstitialAd", "Failure, " + error);
                            if ( listener != null ) {
                                listener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            ADXLogUtil.logAppLovinEvent("ADX", "InterstitialAd", "Click");
                            if ( listener != null ) {
                                listener.onInterstitialAdClicked();
                            }
                        }

                        // The ADX impression callback is what MAX treats as the interstitial being
                        // displayed.
                        @Override
                        public void onAdImpression() {
                            ADXLogUtil.logAppLovinEvent("ADX", "InterstitialAd", "Impression");
                            if ( listener != null ) {
                                listener.onInterstitialAdDisplayed();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            ADXLogUtil.logAppLovinEvent("ADX", "InterstitialAd", "Closed");
                            if ( listener != null ) {
                                listener.onInterstitialAdHidden();
                            }
                        }

                        // A failure after show is reported as AD_DISPLAY_FAILED, unlike the
                        // AD_NOT_READY that showInterstitialAd reports when no loaded ad exists.
                        @Override
                        public void onAdFailedToShow() {
                            if ( listener != null ) {
                                listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                            }
                        }
                    });

                    mInterstitialAd.loadAd();
                }
            });

        } catch (Exception e) {
            ADXLogUtil.e(TAG, e);

            if ( listener != null ) {
                listener.onInterstitialAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Shows only if the last loadInterstitialAd stored an ad that reports isLoaded; otherwise this
     * listener gets AD_NOT_READY. Displayed, clicked and hidden events go to the listener given to
     * the load call, not to this one.
     */
    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener)
    {
        Bundle serverParameters = parameters.getServerParameters();
        ADXLogUtil.d(TAG, "showInterstitialAd - " + serverParameters);

        try {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        log("Interstitial ad not ready");
                        ADXLogUtil.d(TAG, "Interstitial ad not ready");
                        if (listener != null) {
                            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ADXLogUtil.e(TAG, e);
        }
    }

    /**
     * Same pattern as the interstitial load, with a rewarded listener that also reports video
     * start, completion and the user reward.
     */
    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity finalActivity, final MaxRewardedAdapterListener listener)
    {
        final String adId = parameters.getThirdPartyAdPlacementId();
        d( "Loading rewarded ad for ad id: " + adId + "..." );
        ADXLogUtil.logAppLovinEvent("ADX", "RewardedAd", "Load");
        Bundle serverParameters = parameters.getServerParameters();
        ADXLogUtil.d(TAG, "loadRewardedAd - " + serverParameters);

        try {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardedAd = new RewardedAd(finalActivity, adId);
                    mRewardedAd.setRewardedAdListener(new RewardedAd.RewardedAdListener() {
                        @Override
                        public void onAdLoaded() {
                            ADXLogUtil.logAppLovinEvent("ADX", "RewardedAd", "Success");

                            if ( listener != null ) {
                                listener.onRewardedAdLoaded();
                            }
                        }

                        @Override
                        public void onAdError(int error)
                        {
                            ADXLogUtil.logAppLovinEvent("ADX", "RewardedAd", "Failure, " + error);

                            if ( listener != null ) {
                                listener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            ADXLogUtil.logAppLovinEvent("ADX", "RewardedAd", "Click");
                            if ( listener != null ) {
                                listener.onRewardedAdClicked();
                            }
                        }

                        // One ADX impression produces two MAX calls, displayed and then video
                        // started, since ADX gives no separate video-start callback here.
                        @Override
                        public void onAdImpression() {
                            ADXLogUtil.logAppLovinEvent("ADX", "RewardedAd", "Impression");
                            if ( listener != null ) {
                                listener.onRewardedAdDisplayed();
                                listener.onRewardedAdVideoStarted();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            ADXLogUtil.logAppLovinEvent("ADX", "RewardedAd", "Closed");
                            if ( listener != null ) {
                                listener.onRewardedAdHidden();
                            }
                        }

                        @Override
                        public void onAdRewarded() {
                            ADXLogUtil.logAppLovinEvent("ADX", "RewardedAd", "Reward");
                            if ( listener != null ) {
                                // The ADX reward callback is reported as video completion and as
                                // the user's reward, so MAX grants it.
                                listener.onRewardedAdVideoCompleted();
                                // The reward comes from getReward on the base class; ADX supplies
                                // no amount or label of its own.
                                listener.onUserRewarded( getReward() );
                            }
                        }

                        @Override
                        public void onAdFailedToShow() {
                            if ( listener != null ) {
                                listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
                            }
                        }
                    });

                    mRewardedAd.loadAd();
                }
            });
        } catch (Exception e) {
            ADXLogUtil.e(TAG, e);

            if ( listener != null ) {
                listener.onRewardedAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Shows the rewarded ad stored by the last loadRewardedAd when it reports isLoaded; otherwise
     * reports AD_NOT_READY. Playback events go to the listener captured at load time.
     */
    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        Bundle serverParameters = parameters.getServerParameters();
        ADXLogUtil.d(TAG, "showRewardedAd - " + serverParameters);

        try {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRewardedAd != null && mRewardedAd.isLoaded()) {
                        mRewardedAd.show();
                    } else {
                        log("Rewarded ad not ready");
                        ADXLogUtil.d(TAG, "Rewarded ad not ready");
                        listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
                    }
                }
            });
        } catch (Exception e) {
            ADXLogUtil.e(TAG, e);
        }
    }

    /**
     * Creates an AdxNativeAd with a network listener, registers a renderer, then loads. On success
     * the base native ad is unpacked, its images are downloaded, and only after the download does
     * MAX receive the loaded ad, so a load is not reported until its images are in memory.
     */
    @Override
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final Activity finalActivity, final MaxNativeAdAdapterListener listener) {
        ADXLogUtil.logAppLovinEvent("ADX", "Native", "Load");

        final String adId = parameters.getThirdPartyAdPlacementId();
        d("Loading native ad for ad id: " + adId + "...");

        Bundle serverParameters = parameters.getServerParameters();
        ADXLogUtil.d(TAG, "loadNativeAd - " + serverParameters);
        try {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNativeAd = new AdxNativeAd(finalActivity, adId, new AdxNativeAd.NativeNetworkListener() {
                        @Override
                        public void onNativeLoad(final NativeAd nativeAd) {
                            try {
                                // The cast expects the ADX base ad to be a SimpleNativeAd; any
                                // other type throws ClassCastException, which the catch below
                                // reports as INTERNAL_ERROR.
                                mSimpleNativeAd = (SimpleNativeAd) nativeAd.getBaseNativeAd();

                                // Only non-empty URLs are added, so a missing asset simply has no
                                // key. A malformed URL string throws from the URL constructor and
                                // ends in the INTERNAL_ERROR path instead of a download.
                                HashMap<String, URL> imageUrls = new HashMap<>();
                                if (!TextUtils.isEmpty(mSimpleNativeAd.getIconImageUrl())) {
                                    imageUrls.put("icon_key", new URL(mSimpleNativeAd.getIconImageUrl()));
                                }
                                if (!TextUtils.isEmpty(mSimpleNativeAd.getMainImageUrl())) {
                                    imageUrls.put("main_image_key", new URL(mSimpleNativeAd.getMainImageUrl()));
                                }
                                if (!TextUtils.isEmpty(mSimpleNativeAd.getPrivacyInformationIconImageUrl())) {
                                    imageUrls.put("privacy_icon_key", new URL(mSimpleNativeAd.getPrivacyInformationIconImageUrl()));
                                }

                                // The download listener is the second asynchronous step of a
                                // native load; its success map uses the same keys put into
                                // imageUrls above.
                                DrawableDownloadUtil drawableDownloadUtil = new DrawableDownloadUtil(new DrawableDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(HashMap<String, Drawable> drawableHashMap) {
                                        ADXLogUtil.logAppLovinEvent("ADX", "Native", "Success");

                                        // A key that was never requested gives null: with no main
                                        // image URL, for example, mainImageDrawable is null and
                                        // the media view is an empty ImageView.
                                        Drawable iconDrawable = drawableHashMap.get("icon_key");
                                        Drawable mainImageDrawable = drawableHashMap.get("main_image_key");
                                        Drawable privacyImageDrawable = drawableHashMap.get("privacy_icon_key");

                                        ImageView mediaImageView = new ImageView(finalActivity);
                                        mediaImageView.setImageDrawable(mainImageDrawable);

                                        // The options view is always created and passed to the
                                        // builder; only when a privacy icon was downloaded does it
                                        // get a size, the icon and a click handler, otherwise it
                                        // stays an empty ImageView.
                                        ImageView optionsImageView = new ImageView(finalActivity);
                                        if (privacyImageDrawable != null) {
                                            optionsImageView.setVisibility(View.VISIBLE);
                                            // 20 dp square, converted to pixels for the current
                                            // screen density, the same size
                                            // prepareViewForInteraction later applies to the
                                            // options container.
                                            optionsImageView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dpToPx(finalActivity, 20), DisplayUtil.dpToPx(finalActivity, 20)));
                                            optionsImageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        // Opens the privacy click-through URL in a browser;
                                                        // any exception is printed and dropped so a bad URL
                                                        // cannot crash the tap.
                                                        ClickThroughUtil.goToBrowser(finalActivity, mSimpleNativeAd.getPrivacyInformationIconClickThroughUrl());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                            optionsImageView.setImageDrawable(privacyImageDrawable);
                                        }

                                        // ADX text maps to the MAX body. The icon is wrapped even
                                        // when its drawable is null, so a missing icon reaches MAX
                                        // as an image object with no drawable.
                                        MaxNativeAd.Builder builder = new MaxNativeAd.Builder()
                                                .setAdFormat(MaxAdFormat.NATIVE)
                                                .setTitle(mSimpleNativeAd.getTitle())
                                                .setBody(mSimpleNativeAd.getText())
                                                .setCallToAction(mSimpleNativeAd.getCallToAction())
                                                .setIcon(new MaxNativeAd.MaxNativeAdImage(iconDrawable))
                                                .setMediaView(mediaImageView)
                                                .setOptionsView(optionsImageView);

                                        // Create a Max native ad. Used for rendering the ad in the native ad view.
                                        MaxAdxNativeAd maxAdxNativeAd = new MaxAdxNativeAd(builder, listener);
                                        // The second argument is the extra-info bundle, passed as
                                        // null because no additional data is forwarded.
                                        if (listener != null) {
                                            listener.onNativeAdLoaded(maxAdxNativeAd, null);
                                        }
                                    }

                                    @Override
                                    public void onDownloadFailure() {
                                        // Any image download failure fails the whole native load
                                        // with NO_FILL, even when the text assets loaded.
                                        ADXLogUtil.logAppLovinEvent("ADX", "Native", "Failure, (Native ad images failed to download.)");

                                        if (listener != null) {
                                            listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                                        }
                                    }
                                });

                                // Starts the download with the collected map; when no URLs were
                                // found the map is empty and the result depends on how
                                // DrawableDownloadUtil handles that case.
                                drawableDownloadUtil.execute(imageUrls);

                            } catch (Exception e) {
                                ADXLogUtil.e(TAG, e);
                                ADXLogUtil.logAppLovinEvent("ADX", "Native", "Failure, (" + e.toString() + ")");

                                if (listener != null) {
                                    listener.onNativeAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
                                }
                            }
                        }

                        // ADX reports no error detail here, so MAX receives NO_FILL.
                        @Override
                        public void onNativeFail() {
                            ADXLogUtil.logAppLovinEvent("ADX", "Native", "Failure");

                            if (listener != null) {
                                listener.onNativeAdLoadFailed(MaxAdapterError.NO_FILL);
                            }
                        }
                    });

                    // The renderer is registered before loadAd is called, so the ADX native object
                    // has a renderer when its ad arrives.
                    AdxViewBinder binder = new AdxViewBinder.Builder(0).build();
                    AdxNativeAdRenderer renderer = new AdxNativeAdRenderer(binder);
                    mNativeAd.registerAdRenderer(renderer);

                    mNativeAd.loadAd();
                }
            });
        } catch (Exception e) {
            // Only scheduling failures reach this catch; failures during the load come back
            // through onNativeFail or the catch inside onNativeLoad.
            ADXLogUtil.e(TAG, e);
        }
    }


    /**
     * MAX native ad built from the downloaded assets. It holds the load listener so impressions
     * and clicks reach MAX, and reads the outer mSimpleNativeAd, so it follows whichever native ad
     * was loaded last.
     */
    private class MaxAdxNativeAd
            extends MaxNativeAd
    {
        private MaxNativeAdAdapterListener listener;

        /**
         * Zero-size child inserted into the ad view; its attach callback is what triggers
         * recordImpression.
         */
        private View observerView;

        /**
         * With this constructor the listener stays null, so impression and click events are only
         * logged, never forwarded.
         */
        public MaxAdxNativeAd(MaxNativeAd.Builder builder) {
            super(builder);
        }

        public MaxAdxNativeAd(MaxNativeAd.Builder builder, MaxNativeAdAdapterListener listener) {
            super(builder);
            this.listener = listener;
        }

        /**
         * Called by MAX once the ad's assets are bound to a MaxNativeAdView. Wires ADX event
         * forwarding, click handling on each asset view and impression recording, all inside one
         * try so a failure here is logged instead of thrown.
         */
        @Override
        public void prepareViewForInteraction(MaxNativeAdView maxNativeAdView) {
            ADXLogUtil.d(TAG, "prepareViewForInteraction");

            try {
                ViewGroup adChoicesView = maxNativeAdView.getOptionsContentViewGroup();

                // The options container is resized only when its layout params are LinearLayout
                // params, the only type this code casts; other parents keep the template's size.
                if (adChoicesView != null && adChoicesView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adChoicesView.getLayoutParams();
                    params.width = DisplayUtil.dpToPx(maxNativeAdView.getContext(), 20);
                    params.height = DisplayUtil.dpToPx(maxNativeAdView.getContext(), 20);

                    adChoicesView.setLayoutParams(params);
                }

                // Routes ADX impression and click events to the MAX listener; a null listener
                // means they are only logged.
                mSimpleNativeAd.setNativeEventListener(new BaseNativeAd.NativeEventListener() {
                    @Override
                    public void onAdImpressed() {
                        ADXLogUtil.logAppLovinEvent("ADX", "Native", "Impression");

                        if (listener != null) {
                            listener.onNativeAdDisplayed(null);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        ADXLogUtil.logAppLovinEvent("ADX", "Native", "Click");

                        if (listener != null) {
                            listener.onNativeAdClicked();
                        }
                    }
                });

                // Each asset view the template provides, title, body, icon, main view and call to
                // action, forwards taps to handleClick; views a template lacks are skipped, and
                // the null check covers the native ad being destroyed before a tap.
                if (maxNativeAdView.getTitleTextView() != null) {
                    maxNativeAdView.getTitleTextView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSimpleNativeAd != null) {
                                mSimpleNativeAd.handleClick(view);
                            }
                        }
                    });
                }

                if (maxNativeAdView.getBodyTextView() != null) {
                    maxNativeAdView.getBodyTextView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSimpleNativeAd != null) {
                                mSimpleNativeAd.handleClick(view);
                            }
                        }
                    });
                }

                if (maxNativeAdView.getIconImageView() != null) {
                    maxNativeAdView.getIconImageView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSimpleNativeAd != null) {
                                mSimpleNativeAd.handleClick(view);
                            }
                        }
                    });
                }

                if(maxNativeAdView.getMainView() != null) {
                    maxNativeAdView.getMainView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSimpleNativeAd != null) {
                                mSimpleNativeAd.handleClick(view);
                            }
                        }
                    });
                }

                if (maxNativeAdView.getCallToActionButton() != null) {
                    maxNativeAdView.getCallToActionButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSimpleNativeAd != null) {
                                mSimpleNativeAd.handleClick(view);
                            }
                        }
                    });
                }

                // The observer sits at index 0 with a 0 by 0 size so it does not change the
                // layout, and attaching the ad view to a window attaches it too.
                observerView = new View(maxNativeAdView.getContext());
                observerView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                maxNativeAdView.addView(observerView, 0);
                observerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        if (observerView != null) {
                            // The listener removes itself on the first attach, so detaching and
                            // re-attaching the ad view does not record a second impression.
                            observerView.removeOnAttachStateChangeListener(this);
                        }

                        if (mSimpleNativeAd != null) {
                            mSimpleNativeAd.recordImpression(view);
                        }
                    }

                    // Detach is ignored; once recorded, an impression is not undone.
                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                });
            } catch (Exception e) {
                ADXLogUtil.e(TAG, e);
            }
        }
    }
}
