/*
 * Holds one theme's display name, key, three colour strings and a dark flag. The fields are final
 * and package-private, with no getters, so only code in this package can read them.
 */
package beltaza.applock.photosafevault.engine.theme.list;

public class Theme {
    final String name;
    final String key;
    final String primaryColor;
    final String primaryDarkColor;
    final String accentColor;
    final boolean isDark;

    public Theme(String name, String key, String primaryColor, String primaryDarkColor, String accentColor,
                 boolean isDark) {
        this.name = name;
        this.key = key;
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.accentColor = accentColor;
        this.isDark = isDark;
    }
}
