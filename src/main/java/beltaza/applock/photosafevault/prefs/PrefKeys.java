package beltaza.applock.photosafevault.prefs;

public class PrefKeys {
    public static final String PATTERN = "pattern";
    // LockService reads the stored pattern under this name: it is the same key as PATTERN.
    public static final String patternKey = PATTERN;
    public static final String stealthModeKey = "stealth_mode";
    public static final String tactileFeedbackKey = "tactile_feedback";
}
