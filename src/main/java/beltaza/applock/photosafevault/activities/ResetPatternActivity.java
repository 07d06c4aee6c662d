/*
 * Opens the pattern-creation screen as soon as it starts. When that screen returns RESULT_OK, the
 * pattern's characters are stored as a String under PrefKeys.PATTERN. The activity finishes after
 * any result, so cancelling leaves the stored pattern unchanged.
 */
package beltaza.applock.photosafevault.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import beltaza.applock.photosafevault.locksystem.lockpattern.LockPatternActivity;
import beltaza.applock.photosafevault.prefs.PrefKeys;
import beltaza.applock.photosafevault.prefs.PreferenceStore;

public class ResetPatternActivity extends AppCompatActivity {

    private String pattern = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    pattern = new String(data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN));
                    PreferenceStore.put(PrefKeys.PATTERN, pattern);
                }
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 is the only code that onActivityResult handles.
        startActivityForResult(new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, getApplicationContext(), LockPatternActivity.class), 1);
    }
}
