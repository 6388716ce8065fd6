// Stand-in for the AppLovin MAX SDK, which no registry here serves: only what the app calls, no ad server.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/** Loads at once (reported later on the main looper); a shown ad is closed by the user at once. */
public class MaxInterstitialAd {
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (isReady()) {
            ready = false;
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
