package beltaza.applock.photosafevault.locksystem.lockpattern.widget;

import java.util.List;

public class PatternUtils {

    /** The pattern as the digits of its dots, 1 to 9 row by row, in the order drawn. */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder digits = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            digits.append(cell.row * 3 + cell.column + 1);
        }
        return digits.toString();
    }
}
