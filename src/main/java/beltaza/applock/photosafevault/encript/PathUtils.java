package beltaza.applock.photosafevault.encript;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where hidden files go: a hidden folder at the root of the external storage, each file under its
 * own folder's path there, by its display name with the hidden suffix.
 */
public class PathUtils {

    public static String resolveDatabasePath(Context context, String name) {
        return context.getDatabasePath(name).getPath();
    }

    public static File getHiddenFolder() {
        return new File(Environment.getExternalStorageDirectory(), ".photosafevault");
    }

    /**
     * For a file on the external storage, the hidden folder plus the file's own folder below the
     * storage root (DCIM/Camera/scan.jpg gives .photosafevault/DCIM/Camera/), ending with a
     * separator; else "".
     */
    public static String getRootPath(String path) {
        String root = Environment.getExternalStorageDirectory().getPath() + File.separator;
        if (!path.startsWith(root)) {
            return "";
        }
        File folder = new File(getHiddenFolder(), path.substring(root.length())).getParentFile();
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }

    public static String getHiddenSuffix() {
        return ".hidden";
    }
}
