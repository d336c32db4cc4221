package app.support;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsHelper {
    public static void onEvent(Context paramContext, String paramString1, String paramString2)
    {
        MobclickAgent.onEvent(paramContext, paramString1, paramString2);
    }

    public static void onEvent(Context paramContext, String paramString)
    {
        MobclickAgent.onEvent(paramContext, paramString);
    }

    public static void onEvent(Context paramContext, String paramString, Map<String, String> paramMap)
    {
        MobclickAgent.onEvent(paramContext, paramString, paramMap);
    }

    public static void onEventValue(Context paramContext, String paramString, Map<String, String> paramMap, int paramInt)
    {
        MobclickAgent.onEventValue(paramContext, paramString, paramMap, paramInt);
    }


}
