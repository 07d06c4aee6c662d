package beltaza.applock.photosafevault;

/**
 * The packages last seen by the lock engine: the locked app being covered, the app that came to the
 * front and the app last unlocked.
 */
public class ForegroundState {
    public static String lockedApp, launchedApp, unlockedApp;
}
