/*
 * Marks the start and end of a named analytics page through MobclickAgent. start and stop should
 * be paired with the same page name so each page start has a matching end.
 */
package page;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

public class PageHelper {

    public static void start(Activity activity, String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void stop(Activity activity, String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
