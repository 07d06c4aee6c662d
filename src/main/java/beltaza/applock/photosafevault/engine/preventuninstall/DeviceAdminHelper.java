package beltaza.applock.photosafevault.engine.preventuninstall;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component that DeviceAdminController activates; while it is active the app
 * can't be uninstalled.
 */
public class DeviceAdminHelper extends DeviceAdminReceiver {
}
