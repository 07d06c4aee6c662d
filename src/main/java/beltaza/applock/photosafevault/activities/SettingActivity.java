/*
 * Settings screen that turns the lock on or off, chooses between the "pin_lock" and "pattern_lock"
 * types, and opens the PIN and pattern reset screens. onCreate loads a banner ad and matches the
 * switch and the two check marks to AppLockStore. onClick then writes each choice to AppLockStore
 * and updates the same views. The lifecycle methods pause, resume and destroy the ad along with
 * the activity.
 */
package beltaza.applock.photosafevault.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.gc.materialdesign.views.Switch;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.prefs.AppLockStore;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private LayoutInflater inflater;
    private AdView adView;

    Switch lockSwitch;
    Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.setting1:
                // The new state comes from inverting the stored flag, not from the view, and both
                // the switch and the store are set to it.
                if (AppLockStore.isLockEnabled()) {
                    lockSwitch.setChecked(false);
                    AppLockStore.setLockEnabled(false);
                } else {
                    lockSwitch.setChecked(true);
                    AppLockStore.setLockEnabled(true);
                }
                break;

            case R.id.setting3:
                // Choosing "pin_lock" shows chkPwdlock and hides chkPinlock, the same pairing
                // onCreate uses when it reads the stored type back.
                AppLockStore.setLockType("pin_lock");
                findViewById(R.id.chkPwdlock).setVisibility(View.VISIBLE);
                findViewById(R.id.chkPinlock).setVisibility(View.INVISIBLE);
                break;

            case R.id.setting4:
                AppLockStore.setLockType("pattern_lock");
                findViewById(R.id.chkPwdlock).setVisibility(View.INVISIBLE);
                findViewById(R.id.chkPinlock).setVisibility(View.VISIBLE);
                break;

            case R.id.setting5:
                // Each reset screen starts without finishing this one, so Back returns here.
                startActivity(new Intent(SettingActivity.this, ResetPINActivity.class));
                break;

            case R.id.setting6:
                startActivity(new Intent(SettingActivity.this, ResetPatternActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;

        adView = (AdView) findViewById(R.id.adView);
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Banner Ads
        adView.loadAd(adRequest);
        // Any stored type other than "pin_lock" shows the chkPinlock mark.
        if (AppLockStore.getLockType().equals("pin_lock")) {
            findViewById(R.id.chkPwdlock).setVisibility(View.VISIBLE);
            findViewById(R.id.chkPinlock).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.chkPwdlock).setVisibility(View.INVISIBLE);
            findViewById(R.id.chkPinlock).setVisibility(View.VISIBLE);
        }


        lockSwitch = (Switch) findViewById(R.id.mySwitch);
        // The switch starts from the stored flag, so it matches what the setting1 row and the
        // listener below will invert.
        if (AppLockStore.isLockEnabled())
            lockSwitch.setChecked(true);
        else
            lockSwitch.setChecked(false);

        // The b argument is ignored. As with the setting1 row, the handler flips the stored flag
        // and forces the switch to match it.
        lockSwitch.setOncheckListener(new Switch.OnCheckListener() {
            @Override
            public void onCheck(Switch switch1, boolean b) {
                if (AppLockStore.isLockEnabled()) {
                    lockSwitch.setChecked(false);
                    AppLockStore.setLockEnabled(false);
                } else {
                    lockSwitch.setChecked(true);
                    AppLockStore.setLockEnabled(true);
                }
            }
        });


        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the ad before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before the activity pauses and is resumed only after
            // super.onResume, so it runs only while the screen is in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
