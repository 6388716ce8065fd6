/*
 * Shows a short no-internet toast each time a connectivity broadcast arrives while no network is
 * connected; when a connection exists it does nothing.
 */
package com.talsavel.xrayapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.talsavel.xrayapp.R;

/**
 * Receives CONNECTIVITY_ACTION and tells the user when no network is connected.
 */
public class NetworkStateChangeListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is none at all, and a present but unconnected one
        // counts the same. The test's DISCONNECTED case takes the second branch.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
