package com.talsavel.xrayapp.adsManager;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.talsavel.xrayapp.R;

/**
 * Shown while an interstitial loads: a spinner with a short "Loading Ad..." text.
 */
public class AdsLodingDailog extends Dialog {

    public AdsLodingDailog(Activity activity, boolean cancelable) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ads_loading_dialog);
        setCancelable(cancelable);
    }
}
