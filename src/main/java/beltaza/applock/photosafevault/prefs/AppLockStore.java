/*
 * Keeps the lock's state as SharedPreferences values reached through PreferenceStore, one key per
 * setting, behind static getters and setters. The locked packages are one string set. Each change
 * copies it, edits it and writes it back whole, and then a broadcast limited to this app announces
 * the change. The defaults cover a fresh install: lock on, pattern type, PIN "0", theme
 * "defaultTheme" and the one-shot screen flags false. initialize() stores the lock as on and then
 * marks the store initialized.
 */
package beltaza.applock.photosafevault.prefs;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import beltaza.applock.photosafevault.App;

/**
 * The lock's state: the locked packages, the lock itself and its type, the PIN and the one-shot
 * flags of the screens.
 */
public class AppLockStore {

    /**
     * These strings are the keys as stored, so changing one loses whatever was saved under the old
     * name.
     */
    private static final String lockedAppsKey = "locked_apps";
    private static final String lockEnabledKey = "lock_enabled";
    private static final String lockTypeKey = "lock_type";
    private static final String pinKey = "pin";
    private static final String bypassKey = "bypass_next_lock";
    private static final String selectedThemeKey = "selected_theme";
    private static final String openThemesKey = "open_themes";
    private static final String seenThemesKey = "seen_themes";
    private static final String recommendedDialogKey = "recommended_dialog_shown";
    private static final String autoLaunchKey = "auto_launch_package";
    private static final String newAppNotifyKey = "new_app_notify";
    private static final String newAppPromptedKey = "new_app_prompted";
    private static final String initializedKey = "initialized";

    private static Set<String> lockedApps() {
        // The set from getStringSet must not be changed in place, so a copy is returned that
        // setAppLocked can edit. Each call reads and copies the whole set.
        return new HashSet<>(PreferenceStore.prefs().getStringSet(lockedAppsKey, new HashSet<String>()));
    }

    // Stores the change, then tells the open screens through APP_LOCKED or APP_UNLOCKED.
    private static void setAppLocked(String packageName, boolean locked) {
        // Locking a package already in the set, or unlocking one that is absent, leaves the set as
        // it was. The set is still written and the broadcast is still sent.
        Set<String> apps = lockedApps();
        if (locked) {
            apps.add(packageName);
        } else {
            apps.remove(packageName);
        }
        // apply() updates the in-memory values at once and writes to disk later, so an isAppLocked
        // call right after this sees the change.
        PreferenceStore.prefs().edit().putStringSet(lockedAppsKey, apps).apply();
        // setPackage keeps the broadcast inside this app.
        App.context.sendBroadcast(new Intent(locked ? "APP_LOCKED" : "APP_UNLOCKED")
                .setPackage(App.context.getPackageName()));
    }

    public static boolean isAppLocked(String packageName) {
        return lockedApps().contains(packageName);
    }

    public static void lockApp(String packageName) {
        setAppLocked(packageName, true);
    }

    public static void unlockApp(String packageName) {
        setAppLocked(packageName, false);
    }

    public static int getLockedAppCount() {
        return lockedApps().size();
    }

    public static boolean isLockEnabled() {
        // Defaults to true, so the lock counts as on even before initialize() runs.
        return PreferenceStore.get(lockEnabledKey, true);
    }

    public static void setLockEnabled(boolean enabled) {
        PreferenceStore.put(lockEnabledKey, enabled);
    }

    /** "pin_lock" or "pattern_lock". */
    public static String getLockType() {
        // Whatever string was stored is returned as it is, because setLockType checks nothing.
        return PreferenceStore.get(lockTypeKey, "pattern_lock");
    }

    public static void setLockType(String lockType) {
        PreferenceStore.put(lockTypeKey, lockType);
    }

    /** "0" until a PIN is set. */
    public static String getPin() {
        return PreferenceStore.get(pinKey, "0");
    }

    public static void setPin(String pin) {
        PreferenceStore.put(pinKey, pin);
    }

    /**
     * One flag, flipped by each call: ForegroundMonitor sets it, and LockService's call while it is
     * set clears it again instead of showing the lock.
     */
    public static void bypassNextLock() {
        // Example: with nothing stored, isBypassed() is false, so the first call stores true and a
        // second call stores false.
        PreferenceStore.put(bypassKey, !isBypassed());
    }

    public static boolean isBypassed() {
        return PreferenceStore.get(bypassKey, false);
    }

    public static String getSelectedTheme() {
        return PreferenceStore.get(selectedThemeKey, "defaultTheme");
    }

    public static void setSelectedTheme(String theme) {
        PreferenceStore.put(selectedThemeKey, theme);
    }

    // Set when a theme is chosen: the themes screen opens once, on MainActivity's next resume.
    public static boolean shouldOpenThemes() {
        return PreferenceStore.get(openThemesKey, false);
    }

    public static void setOpenThemes(boolean open) {
        PreferenceStore.put(openThemesKey, open);
    }

    public static boolean hasSeenThemes() {
        return PreferenceStore.get(seenThemesKey, false);
    }

    public static void setSeenThemes() {
        PreferenceStore.put(seenThemesKey, true);
    }

    public static boolean isRecommendedDialogShown() {
        return PreferenceStore.get(recommendedDialogKey, false);
    }

    public static void setRecommendedDialogShown() {
        PreferenceStore.put(recommendedDialogKey, true);
    }

    public static String getAutoLaunchPackage() {
        return PreferenceStore.get(autoLaunchKey, "");
    }

    public static boolean isNewAppNotifyEnabled() {
        // Defaults to true when it has never been set.
        return PreferenceStore.get(newAppNotifyKey, true);
    }

    public static void markNewAppPrompted() {
        PreferenceStore.put(newAppPromptedKey, true);
    }

    public static boolean isInitialized() {
        return PreferenceStore.get(initializedKey, false);
    }

    public static void initialize() {
        // The lock is stored as on before the initialized flag, so a caller that sees
        // isInitialized() true also finds lock_enabled saved.
        setLockEnabled(true);
        PreferenceStore.put(initializedKey, true);
    }
}
