/*
 * Routes the user on each resume according to what has been set up. A stored PIN of "0" opens PIN
 * setup, and a missing pattern launches pattern creation for a result. Otherwise the user moves on
 * to the permission check and this screen finishes. A pattern returned with RESULT_OK is saved,
 * and a fresh copy of this activity starts so the checks run again. Exceptions from the checks
 * show as a long toast.
 */
package beltaza.applock.photosafevault.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import beltaza.applock.photosafevault.locksystem.lockpattern.LockPatternActivity;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.prefs.PrefKeys;
import beltaza.applock.photosafevault.prefs.PreferenceStore;

public class StartUpActivity extends Activity {

    private String pattern = "";

    private void checkLockAndNavigate() {
        if (AppLockStore.getPin().equals("0")) {
            // This screen stays open, so coming back from PIN setup resumes it and the checks run
            // again.
            startActivity(new Intent(this, ResetPINActivity.class));
        } else if (PreferenceStore.get(PrefKeys.PATTERN, "none").equals("none")) {
            Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, getApplicationContext(), LockPatternActivity.class);
            intent.putExtra("RESET_LOCK", true);
            startActivityForResult(intent, 1);
        } else {
            startActivity(new Intent(this, PermissionCheckerActivity.class));
            // Done here: Back from the permission screen leaves instead of landing on this screen,
            // whose resume would open the permission screen again.
            finish();
        }
        // Runs after whichever branch was taken, including the one that finishes.
        if (!AppLockStore.isInitialized()) {
            AppLockStore.initialize();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    pattern = new String(data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN));
                    PreferenceStore.put(PrefKeys.PATTERN, pattern);
                    // The new copy resumes, finds the pattern stored and goes on to the permission
                    // screen.
                    startActivity(new Intent(this, StartUpActivity.class));
                }
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            checkLockAndNavigate();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }
}
