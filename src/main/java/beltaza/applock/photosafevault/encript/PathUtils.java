package beltaza.applock.photosafevault.encript;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where hidden files go: a hidden folder at the root of the external storage, each file under its
 * display name with the hidden suffix.
 */
public class PathUtils {

    public static String resolveDatabasePath(Context context, String name) {
        return context.getDatabasePath(name).getPath();
    }

    public static File getHiddenFolder() {
        return new File(Environment.getExternalStorageDirectory(), ".photosafevault");
    }

    /** The hidden folder, ending with a separator, for a file on the external storage; else "". */
    public static String getRootPath(String path) {
        if (!path.startsWith(Environment.getExternalStorageDirectory().getPath() + File.separator)) {
            return "";
        }
        File folder = getHiddenFolder();
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }

    public static String getHiddenSuffix() {
        return ".hidden";
    }
}
