/*
 * Looks up an app's icon and label through the PackageManager of App.context. When the package is
 * not installed, it falls back to the default activity icon or to the package name itself.
 */
package beltaza.applock.photosafevault.apps;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import beltaza.applock.photosafevault.App;

public class AppIcons {

    public static Drawable getIcon(String packageName) {
        // App.context must already be set, as App.onCreate does.
        PackageManager pm = App.context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gets the generic icon instead of an exception.
            return pm.getDefaultActivityIcon();
        }
    }

    /** The app's label, or its package name when it is not installed. */
    public static String getAppName(String packageName) {
        PackageManager pm = App.context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
