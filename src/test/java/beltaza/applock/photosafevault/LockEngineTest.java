/*
 * Drives the lock engine without the system behind it. Synthetic window-change accessibility
 * events go straight into ForegroundMonitor, and the LockService it asks for is created by hand.
 * The overlay that service adds to the window manager is then found and touched. The install
 * receiver's lock prompt and the device-admin toggle are also exercised. Before every test, a fake
 * app with a launcher entry is installed and locked, and both lock permissions are granted. Each
 * test therefore begins with a locked app and an engine allowed to cover it.
 */
package beltaza.applock.photosafevault;

import static beltaza.applock.photosafevault.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import beltaza.applock.photosafevault.activities.ResetPatternActivity;
import beltaza.applock.photosafevault.activities.StartUpActivity;
import beltaza.applock.photosafevault.engine.lock.ForegroundMonitor;
import beltaza.applock.photosafevault.engine.lock.LockService;
import beltaza.applock.photosafevault.engine.newappnotify.NewAppInstalledDialogActivity;
import beltaza.applock.photosafevault.engine.newappnotify.PackageInstalledReceiver;
import beltaza.applock.photosafevault.engine.preventuninstall.DeviceAdminController;
import beltaza.applock.photosafevault.engine.preventuninstall.DeviceAdminHelper;
import beltaza.applock.photosafevault.locksystem.lockpattern.widget.LockPatternView;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class LockEngineTest {

    /**
     * Exists only once lockChat installs it through the package manager shadow.
     */
    private static final String chat = "com.example.chat";

    @Before
    public void lockChat() {
        install(chat, "Chat");
        AppLockStore.lockApp(chat);
        // Without the overlay and accessibility grants, the monitor opens the setup instead of the
        // lock, as missingPermissionOpensTheSetupInsteadOfTheLock checks.
        grantLockPermissions();
    }

    /** The window change of an app coming to the front, as the system reports it. */
    private static void comesToFront(ForegroundMonitor monitor, String packageName, String className) {
        // TYPE_WINDOW_STATE_CHANGED is the event type a window coming to the front produces. Its
        // package and class are what the monitor has to judge.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(className);
        monitor.onAccessibilityEvent(event);
    }

    private static List<View> overlays() {
        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // The shadow keeps every view added through addView, which is how LockService's overlay
        // becomes visible to the tests.
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews();
    }

    /** Starts the lock service as ForegroundMonitor asked for it, and gives its overlay. */
    private static View lockScreen() {
        // Taking the next started service removes it from the shadow's queue, so a later check
        // sees only services started afterwards. Tests that expect no lock still require this
        // start; they check only that the service adds no overlay.
        assertEquals(LockService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // The views are snapshotted before the service is created and again after, and the
        // difference is whatever onCreate added. The result is null when nothing was added.
        List<View> shown = new java.util.ArrayList<>(overlays());
        Robolectric.buildService(LockService.class).create();
        List<View> added = new java.util.ArrayList<>(overlays());
        added.removeAll(shown);
        return added.isEmpty() ? null : added.get(0);
    }

    @Test
    public void lockedAppIsCoveredUntilItsPatternIsDrawn() {
        // the pattern as the app stores it: made with the creator, kept by ResetPatternActivity
        ResetPatternActivity reset = start(ResetPatternActivity.class, new Intent());
        // ResetPatternActivity launches the pattern creator for a result. Feeding the creator's
        // result code and intent back through receiveResult stores the pattern exactly as a real
        // return would.
        Intent creatorIntent = shadowOf(reset).getNextStartedActivityForResult().intent;
        // Dots 1, 4, 7, 8 run down the left column and then to the bottom middle.
        ShadowActivity creator = createPattern(creatorIntent, 1, 4, 7, 8);
        shadowOf(reset).receiveResult(creatorIntent, creator.getResultCode(), creator.getResultIntent());

        ForegroundMonitor monitor = Robolectric.buildService(ForegroundMonitor.class).create().get();
        comesToFront(monitor, chat, chat + ".Main");
        // The monitor announces the app that came to the front with the last broadcast, under the
        // launched_app extra.
        assertEquals(chat, shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1)
                .getStringExtra("launched_app"));
        View lock = lockScreen();
        assertEquals("Chat", ((TextView) lock.findViewById(R.id.lock_pattern_app_name)).getText().toString());
        LockPatternView pattern = lock.findViewById(R.id.lock_pattern);
        // A wrong pattern must leave the overlay in place.
        draw(pattern, 1, 2, 3);
        assertTrue(overlays().contains(lock));
        draw(pattern, 1, 4, 7, 8);
        assertFalse(overlays().contains(lock));
        Intent unlocked = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("applocker.unlocked", unlocked.getAction());
        assertEquals(chat, unlocked.getStringExtra("unlocked_app"));

        // Maps is installed but never locked, so bringing it to the front must stop LockService
        // rather than lock.
        install("com.example.maps", "Maps");
        comesToFront(monitor, "com.example.maps", "com.example.maps.Main");
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pinLockOpensOnlyWithTheFullRightPin() {
        AppLockStore.setLockType("pin_lock");
        AppLockStore.setPin("4321");
        comesToFront(Robolectric.buildService(ForegroundMonitor.class).create().get(), chat, chat + ".Main");
        View lock = lockScreen();
        // 4320 differs from the PIN only in its last digit, so three matching digits must not be
        // enough to unlock.
        key(lock, "4320");
        assertTrue(overlays().contains(lock));
        key(lock, "4321");
        assertFalse(overlays().contains(lock));
    }

    @Test
    public void adScreenAndLauncherFolderSkipTheNextLockOnce() {
        ForegroundMonitor monitor = Robolectric.buildService(ForegroundMonitor.class).create().get();
        // An ad activity inside this app's own package sets the bypass flag, and the next locked
        // app then gets no overlay. The flag is cleared afterwards, so it works only once.
        comesToFront(monitor, app().getPackageName(), "com.google.android.gms.ads.AdActivity");
        assertTrue(AppLockStore.isBypassed());
        comesToFront(monitor, chat, chat + ".Main");
        assertNull(lockScreen());
        assertFalse(AppLockStore.isBypassed());

        // A launcher window whose class is a plain FrameLayout also sets the bypass.
        comesToFront(monitor, "com.android.launcher3", "android.widget.FrameLayout");
        assertTrue(AppLockStore.isBypassed());
    }

    @Test
    public void missingPermissionOpensTheSetupInsteadOfTheLock() {
        // With the overlay permission taken away, the monitor still asks for the service, but no
        // lock is shown and StartUpActivity opens instead.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        comesToFront(Robolectric.buildService(ForegroundMonitor.class).create().get(), chat, chat + ".Main");
        assertNull(lockScreen());
        assertEquals(StartUpActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPatternGoesHomeThenToThePatternReset() {
        comesToFront(Robolectric.buildService(ForegroundMonitor.class).create().get(), chat, chat + ".Main");
        // Tapping the forget text switches the lock type to pin_lock and sends the user home
        // first.
        lockScreen().findViewById(R.id.pattern_forget_pattern_text).performClick();
        assertEquals("pin_lock", AppLockStore.getLockType());
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Advancing the main looper by 1000 ms of simulated time runs the delayed start of
        // ResetPatternActivity. A further 1500 ms runs the step that restores pattern_lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ResetPatternActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("pattern_lock", AppLockStore.getLockType());
    }

    private static void installed(String packageName, boolean replacing) {
        // The receiver is called directly with the broadcast the system sends on install.
        // EXTRA_REPLACING marks an update of an existing app.
        new PackageInstalledReceiver().onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + packageName)).putExtra(Intent.EXTRA_REPLACING, replacing));
    }

    @Test
    public void newAppIsOfferedForLockingOnce() throws Exception {
        install("com.example.bank", "Bank");
        // An update, and a fresh install of an app that is already locked, must open no prompt.
        installed("com.example.bank", true);
        installed(chat, false);
        assertNull(shadowOf(app()).getNextStartedActivity());

        installed("com.example.bank", false);
        NewAppInstalledDialogActivity prompt = (NewAppInstalledDialogActivity) start(NewAppInstalledDialogActivity.class,
                shadowOf(app()).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work runs through posted messages, so the looper is drained before the store
        // is read.
        idle();
        assertTrue(AppLockStore.isAppLocked("com.example.bank"));
        // The toast text is the app's label followed directly by the x_app_locked string.
        assertEquals("Bank" + prompt.getString(R.string.x_app_locked), ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isFinishing());

        install("com.example.game", "Game");
        installed("com.example.game", false);
        prompt = (NewAppInstalledDialogActivity) start(NewAppInstalledDialogActivity.class,
                shadowOf(app()).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(AppLockStore.isAppLocked("com.example.game"));
        assertTrue(prompt.isFinishing());

        install("com.example.shop", "Shop");
        // When auto_launch_package names the package just installed, the receiver launches that
        // package. The test checks the package of the next started activity.
        PreferenceStore.put("auto_launch_package", "com.example.shop");
        installed("com.example.shop", false);
        assertEquals("com.example.shop", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void preventUninstallLocksTheInstallersUntilTurnedOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no admin active, the toggle asks the system for device admin through an activity
        // started for a result. It locks both installer packages straight away, before any grant.
        DeviceAdminController.toggleAdmin(activity);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(AppLockStore.isAppLocked("com.android.packageinstaller"));
        assertTrue(AppLockStore.isAppLocked("com.google.android.packageinstaller"));

        DevicePolicyManager policies = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The shadow marks the admin active, so the second toggle takes the turn-off branch, which
        // removes the admin and unlocks both installers.
        shadowOf(policies).setActiveAdmin(new ComponentName(app(), DeviceAdminHelper.class));
        assertTrue(DeviceAdminController.isAdminActive());
        DeviceAdminController.toggleAdmin(activity);
        assertFalse(DeviceAdminController.isAdminActive());
        assertFalse(AppLockStore.isAppLocked("com.android.packageinstaller"));
        assertFalse(AppLockStore.isAppLocked("com.google.android.packageinstaller"));
    }
}
