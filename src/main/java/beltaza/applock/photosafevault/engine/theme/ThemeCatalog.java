/*
 * Builds the fixed list of selectable color themes on every call and returns a new mutable list,
 * so callers may change it without affecting later calls. Each Theme gets a display name, a key
 * that is stored when chosen, three hex color strings and a boolean, in the order the Theme
 * constructor takes them. Only the first entry passes true for that boolean. The order in which
 * entries are added is the order the theme list shows them.
 */
package beltaza.applock.photosafevault.engine.theme;

import java.util.ArrayList;
import java.util.List;

import beltaza.applock.photosafevault.engine.theme.list.Theme;

public class ThemeCatalog {
    public static List<Theme> getThemes() {
        List<Theme> themeCatalog = new ArrayList<>();
        // The key strings are what AppLockStore saves as the selected theme and what ThemeAdapter
        // compares against, so renaming one makes an already saved selection match no entry.
        Theme defaultTheme = new Theme(
                "Kiwi",
                "defaultTheme",
                "#4CAF50",
                "#388E3C",
                "#4CAF50",
                true);
        Theme unchosenTheme = new Theme(
                "Unchosen",
                "unchosenTheme",
                "#795548",
                "#5D4037",
                "#FF5722",
                false);

        Theme starkTheme = new Theme(
                "Stark",
                "starkTheme",
                "#F44336",
                "#D32F2F",
                "#FFC107",
                false);
        Theme edoTheme = new Theme(
                "Candy",
                "edoTheme",
                "#673AB7",
                "#512DA8",
                "#FF4081",
                false);

        Theme orangeTheme = new Theme(
                "Orange",
                "orangeTheme",
                "#FF9800",
                "#F57C00",
                "#FFC107",
                false);
        Theme skyTheme = new Theme(
                "Sky",
                "skyTheme",
                "#2196F3",
                "#1976D2",
                "#03A9F4",
                false);
        // Shares both primary colors with the Stark entry and differs from it only in accent.
        Theme redTheme = new Theme(
                "Watermelon",
                "redTheme",
                "#F44336",
                "#D32F2F",
                "#FF5252",
                false);
        Theme goodLockTheme = new Theme(
                "Goodlock",
                "goodLockTheme",
                "#3F51B5",
                "#303F9F",
                "#FF4081",
                false);
        Theme girlFriendTheme = new Theme(
                "Girlfriend",
                "girlFriendTheme",
                "#E91E63",
                "#C2185B",
                "#FFC107",
                false);
        Theme signboardTheme = new Theme(
                "Signboard",
                "signboardTheme",
                "#607D8B",
                "#455A64",
                "#FFEB3B",
                false);


        // Insertion order here is the row order in the theme list.
        themeCatalog.add(defaultTheme);
        themeCatalog.add(unchosenTheme);
        themeCatalog.add(starkTheme);
        themeCatalog.add(edoTheme);
        themeCatalog.add(orangeTheme);
        themeCatalog.add(skyTheme);
        themeCatalog.add(redTheme);
        themeCatalog.add(goodLockTheme);
        themeCatalog.add(girlFriendTheme);
        themeCatalog.add(signboardTheme);
        return themeCatalog;
    }
}
