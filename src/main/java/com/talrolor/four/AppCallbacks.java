/*
 * Empty hooks called at app creation and when an activity pauses or resumes.
 */
package com.talrolor.four;

import android.app.Activity;

public class AppCallbacks {
    public void onAppCreate(App app) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }
}
