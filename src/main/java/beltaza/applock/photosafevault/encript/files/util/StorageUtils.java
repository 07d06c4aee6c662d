package beltaza.applock.photosafevault.encript.files.util;

import android.os.Environment;

import beltaza.applock.photosafevault.encript.PathUtils;

public class StorageUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Media under this folder are the hidden ones and are not listed. */
    public static String getExcludedParentPath() {
        return PathUtils.getHiddenFolder().getPath();
    }
}
