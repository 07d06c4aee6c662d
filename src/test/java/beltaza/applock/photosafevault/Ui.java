package beltaza.applock.photosafevault;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import beltaza.applock.photosafevault.engine.lock.ForegroundMonitor;
import beltaza.applock.photosafevault.locksystem.lockpattern.LockPatternActivity;
import beltaza.applock.photosafevault.locksystem.lockpattern.widget.LockPatternView;

/**
 * What the tests share: the app, its screens as it starts them, and touches on its widgets.
 */
public class Ui {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the activity that the given one started last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keys of the digits on the PIN keypad under root. */
    public static void key(View root, String digits) {
        for (char digit : digits.toCharArray()) {
            find(root, String.valueOf(digit)).performClick();
        }
    }

    public static Button find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger put down at x, y on the activity's window (in touch mode), moved across to toX and lifted. */
    public static void swipe(Activity activity, float x, float y, float toX) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 20, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 210, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    /** Taps the middle of the view where it is laid out on the activity's window. */
    public static void tap(Activity activity, View view) {
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        swipe(activity, x, at[1] + view.getHeight() / 2f, x);
    }

    /** Draws a pattern through the dots given by their digits, 1 to 9 row by row. */
    public static void draw(LockPatternView view, int... dots) {
        if (view.getWidth() == 0) {
            view.layout(0, 0, 300, 300);
        }
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = (dot % 3 + .5f) * view.getWidth() / 3;
            float y = (dot / 3 + .5f) * view.getHeight() / 3;
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /** Draws the pattern twice on the creator the intent opens, and gives the creator's result. */
    public static ShadowActivity createPattern(Intent intent, int... dots) {
        LockPatternActivity creator = start(LockPatternActivity.class, intent);
        LockPatternView view = creator.findViewById(R.id.lock_pattern);
        draw(view, dots);
        draw(view, dots);
        assertTrue(creator.isFinishing());
        return shadowOf(creator);
    }

    /** Overlay permission and the accessibility service, both granted. */
    public static void grantLockPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app(), ForegroundMonitor.class).flattenToShortString());
    }

    /** Installs a package with no launcher entry. */
    public static void installWithoutLauncher(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Installs an app with a launcher activity. */
    public static void install(String packageName, String label) {
        installWithoutLauncher(packageName, label);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}
