/*
 * Points the shared hide screen at the media store's external images, passing 1 to HideActivity.
 */
package beltaza.applock.photosafevault.encript.files.activity;

import android.provider.MediaStore;

/**
 * Hides and unhides photos.
 */
public class PicHideActivity extends HideActivity {

    public PicHideActivity() {
        super(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    }
}
