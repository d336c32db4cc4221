/*
 * Reports whether the Play Store package is recorded as this app's installer. A null installer, as
 * for a sideloaded build, gives false.
 */
package billing;

import android.content.Context;

public class StoreUtils {

    public static boolean isFromStore(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.android.vending".equals(installer);
    }
}
