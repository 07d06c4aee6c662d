/*
 * Reacts to package-install broadcasts by reading the package name and whether the install
 * replaces an existing one. A fresh install of the stored auto-launch package is launched at once.
 * Any other fresh install of an app not already locked opens the lock prompt when new-app
 * notification is enabled.
 */
package beltaza.applock.photosafevault.engine.newappnotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import beltaza.applock.photosafevault.prefs.AppLockStore;

public class PackageInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI has the form package:com.example.app, so the scheme-specific part is
        // com.example.app.
        final String packageName = intent.getData().getEncodedSchemeSpecificPart();
        // True when the broadcast belongs to an update of an installed app; false when the extra
        // is absent.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (packageName.equals(AppLockStore.getAutoLaunchPackage()) && !replacing) {
            Intent intentToStart = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null for packages without a launcher activity, and
            // then nothing is started.
            if (intentToStart != null) {
                // NEW_TASK is needed because a receiver's context has no activity task to start
                // into.
                intentToStart.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                       Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToStart);
            }
        } else {
            if (! AppLockStore.isAppLocked(packageName)) { //skip packages that are already locked
                if (! replacing) { //app package updating - getting installed, but user do not needs to see/set the pin
                    if (AppLockStore.isNewAppNotifyEnabled()) {
                        // Recorded before the dialog starts, so it counts as prompted even if the
                        // user never answers.
                        AppLockStore.markNewAppPrompted();
                        Intent i = new Intent(context, NewAppInstalledDialogActivity.class)
                                .putExtra("packageName", packageName)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            }
        }
    }
}
