/*
 * Holds an app's package name and label, plus a changeable selected flag that AppLockApplication's
 * comparator sorts on.
 */
package beltaza.applock.photosafevault.encript.data;

/**
 * A launchable app in a list where it can be selected.
 */
public class SelectableItem {
    private final String packageName;
    private final String label;
    /**
     * Starts as false and is the only field that can change, so a list's sort order can shift
     * after setSelected.
     */
    private boolean selected;

    public SelectableItem(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
