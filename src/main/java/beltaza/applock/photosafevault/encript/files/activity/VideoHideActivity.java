/*
 * Points the shared hide screen at the media store's external videos, passing 3 to HideActivity.
 */
package beltaza.applock.photosafevault.encript.files.activity;

import android.provider.MediaStore;

/**
 * Hides and unhides videos.
 */
public class VideoHideActivity extends HideActivity {

    public VideoHideActivity() {
        super(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 3);
    }
}
