/*
 * Saves the application context in a static field when the process starts, then sets up the
 * device-admin controller.
 */
package beltaza.applock.photosafevault;

import android.app.Application;
import android.content.Context;

import beltaza.applock.photosafevault.engine.preventuninstall.DeviceAdminController;

public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is assigned before DeviceAdminController.init is called, so from this point
        // on any code can read App.context.
        context = getApplicationContext();
        DeviceAdminController.init();
    }
}
