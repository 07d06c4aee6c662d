/*
 * Builds a single button in code. Its click records the themes as seen through AppLockStore, then
 * replaces the content of R.id.fragment_content with a new ThemesFragment.
 */
package beltaza.applock.photosafevault.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.prefs.AppLockStore;

/**
 * Shown until the themes were seen: its button marks them seen and opens the themes.
 */
public class ThemesPreviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button showThemes = new Button(getActivity());
        showThemes.setText(R.string.themes);
        showThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the swap, so it is already set when the themes list
                // appears.
                AppLockStore.setSeenThemes();
                // commit schedules the replacement on the hosting activity's fragment manager
                // rather than running it immediately.
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_content, new ThemesFragment()).commit();
            }
        });
        return showThemes;
    }
}
