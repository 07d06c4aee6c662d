package beltaza.applock.photosafevault.data;

import android.content.pm.PackageInfo;

import java.util.List;

import beltaza.applock.photosafevault.App;

public class InstalledApps {

    public static List<PackageInfo> getInstalledPackages() {
        return App.context.getPackageManager().getInstalledPackages(0);
    }
}
