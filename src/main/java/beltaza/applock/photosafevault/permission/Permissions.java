/*
 * Checks and asks for the grants the lock needs: ForegroundMonitor as an enabled accessibility
 * service, drawing over other apps, and the storage and camera permissions. The static methods
 * keep no state, so each check reads the system at the moment it is called.
 */
package beltaza.applock.photosafevault.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import beltaza.applock.photosafevault.engine.lock.ForegroundMonitor;

public class Permissions {

    /** True when ForegroundMonitor is among the accessibility services enabled in the system's settings. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        // The setting is one colon-separated string of flattened component names, or null when
        // none is enabled. Null becomes "", so the split yields nothing and the method returns
        // false.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName monitor = new ComponentName(context, ForegroundMonitor.class);
        for (String service : TextUtils.split(enabled == null ? "" : enabled, ":")) {
            // A malformed entry unflattens to null, which never equals monitor, so it is skipped.
            if (monitor.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasOverlayPermission(Context context) {
        // Below API 23 the grant comes with install, so no settings lookup is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public static void requestAccessibilityService(Context context) {
        // NEW_TASK lets a context that is not an activity, such as a service, start the settings
        // screen.
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestCode);
    }
}
