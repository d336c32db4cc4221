// Stand-in for the Tapjoy offerwall SDK at the API this app uses (not served by any registry): no network.
// connect() connects at once and logs its key and flags under the tag "Tapjoy"; placements play through their listener.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    private static boolean connected = false;

    /**
     * Succeeds synchronously here; Tapjoy's SDK connects over the network and calls the listener
     * back later.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        connected = true;
        Log.d("Tapjoy", "connect " + sdkKey + " " + connectFlags);
        listener.onConnectSuccess();
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
