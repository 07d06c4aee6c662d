/*
 * Key strings for the stored pattern and for the stealth mode and tactile feedback switches.
 */
package beltaza.applock.photosafevault.prefs;

public class PrefKeys {
    public static final String PATTERN = "pattern";
    public static final String stealthModeKey = "stealth_mode";
    public static final String tactileFeedbackKey = "tactile_feedback";
}
