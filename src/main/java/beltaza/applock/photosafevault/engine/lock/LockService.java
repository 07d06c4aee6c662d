/*
 * Shows a full-screen overlay window asking for the pattern or PIN before a locked app can be
 * used. All setup happens in onCreate: it reads the locked package from the shared intent,
 * inflates the layout for the stored lock type, wires its listener, and adds the view unless a
 * permission is missing or a bypass is pending. A correct entry calls removeLock, which stops the
 * service and detaches the view, and then sendUnlockedBroadcast announces "applocker.unlocked".
 * onStartCommand does nothing, so a start while already running adds no new overlay.
 */
package beltaza.applock.photosafevault.engine.lock;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import beltaza.applock.photosafevault.ForegroundState;
import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.activities.ResetPatternActivity;
import beltaza.applock.photosafevault.activities.StartUpActivity;
import beltaza.applock.photosafevault.apps.AppIcons;
import beltaza.applock.photosafevault.locksystem.lockpattern.widget.LockPatternView;
import beltaza.applock.photosafevault.locksystem.lockpattern.widget.PatternUtils;
import beltaza.applock.photosafevault.locksystem.pin.PinView;
import beltaza.applock.photosafevault.permission.Permissions;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.prefs.PrefKeys;
import beltaza.applock.photosafevault.prefs.PreferenceStore;
import beltaza.applock.photosafevault.util.AppUtils;

public class LockService extends Service {

    /**
     * Package read from the shared intent; used only to pick the icon and label in pattern mode.
     */
    private String lockedApp = "";


    WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View lockView;
    private LockPatternView patternView;
    private PinView pinView;


    /**
     * Must run after patternView is bound; stealth defaults to off and haptic feedback to on when
     * never stored.
     */
    private void applyStealthSettings(){
        patternView.setInStealthMode(
                PreferenceStore.get(PrefKeys.stealthModeKey, false));
        patternView.setTactileFeedbackEnabled(
                PreferenceStore.get(PrefKeys.tactileFeedbackKey, true));
    }


    private final LockPatternView.PatternListener patternListener =
            new LockPatternView.PatternListener() {
        @Override
        public void onPatternStart() {}

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> cells) {}

        @Override
        public void onPatternCleared() {}

