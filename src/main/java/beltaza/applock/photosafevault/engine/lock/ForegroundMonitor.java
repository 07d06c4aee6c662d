/*
 * Watches window-state changes reported to this accessibility service and decides, for each newly
 * focused package, whether the lock overlay service must run. onAccessibilityEvent filters out
 * repeats of the last package, system windows and launcher folder windows. For a real switch it
 * broadcasts "applocker.launched" and calls lockIfNeeded, which starts LockService with the
 * package as an extra when it is locked or is this app itself, and stops the service otherwise.
 * lastPackage is the only state kept between events. The public static fields expose the latest
 * window to other code.
 */
package beltaza.applock.photosafevault.engine.lock;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import beltaza.applock.photosafevault.App;
import beltaza.applock.photosafevault.ForegroundState;
import beltaza.applock.photosafevault.prefs.AppLockStore;

public class ForegroundMonitor extends AccessibilityService {

    /**
     * Overwritten on every window-state event, including ignored ones, so they hold the newest
     * window rather than the last app that counted as a switch.
     */
    public static String foregroundPackage, foregroundClass;
    private String[] ignoredPackages = {"launcher"};
    /**
     * Starting value compares unequal to ordinary dotted package names, so the first real event
     * counts as a switch.
     */
    private String lastPackage = "NONE";

    /**
     * Uses the single Intent held by LockIntents, so the extra put here is the one LockService
     * reads back in onCreate.
     */
    private void lockIfNeeded(String foregroundPackage){
        Log.i("applock", "launch broadcast taken: " + foregroundPackage);
        Intent i = LockIntents.serviceIntent;
        // Packages not marked locked stop any running overlay; this app's own package takes the
        // locked branch even when the store does not list it.
        if(!AppLockStore.isAppLocked(foregroundPackage)
                && !foregroundPackage.equals("beltaza.applock.photosafevault")){
            App.context.stopService(i);
        }
        else {
            Log.i("applock","locked app detected: "+ foregroundPackage);
            i.putExtra("locked_app",foregroundPackage);
            App.context.startService(i);
            // Recorded so that LockService's unlock broadcast can name the app that was unlocked.
            ForegroundState.lockedApp = foregroundPackage;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window-state changes mark an activity or dialog coming to the front; all other
        // event types are ignored.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            Log.d("activitytest","onAccessibilityEvent with window state changed");
            try {
                // the package name and class name of the window that changed state
                foregroundPackage = event.getPackageName().toString();
                foregroundClass = event.getClassName().toString();


                Log.d("switched package", foregroundPackage);
                Log.d("switched class", foregroundClass);

                // Repeats of lastPackage are skipped so moving between activities inside one app
                // does not relock it; "android" and system UI windows never count as a switch.
                if(foregroundPackage != null && !foregroundPackage.isEmpty()
                        && !foregroundPackage.equals(lastPackage)
                        && !foregroundPackage.equals("android")
                        && !foregroundPackage.equals("com.android.systemui")){
                    // A FrameLayout window from the search-box package is only logged: no
                    // broadcast and no lock decision.
                    if (foregroundPackage.equals("com.google.android.googlequicksearchbox") && foregroundClass.equals("android.widget.FrameLayout")) {
                        Log.d("applock","Google Launcher bug fixed automatically.");
                    }
                    // do not lock the ad activity of this app
                    else if(foregroundPackage.equals("beltaza.applock.photosafevault")
                            && foregroundClass.equals("com.google.android.gms.ads.AdActivity")){
                        Log.d("applock","Do not lock adview.");
                        AppLockStore.bypassNextLock();
                    }

                    else if (foregroundPackage!= null&& !foregroundPackage.isEmpty()
                            && !foregroundPackage.equals(lastPackage)
                            && !foregroundPackage.equals("android")
                            && !foregroundPackage.equals("com.android.systemui")) {
                        // launcher folder windows do not count as an app switch
                        if (foregroundPackage.contains("launcher") && foregroundClass.equals("android.widget.FrameLayout")) {
                            Log.d("applock","Launcher folder bug detected, don't switch.");
                            AppLockStore.bypassNextLock();
                        }
                        else {
                            // announce the launched app
                            Intent intent = new Intent();
                            intent.setAction("applocker.launched");
                            intent.putExtra("launched_app",foregroundPackage);
                            ForegroundState.launchedApp = foregroundPackage;
                            sendBroadcast(intent);

                            // The broadcast goes out before the lock decision, so receivers hear
                            // about every switch, locked or not.
                            lockIfNeeded(foregroundPackage);
                        }
                    }
                    else {
                        Log.d("applock","Do not lock lock app prompt.");
                        AppLockStore.bypassNextLock();
                    }

                }
                // This second pass also runs for repeats and is what updates lastPackage; the two
                // ignored window kinds leave it unchanged, so returning from them to the same app
                // is not a new switch.
                if(foregroundPackage != null && !foregroundPackage.isEmpty()
                        && !foregroundPackage.equals("android")
                        && !foregroundPackage.equals("com.android.systemui")){
                    if (foregroundPackage.equals("com.google.android.googlequicksearchbox") && foregroundClass.equals("android.widget.FrameLayout")) {
                        Log.d("applock","Google Launcher bug fixed automatically.");
                    }
                    else if(foregroundPackage.contains("launcher") && foregroundClass.equals("android.widget.FrameLayout")){
                        // launcher folder windows keep the last package
                    }
                    else {
                        lastPackage = foregroundPackage;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onInterrupt() {

    }
}
