/*
 * Broadcast receiver that tells at most one listener whether any network is connected each time it
 * receives a broadcast. On Lollipop and later it checks every network from the ConnectivityManager
 * and reports true at the first connected one, or false if none is connected. On older versions it
 * checks only the Wi-Fi and mobile network types. Nothing is reported while no listener is set.
 */
package com.syririx.cph.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private OnNetworkStateListener onNetworkStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // An empty array skips the loop and leads to a false report.
            Network[] networks = connMgr.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network network : networks) {
                networkInfo = connMgr.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (onNetworkStateListener != null) {
                        onNetworkStateListener.onNetworkState(true);
                    }
                    // Returning here means the false report below is reached only when no network
                    // was connected.
                    return;
                }
            }
            if (onNetworkStateListener != null) {
                onNetworkStateListener.onNetworkState(false);
            }
        } else {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (onNetworkStateListener != null) {
                // Devices without Wi-Fi or mobile data hardware return null for that type
                boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
                boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
                if (!wifiConnected && !dataConnected) {
                    onNetworkStateListener.onNetworkState(false);
                } else {
                    onNetworkStateListener.onNetworkState(true);
                }
            }
        }
    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops the reports.
     */
    public void setOnNetworkStateListener(OnNetworkStateListener onNetworkStateListener) {
        this.onNetworkStateListener = onNetworkStateListener;
    }

    public interface OnNetworkStateListener {
        void onNetworkState(boolean hasNetwork);
    }

}
