/*
 * Builds a vertical LinearLayout of two switches in code. The setting method makes each switch,
 * loads its state from PreferenceStore with the given default, and writes every change back under
 * the same key.
 */
package beltaza.applock.photosafevault.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.prefs.PrefKeys;
import beltaza.applock.photosafevault.prefs.PreferenceStore;

/**
 * The pattern lock's stealth mode and tactile feedback, stored where LockService reads them.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout settings = new LinearLayout(getActivity());
        settings.setOrientation(LinearLayout.VERTICAL);
        // These defaults match LockPatternView's starting values: stealth off, tactile feedback
        // on.
        settings.addView(setting(R.string.stealth_mode, PrefKeys.stealthModeKey, false));
        settings.addView(setting(R.string.tactile_feedback, PrefKeys.tactileFeedbackKey, true));
        return settings;
    }

    /**
     * key is final so the anonymous listener can capture it.
     */
    private SwitchCompat setting(int title, final String key, boolean defaultValue) {
        SwitchCompat setting = new SwitchCompat(getActivity());
        setting.setText(title);
        // setChecked runs before the listener is attached, so loading the stored value does not
        // write it back.
        setting.setChecked(PreferenceStore.get(key, defaultValue));
        setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                PreferenceStore.put(key, checked);
            }
        });
        return setting;
    }
}