        // The drawn pattern is turned into a string by PatternUtils and compared with the stored
        // one; a mismatch shakes the app info header for 500 ms and clears the grid for another
        // try.
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            String orig = PreferenceStore.get(PrefKeys.PATTERN,"none");
            if(orig.equals(PatternUtils.patternToString(pattern))){
                removeLock();
                sendUnlockedBroadcast();
            }
            else {
                try {
                    YoYo.with(Techniques.Swing).duration(500L)
                            .playOn(lockView.findViewById(R.id.lock_pattern_app_info_layout));
                }
                catch (Exception ignored){}
                patternView.reset();
            }
        }
    };

    /**
     * Clears the grid and notifies the listener as if the user had cleared it.
     */
    private final Runnable resetPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.reset();
            patternListener.onPatternCleared();
        }
    };


    /**
     * Also reached from onDestroy after an unlock has already detached the view; the exception
     * from that second removeView is caught and printed here.
     */
    private void removeLock(){
        try {
            stopSelf();
            stopService(LockIntents.serviceIntent);
            windowManager.removeView(lockView);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Names the app recorded by ForegroundMonitor rather than lockedApp, and copies it into
     * unlockedApp for other code to read.
     */
    private void sendUnlockedBroadcast(){
        Intent intent = new Intent();
        intent.setAction("applocker.unlocked");
        intent.putExtra("unlocked_app",ForegroundState.lockedApp);
        ForegroundState.unlockedApp = ForegroundState.lockedApp;
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopForeground(true);

        // onCreate receives no intent, so the extra is read from the shared static intent that
        // ForegroundMonitor filled just before starting the service.
        lockedApp = LockIntents.serviceIntent.getStringExtra("locked_app");
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Full-screen translucent system-level window; FLAG_NOT_FOCUSABLE keeps key focus away
        // from it while touches on its area still reach it.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);


        layoutParams.gravity = Gravity.CENTER;
        // Pins the overlay to the orientation AppUtils reports.
        layoutParams.screenOrientation = AppUtils.getScreenOrientation();

        // With locking disabled nothing is inflated or shown; the service stays started but idle.
        if(!AppLockStore.isLockEnabled()){
            return;
        }
        // These strings must match the values written through AppLockStore.setLockType; any other
        // value leaves lockView null.
        switch(AppLockStore.getLockType()) {
            case "pattern_lock":
                lockView = View.inflate(getBaseContext(), R.layout.lock_pattern_layout, null);
                lockView.setBackgroundColor(
                        ContextCompat.getColor(getApplicationContext(),
                                R.color.material_drawer_dark_background));
                patternView = (LockPatternView) lockView.findViewById(R.id.lock_pattern);
                patternView.setOnPatternListener(patternListener);

                ImageView img = (ImageView) lockView.findViewById(R.id.lock_pattern_app_icon);
                TextView title = (TextView) lockView.findViewById(R.id.lock_pattern_app_name);
                Drawable icon = AppIcons.getIcon(lockedApp);
                img.setImageDrawable(icon);
                title.setText(AppIcons.getAppName(lockedApp));

                TextView forgotPattern = (TextView) lockView.findViewById(R.id.pattern_forget_pattern_text);
                forgotPattern.setVisibility(View.VISIBLE);
                // Goes home, opens the reset screen after 1 s and restores pattern lock after 2.5
                // s; meanwhile the stored type reads "pin_lock", so a lock service created then
                // shows the PIN pad.
                forgotPattern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // switch to pin lock while the pattern reset screen is opened
                        AppLockStore.setLockType("pin_lock");
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(getApplicationContext(),ResetPatternActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }, 1000L);
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        AppLockStore.setLockType("pattern_lock");
                                    }
                                }, 2500L);

                    }
                });
                applyStealthSettings();
                break;
            case "pin_lock":
                lockView = View.inflate(getBaseContext(), R.layout.pin_layout, null);
                lockView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.material_drawer_dark_background));
                pinView = (PinView) lockView.findViewById(R.id.pinview);
                pinView.setOnPINEnteredListener(new PinView.OnPinEnteredListener() {
                    @Override
                    public void onPinEntered(String pin) {
                        String orig = AppLockStore.getPin();
                        // only check once the entered pin has the full length
                        if(orig.length() == pin.length()){
                            // check for validity
                            if(pin.equals(orig)){
                                removeLock();
                                sendUnlockedBroadcast();
                            }
                            else {
                                pinView.clearPin();
                            }
                        }

                    }
                });
                break;
            default:
                break;
        }

        // Without accessibility or overlay permission the user is sent to the start-up screen and
        // no overlay is added.
        if (!(Permissions.isAccessibilityServiceEnabled(this)) || !Permissions.hasOverlayPermission(this)) {
            Intent intent = new Intent(this, StartUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // skip showing the lock view while the lock is bypassed
        else {
            // When AppLockStore reports a bypass, bypassNextLock is called and the overlay is not
            // added for this launch.
            if(AppLockStore.isBypassed()){
                AppLockStore.bypassNextLock();
            }
            else {
                windowManager.addView(lockView, layoutParams);

            }

        }
    }

    @Override
    public void onDestroy() {
        // Detaches the overlay whenever the service is destroyed, including when ForegroundMonitor
        // stops it on a switch to an unlocked app.
        super.onDestroy();
        removeLock();
        Log.w("lockService","onDestroy");
    }

    @SuppressLint("InlinedApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is read from the start intent, and the system will not recreate the service
        // after killing it.
        return START_NOT_STICKY;
    }
}
