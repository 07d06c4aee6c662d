/*
 * Reads every installed package through the package manager of App.context, keeps those the
 * launcher can open, leaves out one named package, and sorts the rest by label compared in lower
 * case.
 */
package beltaza.applock.photosafevault.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import beltaza.applock.photosafevault.App;

public class InstalledApps {

    public static List<PackageInfo> getInstalledPackages() {
        return App.context.getPackageManager().getInstalledPackages(0);
    }

    /** The apps that the app list and the lock-apps screen show, in their order. */
    public static List<PackageInfo> getLaunchableApps() {
        final PackageManager pm = App.context.getPackageManager();
        List<PackageInfo> packages = getInstalledPackages();

        List<PackageInfo> installedApps = new ArrayList<>();
        for (PackageInfo x : packages) {
            // A package with no launcher entry gets a null launch intent and is dropped.
            if ((pm.getLaunchIntentForPackage(x.packageName) != null) && !x.packageName.equals("com.lsjwzh.widget.materialloadingprogressbar")) installedApps.add(x);
        }

        // Labels compare in lower case, so "bank" sorts before "Camera"; apps with equal labels
        // keep their order, since Collections.sort is stable.
        Collections.sort(installedApps, new Comparator<PackageInfo>() {
            public int compareByLabel(PackageInfo packageInfo, PackageInfo packageInfo1) {
                return pm.getApplicationLabel(packageInfo.applicationInfo).toString().toLowerCase().compareTo(pm.getApplicationLabel(packageInfo1.applicationInfo).toString().toLowerCase());
            }

            @Override
            public int compare(PackageInfo packageInfo, PackageInfo packageInfo1) {
                return compareByLabel(packageInfo, packageInfo1);
            }
        });

        return installedApps;
    }
}
