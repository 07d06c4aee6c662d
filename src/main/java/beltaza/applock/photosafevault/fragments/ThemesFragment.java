/*
 * Lists the themes from ThemeCatalog.getThemes in a vertical RecyclerView built in code, through a
 * ThemeAdapter that receives the activity as context.
 */
package beltaza.applock.photosafevault.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import beltaza.applock.photosafevault.engine.theme.ThemeCatalog;
import beltaza.applock.photosafevault.engine.theme.list.ThemeAdapter;

public class ThemesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView themes = new RecyclerView(getActivity());
        themes.setLayoutManager(new LinearLayoutManager(getActivity()));
        // ThemesPreviewFragment swaps this fragment into R.id.fragment_content after it marks the
        // themes as seen.
        themes.setAdapter(new ThemeAdapter(getActivity(), ThemeCatalog.getThemes()));
        return themes;
    }
}
