/*
 * Decides whether to show an AppLovin MAX interstitial and hands control back through the caller's
 * AdInterface. showInterstitialAds stores the callback, reads a persisted counter, and either
 * loads an ad or finishes at once. showApplovinMaxFullscreen shows a loading dialog, builds a
 * fresh ad and loads it. The load, hide and failure callbacks and a five-second timeout route to
 * openActivity, which dismisses the dialog and calls finished. The callback field must be set
 * before any of those paths run.
 */
package com.talsavel.xrayapp.adsManager;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.talsavel.xrayapp.MainActivity;
import com.talsavel.xrayapp.R;
import com.talsavel.xrayapp.utils.SharePerfs;

public class Inters_Ads_Manager {
    private Activity activity;
    private SharePerfs storeUserData;
    private MaxInterstitialAd interstitialAd;
    private AdInterface adInterface;
    private AdsLodingDailog loader;

    public Inters_Ads_Manager(MainActivity activity) {
        this.activity = activity;
        storeUserData = new SharePerfs(activity);
        this.loader = new AdsLodingDailog(activity, false);
    }

    public void showInterstitialAds(boolean AdImp, AdInterface adInterface) {
        this.adInterface = adInterface;
        // A counter that was never saved reads as 0, so the first unforced call shows an ad.
        int adCounter = storeUserData.getInt(Constants.AD_SHOW_COUNTER);

        Log.e("khan", "coint1 "+adCounter);
        // A forced ad returns early, leaving the counter unchanged.
        if (AdImp) {
            showApplovinMaxFullscreen();
            return;
        } else {

            // Even counts show an ad and odd counts skip it: counter 0 shows one and stores 1,
            // then the next call skips and stores 2.
            if (adCounter % 2 == 0) {
                showApplovinMaxFullscreen();
                Log.e("khan", "coint "+adCounter);
            } else {
                openActivity();
            }
        }
        storeUserData.setInt(Constants.AD_SHOW_COUNTER, adCounter + 1);
    }


    private void showApplovinMaxFullscreen() {
        loader.show();
        // The previous ad object is destroyed before its field is replaced.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.interstitialadid), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loader.dismiss();
                // Shows the ad only when the SDK reports it ready.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Interstitial ad is hidden
                openActivity();

            }

            // A failed load closes the dialog and continues without an ad.
            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                loader.dismiss();
                openActivity();
                Log.d("Applovin", "onAdLoadFailed");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                openActivity();

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }
        });

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {}
        });

        interstitialAd.loadAd();
        // Captures this request's ad so the delayed check can tell whether a newer request
        // replaced the field.
        final MaxInterstitialAd requestedAd = interstitialAd;
        // Give up waiting for the ad if it is still loading after 5 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A dialog still showing for this request's ad means neither load callback fired,
                // so the ad is dropped and the flow continues.
                if (loader != null) {
                    if (loader.isShowing() && interstitialAd == requestedAd) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                        loader.dismiss();
                        openActivity();
                    }
                }

            }
        }, 5000);

    }

    /**
     * Common exit for the ad paths: closes the dialog if present and notifies the callback stored
     * by showInterstitialAds.
     */
    private void openActivity() {
        if (loader != null) {
            loader.dismiss();
        }
        adInterface.finished();

    }
}
