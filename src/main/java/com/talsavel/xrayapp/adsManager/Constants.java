/*
 * Holds the preference key under which ad requests are counted.
 */
package com.talsavel.xrayapp.adsManager;

public class Constants {
    public static final String AD_SHOW_COUNTER = "AD_SHOW_COUNTER";

    public Constants() {
    }
}
