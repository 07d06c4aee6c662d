/*
 * Holds the one shared Intent targeting LockService that both lock classes read and write.
 */
package beltaza.applock.photosafevault.engine.lock;

import android.content.Intent;

import beltaza.applock.photosafevault.App;

public class LockIntents {
    public static Intent serviceIntent = new Intent(App.context, LockService.class);
}
