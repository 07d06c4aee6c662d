package beltaza.applock.photosafevault.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import beltaza.applock.photosafevault.App;
import beltaza.applock.photosafevault.activities.MainActivity;

public class AppUtils {

    /** The orientation the screen has now, as a window's screenOrientation. */
    public static int getScreenOrientation() {
        return App.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Closes the activity and opens MainActivity anew, so that it is built with the stored theme. */
    public static void returnToMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
