/*
 * Collects, in logging order, the message texts logged under tag Unity, which the UnityPlayer stub
 * writes for each UnitySendMessage.
 */
package com.talrolor.four;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class Unity {

    public static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static String last() {
        List<String> messages = messages();
        // Throws IndexOutOfBoundsException when nothing has been logged yet, since the index
        // becomes -1.
        return messages.get(messages.size() - 1);
    }
}
