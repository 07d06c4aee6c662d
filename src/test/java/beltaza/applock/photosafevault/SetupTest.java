/*
 * Walks the first-run setup and the settings screens through Robolectric, using Ui to start
 * activities, key PIN digits and draw patterns. PINs are created on ResetPINActivity with its
 * validation toasts. Patterns are made on LockPatternActivity and handed back to the activity that
 * started it as a result, which stores them. The permission checker shows a card for each missing
 * grant, and the settings rows change the lock switch and lock type.
 */
package beltaza.applock.photosafevault;

import static beltaza.applock.photosafevault.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import beltaza.applock.photosafevault.activities.HomeActivity;
import beltaza.applock.photosafevault.activities.PermissionCheckerActivity;
import beltaza.applock.photosafevault.activities.ResetPINActivity;
import beltaza.applock.photosafevault.activities.ResetPatternActivity;
import beltaza.applock.photosafevault.activities.SettingActivity;
import beltaza.applock.photosafevault.activities.StartUpActivity;
import beltaza.applock.photosafevault.locksystem.lockpattern.LockPatternActivity;
import beltaza.applock.photosafevault.locksystem.lockpattern.widget.LockPatternView;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.prefs.PrefKeys;
import beltaza.applock.photosafevault.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    /**
     * One pin view takes both entries; each continue tap moves from the first entry to the
     * confirmation, then checks the two.
     */
    private static void setPin(Activity pinScreen, String first, String confirm) {
        key(pinScreen.findViewById(R.id.create_pin_pinview), first);
        pinScreen.findViewById(R.id.create_pin_continue_button).performClick();
        key(pinScreen.findViewById(R.id.create_pin_pinview), confirm);
        pinScreen.findViewById(R.id.create_pin_continue_button).performClick();
    }

    @Test
    public void firstStartSetsPinThenPatternThenAsksPermissions() throws Exception {
        StartUpActivity startUp = start(StartUpActivity.class, new Intent());
        // With no PIN set yet, the first start leads to ResetPINActivity.
        Activity pinScreen = next(startUp);
        assertTrue(pinScreen instanceof ResetPINActivity);
        setPin(pinScreen, "2580", "2580");
        assertEquals("2580", AppLockStore.getPin());
        assertTrue(pinScreen.isFinishing());

        startUp = start(StartUpActivity.class, new Intent());
        // Once a PIN exists, the start screen launches the pattern creator for a result instead.
        Intent creator = shadowOf(startUp).getNextStartedActivityForResult().intent;
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, creator.getAction());
        ShadowActivity created = createPattern(creator, 1, 2, 3, 6);
        shadowOf(startUp).receiveResult(creator, created.getResultCode(), created.getResultIntent());
        // The pattern is stored as its dot digits in drawing order, so 1, 2, 3, 6 becomes 1236.
        // The none default shows whether anything was stored at all.
        assertEquals("1236", PreferenceStore.get(PrefKeys.PATTERN, "none"));
        assertTrue(AppLockStore.isInitialized());

        // With PIN and pattern set, the start screen opens another activity, which finishes itself
        // and opens the permission checker because nothing is granted yet.
        Activity again = next(startUp);
        assertTrue(next(again) instanceof PermissionCheckerActivity);
        assertTrue(again.isFinishing());
        grantLockPermissions();
        Activity permissions = start(PermissionCheckerActivity.class, new Intent());
        // With both permissions granted, the checker finishes at once and starts HomeActivity.
        assertTrue(permissions.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(permissions).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinNeedsFourDigitsAndTheSameConfirmation() {
        ResetPINActivity pinScreen = start(ResetPINActivity.class, new Intent());
        Button next = pinScreen.findViewById(R.id.create_pin_continue_button);
        // An empty field and a three-digit field are each refused with their own toast.
        next.performClick();
        assertEquals(pinScreen.getString(R.string.please_enter_a_valid_pin), ShadowToast.getTextOfLatestToast());
        key(pinScreen.findViewById(R.id.create_pin_pinview), "123");
        next.performClick();
        assertEquals(pinScreen.getString(R.string.minimum_four_digits), ShadowToast.getTextOfLatestToast());
        // The 4 is keyed after the 123 still in the field, so the first entry has four digits and
        // passes. The empty confirmation then fails the match, and no PIN is saved, so the stored
        // value stays 0.
        setPin(pinScreen, "4", "");
        assertEquals(pinScreen.getString(R.string.does_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals("0", AppLockStore.getPin());
        assertFalse(pinScreen.isFinishing());

        // The reset button starts the entry over, so a matching pair of entries afterwards is
        // saved.
        pinScreen.findViewById(R.id.create_pin_reset_button).performClick();
        setPin(pinScreen, "5678", "5678");
        assertEquals("5678", AppLockStore.getPin());
    }

    @Test
    public void patternIsConfirmedAndACancelKeepsTheOldOne() {
        PreferenceStore.put(PrefKeys.PATTERN, "159");
        ResetPatternActivity reset = start(ResetPatternActivity.class, new Intent());
        Intent creator = shadowOf(reset).getNextStartedActivityForResult().intent;
        // A cancelled creator finishes the reset screen and leaves the old pattern unchanged.
        shadowOf(reset).receiveResult(creator, Activity.RESULT_CANCELED, null);
        assertTrue(reset.isFinishing());
        assertEquals("159", PreferenceStore.get(PrefKeys.PATTERN, "none"));

        // The creator is opened with the same intent. Drawing 1-5-9 and then 3-5-7 is a failed
        // confirmation, so the creator stays open.
        LockPatternActivity mismatch = start(LockPatternActivity.class, creator);
        draw((LockPatternView) mismatch.findViewById(R.id.lock_pattern), 1, 5, 9);
        draw((LockPatternView) mismatch.findViewById(R.id.lock_pattern), 3, 5, 7);
        assertFalse(mismatch.isFinishing());

        reset = start(ResetPatternActivity.class, new Intent());
        // The creator intent from the first reset is reused here, and its result still reaches the
        // new reset screen.
        ShadowActivity created = createPattern(creator, 7, 4, 1, 2);
        shadowOf(reset).receiveResult(creator, created.getResultCode(), created.getResultIntent());
        assertEquals("7412", PreferenceStore.get(PrefKeys.PATTERN, "none"));
    }

    @Test
    public void permissionCardsHideOnceGrantedAndOpenTheirSystemScreens() {
        PermissionCheckerActivity screen = start(PermissionCheckerActivity.class, new Intent());
        View overlay = screen.findViewById(R.id.enable_permission_overlay_cardview);
        View accessibility = screen.findViewById(R.id.enable_permission_accesibility_cardview);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        // The overlay card opens the system overlay-permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
        accessibility.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The accessibility card also has the application start the permission checker again.
        assertEquals(PermissionCheckerActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        screen = start(PermissionCheckerActivity.class, new Intent());
        // With only the overlay granted, its card hides while the accessibility card stays. The
        // screen stays open because one grant is still missing.
        assertEquals(View.GONE, screen.findViewById(R.id.enable_permission_overlay_cardview).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.enable_permission_accesibility_cardview).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void settingsTurnTheLockAndChooseItsType() {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        com.gc.materialdesign.views.Switch lockSwitch = settings.findViewById(R.id.mySwitch);
        assertTrue(lockSwitch.isChecked());
        // The setting1 row turns the lock off and unchecks the switch; tapping the switch itself
        // turns it back on.
        settings.findViewById(R.id.setting1).performClick();
        assertFalse(AppLockStore.isLockEnabled());
        assertFalse(lockSwitch.isChecked());
        lockSwitch.performClick();
        assertTrue(AppLockStore.isLockEnabled());
        assertTrue(lockSwitch.isChecked());

        // setting3 chooses pin_lock and setting4 chooses pattern_lock. Each choice flips the
        // visibility of chkPwdlock and chkPinlock.
        settings.findViewById(R.id.setting3).performClick();
        assertEquals("pin_lock", AppLockStore.getLockType());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.chkPwdlock).getVisibility());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.chkPinlock).getVisibility());
        settings.findViewById(R.id.setting4).performClick();
        assertEquals("pattern_lock", AppLockStore.getLockType());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.chkPinlock).getVisibility());

        // setting5 opens the PIN reset and setting6 the pattern reset, and btn_back finishes the
        // screen.
        settings.findViewById(R.id.setting5).performClick();
        assertEquals(ResetPINActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting6).performClick();
        assertEquals(ResetPatternActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
