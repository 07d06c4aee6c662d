/*
 * Runs HideActivity on the external Files collection, with type 4 used to hide items and list
 * hidden ones.
 */
package beltaza.applock.photosafevault.encript.files.activity;

import android.provider.MediaStore;

/**
 * Hides and unhides files.
 */
public class FileHideActivity extends HideActivity {

    public FileHideActivity() {
        super(MediaStore.Files.getContentUri("external"), 4);
    }
}
