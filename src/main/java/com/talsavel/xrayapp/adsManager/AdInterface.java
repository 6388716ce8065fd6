/*
 * Callback the interstitial manager invokes when its ad flow ends.
 */
package com.talsavel.xrayapp.adsManager;

public interface AdInterface {
    public void finished();
}
