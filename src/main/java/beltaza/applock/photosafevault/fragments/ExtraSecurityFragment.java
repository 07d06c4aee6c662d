/*
 * Builds a single SwitchCompat in code and keeps it in a field. Both the click handler and
 * onResume then set it from DeviceAdminController.isAdminActive rather than from the user's tap.
 */
package beltaza.applock.photosafevault.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.engine.preventuninstall.DeviceAdminController;

/**
 * Prevent uninstall: its switch shows whether the device admin is active and turns it on or off.
 */
public class ExtraSecurityFragment extends Fragment {

    private SwitchCompat preventUninstall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preventUninstall = new SwitchCompat(getActivity());
        preventUninstall.setText(R.string.prevent_uninstall);
        preventUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceAdminController.toggleAdmin(getActivity());
                // The tap has already flipped the switch; this overwrites it with the controller's
                // answer, so the switch reflects the reported admin state.
                preventUninstall.setChecked(DeviceAdminController.isAdminActive());
            }
        });
        return preventUninstall;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the state whenever the screen returns, since device admin can be turned off in
        // system settings while this fragment is hidden.
        preventUninstall.setChecked(DeviceAdminController.isAdminActive());
    }
}
