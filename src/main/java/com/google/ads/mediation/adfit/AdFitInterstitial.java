/*
 * Bridges a Google Mobile Ads custom-event interstitial to an AdFit banner view shown full screen
 * inside a translucent dialog. The request step reads the client id from the server parameter
 * JSON, builds the dialog and banner, and hands both, with the mediation listener, to an event
 * forwarder before loading. Showing needs the dialog's loaded flag, set through setAdLoaded, to be
 * true. The dialog puts the outer instance's current banner view into its layout when it is first
 * created. Pause, resume and destroy pass on to the banner, and destroy also dismisses the dialog.
 */
package com.google.ads.mediation.adfit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.adxcorp.library.standard.R;
import com.adxcorp.util.ADXLogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import org.json.JSONObject;

public class AdFitInterstitial implements CustomEventInterstitial {

    private static final String APP_CODE = "app_code";
    private BannerAdView mBannerAdView;
    private AdFitInterstitialDialog mDialog;

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle bundle) {
        ADXLogUtil.logEvent("AdFit", "Interstitial", "Load");

        String appCode;

        try {
            // If the parameter is not JSON or lacks the key, this throws, so the request fails as
            // invalid before any view is built and the earlier dialog and banner fields are left
            // as they were.
            appCode = new JSONObject(serverParameter).getString(APP_CODE);
        } catch (Exception e) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        mDialog = new AdFitInterstitialDialog(context);

        mBannerAdView = new BannerAdView(context);

        mBannerAdView.setClientId(appCode);
        mBannerAdView.setAdListener(new AdFitInterstitialEventForwarder(listener, mBannerAdView, mDialog));
        mBannerAdView.loadAd();
    }

    @Override
    public void showInterstitial() {
        try {
            // Calling show before the loaded flag is set does nothing, and any exception from show
            // is swallowed, so nothing from here reaches the listener.
            if (mDialog != null && mDialog.isLoaded()) {
                mDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (null != mBannerAdView) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
    }

    @Override
    public void onPause() {
        if (null != mBannerAdView) {
            mBannerAdView.pause();
        }
    }

    @Override
    public void onResume() {
        if (null != mBannerAdView) {
            mBannerAdView.resume();
        }
    }


    public class AdFitInterstitialDialog extends Dialog {

        private RelativeLayout mContentLayout;
        private View mBtnClose;
        private boolean mIsLoaded;


        public AdFitInterstitialDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
        }

        protected void setAdLoaded(boolean isLoaded) {
            mIsLoaded = isLoaded;
        }

        protected boolean isLoaded() {
            return mIsLoaded;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.adfit_interstitial_view);

            mContentLayout = findViewById(R.id.adfit_content_layout);
            // Android runs onCreate on the dialog's first show, so this reads the banner field at
            // that moment and displays the view that the request loaded.
            mContentLayout.addView(mBannerAdView);
            mBtnClose = findViewById(R.id.btn_close_ad);
            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only dismisses the dialog; the banner itself is released later in
                    // onDestroy.
                    dismiss();
                }
            });
        }
    }
}
