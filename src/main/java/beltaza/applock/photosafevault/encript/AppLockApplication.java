/*
 * Holds a shared comparator for sorting lists of selectable apps.
 */
package beltaza.applock.photosafevault.encript;

import java.util.Comparator;

import beltaza.applock.photosafevault.encript.data.SelectableItem;

public class AppLockApplication {

    /** Selected items first, then by label, ignoring case. */
    public static final Comparator<SelectableItem> selectableItemComparator = new Comparator<SelectableItem>() {
        @Override
        public int compare(SelectableItem item, SelectableItem other) {
            // Selection wins before the label is compared: a selected "Zoom" sorts before an
            // unselected "Alarm", and two selected items fall through to the label comparison.
            if (item.isSelected() != other.isSelected()) {
                return item.isSelected() ? -1 : 1;
            }
            return item.getLabel().compareToIgnoreCase(other.getLabel());
        }
    };
}
