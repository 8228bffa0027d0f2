// Stand-in for the ADX SDK's BannerAd (not served here): an empty FrameLayout that can be placed
// in a layout. With no ad network behind it, loadAd() simply reports the banner as loaded (posted
// to the main looper) and shows nothing.
package com.adxcorp.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAd extends FrameLayout {

    public interface BannerListener {
        void onAdLoaded();

        void onAdError(int errorCode);

        void onAdClicked();
    }

    private BannerListener bannerListener;
    private boolean destroyed;

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerListener listener = bannerListener;
                if (!destroyed && listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        bannerListener = null;
        removeAllViews();
    }
}
