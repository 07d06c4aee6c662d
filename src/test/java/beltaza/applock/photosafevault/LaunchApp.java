/*
 * Opens the app from its launcher entry and follows each screen that opens the next one. It stops
 * at the first activity that starts nothing, draws that activity's window into a bitmap, and saves
 * it as a PNG. Robolectric runs this with native graphics so the drawing has real pixels.
 */
package beltaza.applock.photosafevault;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import beltaza.applock.photosafevault.activities.StartUpActivity;
import java.io.FileOutputStream;

/**
 * The start command: opens the app as a tap on its icon does, follows the screens it leads to and
 * saves the one it stays on as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void tapOnTheIcon() throws Exception {
        // the app's icon: the launcher entry of StartUpActivity, as a launcher starts it
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartUpActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null result here would mean the manifest has no launcher activity matching this
        // intent, so the run stops before building anything.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Activity activity = null;
        // Each pass builds the activity named by the intent's component and runs its create, start
        // and resume steps, then takes the intent that activity started. A null intent ends the
        // loop, so activity is left as the last screen reached.
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The decor view has a size only after setup has laid it out; the bitmap is made at
        // exactly that size.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " saved as " + png);
        // An empty file means nothing was compressed into it.
        assertTrue(png.length() > 0);
    }
}
