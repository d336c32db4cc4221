/*
 * Robolectric shadow of MobclickAgent that records each event, error and page call as a string
 * instead of sending it, giving tests a plain list to search. Each string starts with the method
 * name, followed by the arguments separated by spaces. The resetter empties the list between
 * tests.
 */
package com.talrolor.four;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId) {
        calls.add("onEvent " + eventId);
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
        calls.add("onEvent " + eventId + " " + label);
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, Map<String, String> params) {
        // The map is appended through its toString, so a one-entry map is recorded as
        // {item=sword}.
        calls.add("onEvent " + eventId + " " + params);
    }

    @Implementation
    protected static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        // The params map is left out of the record; only the event id and the value are kept.
        calls.add("onEventValue " + eventId + " " + value);
    }

    @Implementation
    protected static void reportError(Context context, String error) {
        calls.add("reportError " + error);
    }

    @Implementation
    protected static void onPageStart(String page) {
        calls.add("onPageStart " + page);
    }

    @Implementation
    protected static void onPageEnd(String page) {
        calls.add("onPageEnd " + page);
    }

    @Resetter
    public static void reset() {
        calls.clear();
    }
}
