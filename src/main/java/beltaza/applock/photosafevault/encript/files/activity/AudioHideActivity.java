/*
 * Runs HideActivity on external audio, with type 2 used both to hide items and to list hidden
 * ones.
 */
package beltaza.applock.photosafevault.encript.files.activity;

import android.provider.MediaStore;

/**
 * Hides and unhides audio.
 */
public class AudioHideActivity extends HideActivity {

    public AudioHideActivity() {
        super(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2);
    }
}
