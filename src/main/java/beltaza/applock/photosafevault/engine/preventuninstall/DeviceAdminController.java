/*
 * Manages device-admin status for the DeviceAdminHelper component through static state. init must
 * run first, since every other method uses the manager and component it sets. Requesting admin
 * opens the system consent screen and locks both package installer packages. Deactivating removes
 * the admin and unlocks them again.
 */
package beltaza.applock.photosafevault.engine.preventuninstall;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import beltaza.applock.photosafevault.App;
import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.prefs.AppLockStore;

public class DeviceAdminController {

    /**
     * Shared by all methods; stays null until init runs.
     */
    private static ComponentName adminComponent;
    private static DevicePolicyManager devicePolicyManager;

    public static void init() {
        devicePolicyManager = (DevicePolicyManager) App.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(App.context, DeviceAdminHelper.class);
    }

    public static void requestAdmin(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.prevent_uninstall));
        // Request code 47 lets the caller match the result in onActivityResult.
        activity.startActivityForResult(intent, 47);

        // Runs right after the consent screen is launched, before the user's choice is known.
        AppLockStore.lockApp("com.android.packageinstaller"); //auto-lock standard packageinstaller
        AppLockStore.lockApp("com.google.android.packageinstaller");
    }


    public static void toggleAdmin(Activity activity) {
        // Checks the live admin state each time instead of caching it, so the toggle follows
        // changes made in system settings.
        if (isAdminActive()) {
            deactivateAdmin();
        } else {
            requestAdmin(activity);
        }
    }

    public static boolean isAdminActive() { return devicePolicyManager.isAdminActive(adminComponent); }
    public static void deactivateAdmin() {
        // Admin is removed first, then the installers are unlocked, reversing requestAdmin.
        devicePolicyManager.removeActiveAdmin(adminComponent);
        AppLockStore.unlockApp("com.android.packageinstaller"); //auto-unlock standard packageinstaller
        AppLockStore.unlockApp("com.google.android.packageinstaller");
    }
}
