// Stand-in for the ADX ad SDK's entry point (the SDK and its ad servers are not available here):
// initialize records the configuration and reports, on the main thread, that no privacy consent is
// required; no ads are served by it.
package com.adxcorp.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adxcorp.gdpr.ADXGDPR;

public class ADXSdk {
    public interface OnInitializedListener {
        void onCompleted(boolean isRequirePrivacy, ADXGDPR.ADXConsentState consentState);
    }

    private static ADXSdk instance;
    private ADXConfiguration configuration;

    public static synchronized ADXSdk getInstance() {
        if (instance == null) instance = new ADXSdk();
        return instance;
    }

    public void initialize(Activity activity, ADXConfiguration configuration, final OnInitializedListener listener) {
        this.configuration = configuration;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(false, ADXGDPR.ADXConsentState.ADXConsentStateNotRequired);
            }
        });
    }

    public ADXConfiguration getConfiguration() { return configuration; }
}
