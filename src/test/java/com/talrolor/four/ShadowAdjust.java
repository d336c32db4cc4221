/*
 * Robolectric shadow that replaces Adjust.trackEvent and only records each event token, so tests
 * can check which tokens were sent. The resetter clears the list between tests.
 */
package com.talrolor.four;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(Adjust.class)
public class ShadowAdjust {
    public static final List<String> trackedTokens = new ArrayList<>();

    @Implementation
    protected static void trackEvent(AdjustEvent event) {
        trackedTokens.add(event.eventToken);
    }

    @Resetter
    public static void reset() {
        trackedTokens.clear();
    }
}
