// Stand-in for the attribution SDK's event module (not served by any registry): no network; it logs its set-up.
package com.appsflyer.events;

import android.app.Application;
import android.util.Log;

public class Events {

    public static void init(Application application) {
        Log.d("Events", "init");
    }
}
