/*
 * Persists the chosen theme's key, three colors and dark flag in preferences, and reads the colors
 * back as ARGB ints. saveTheme is the only writer in this class; each getter falls back to a fixed
 * hex default when nothing has been saved yet.
 */
package beltaza.applock.photosafevault.engine.theme;

import android.graphics.Color;

import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.prefs.PreferenceStore;

public class ThemeStorage {
    public static String themeKey = "KEY_THEME";
    public static String colorPrimaryKey = "COLOR_PRIMARY";
    public static String colorPrimaryDarkKey = "COLOR_PRIMARY_DARK";
    public static String colorAccentKey = "COLOR_ACCENT";
    public static String isThemeDarkKey = "IS_THEME_DARK";


    /**
     * Color.parseColor throws IllegalArgumentException if the stored string is not a color it can
     * parse, so only valid hex strings should be saved.
     */
    public static int getColorPrimary(){
        String defaultColor = "#FE6204";
        String color = PreferenceStore.get(colorPrimaryKey, defaultColor);
        return Color.parseColor(color);
    }

    private static void setColorPrimary(String colorPrimary) {
        PreferenceStore.put(colorPrimaryKey, colorPrimary);
    }

    public static int getColorPrimaryDark(){
        String defaultColor = "#C64C02";
        String color = PreferenceStore.get(colorPrimaryDarkKey, defaultColor);
        return Color.parseColor(color);
    }

    private static void setColorPrimaryDark(String colorPrimaryDark) {
        PreferenceStore.put(colorPrimaryDarkKey, colorPrimaryDark);
    }

    public static int getColorAccent(){
        String defaultColor = "#ba4903";
        String color = PreferenceStore.get(colorAccentKey, defaultColor);
        return Color.parseColor(color);
    }

    private static void setColorAccent(String colorAccent) {
        PreferenceStore.put(colorAccentKey, colorAccent);
    }

    private static void setThemeDark(boolean isThemeDark){
        PreferenceStore.put(isThemeDarkKey, isThemeDark);
    }

    /**
     * Called from ThemeAdapter with the fields of one Theme; the key goes to AppLockStore, while
     * the colors and flag go to the keys above.
     */
    public static void saveTheme(String theme, String colorPrimary, String colorPrimaryDark,
                                 String colorAccent, boolean isThemeDark){
        AppLockStore.setSelectedTheme(theme);
        setColorPrimary(colorPrimary);
        setColorPrimaryDark(colorPrimaryDark);
        setColorAccent(colorAccent);
        setThemeDark(isThemeDark);
    }
}
