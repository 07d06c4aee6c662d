/*
 * Checks stored hidden-media entries against the disk and keeps each entry whose getHiddenPath no
 * longer names an existing file.
 */
package beltaza.applock.photosafevault.encript.files.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import beltaza.applock.photosafevault.encript.data.HideVideoEntity;

public class FileListUtils {

    /** The entries whose hidden file is gone. */
    public static List<HideVideoEntity> findInvalidFiles(List<HideVideoEntity> entities) {
        List<HideVideoEntity> invalid = new ArrayList<>();
        for (HideVideoEntity entity : entities) {
            // An empty list gives an empty result; a null path makes new File throw a
            // NullPointerException.
            if (!new File(entity.getHiddenPath()).exists()) {
                invalid.add(entity);
            }
        }
        return invalid;
    }
}
