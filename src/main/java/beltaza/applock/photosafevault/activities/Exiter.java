/*
 * An activity that closes itself as soon as it is created and, where the platform allows, removes
 * its whole task.
 */
package beltaza.applock.photosafevault.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * Ends the task it is started in.
 */
public class Exiter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishAndRemoveTask exists only from Lollipop (API 21) on; older versions can only
        // finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
}
