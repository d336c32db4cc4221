/*
 * Static wrappers that forward each analytics event unchanged to Umeng's MobclickAgent, so callers
 * can record an event ID alone, with a label, with an attribute map, or with a numeric value.
 */
package app.support;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsHelper {
    public static void onEvent(Context context, String eventId, String label)
    {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId)
    {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes)
    {
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    /**
     * The integer is passed alongside the attribute map as the event's value.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value)
    {
        MobclickAgent.onEventValue(context, eventId, attributes, value);
    }


}
