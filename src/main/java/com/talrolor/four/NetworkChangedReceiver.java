/*
 * Registers itself for connectivity broadcasts when constructed. On each broadcast it sends "true"
 * or "false" for current network availability to AppState.listener, if one is set.
 */
package com.talrolor.four;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.support.NetworkUtils;
import state.AppState;

public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Context context) {
        // Registration happens in the constructor against the given context, so creating an
        // instance is enough to start receiving.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppState.listener != null) {
            AppState.listener.onMessage(String.valueOf(NetworkUtils.isNetworkAvailable(context)));
        }
    }
}
