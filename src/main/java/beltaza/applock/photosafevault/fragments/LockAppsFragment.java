/*
 * Builds a vertical RecyclerView in code and fills it with an AppListAdapter, given the activity
 * as context.
 */
package beltaza.applock.photosafevault.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import beltaza.applock.photosafevault.adapters.AppListAdapter;
import beltaza.applock.photosafevault.data.InstalledApps;

/**
 * The apps that can be opened, by label as in the app list, each with its lock.
 */
public class LockAppsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView apps = new RecyclerView(getActivity());
        apps.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The app list is fetched once, when the view is created; apps installed or removed later
        // show only after the view is rebuilt.
        apps.setAdapter(new AppListAdapter(InstalledApps.getLaunchableApps(), getActivity()));
        return apps;
    }
}
