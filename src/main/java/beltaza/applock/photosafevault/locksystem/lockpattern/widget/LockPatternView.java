/*
 * Keeps the stroke as an ordered list of distinct cells. onTouchEvent adds the cell under each
 * down or move point that lies near a dot's centre, then hands a copy of the list to the listener
 * on up. onDraw paints the dots and, outside stealth mode, the lines between them. The stroke
 * stays until reset or the next touch-down.
 */
package beltaza.applock.photosafevault.locksystem.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots: a pattern is drawn by touching the dots in one stroke.
 */
public class LockPatternView extends View {

    public static class Cell {
        /**
         * The nine cells are created once and shared; pattern.contains depends on this, because
         * Cell has no equals and is compared by identity.
         */
        private static final Cell[] cells = new Cell[9];

        static {
            for (int i = 0; i < 9; i++) {
                // Index i gives row i / 3 and column i % 3; for example, i = 5 gives row 1, column
                // 2.
                cells[i] = new Cell(i / 3, i % 3);
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Row and column must each be 0 to 2: (0, 3) returns cell (1, 0), and (3, 0) throws
            // ArrayIndexOutOfBoundsException.
            return cells[row * 3 + column];
        }
    }

    public interface PatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in drawing order, each at most once; listeners get copies, so their lists stay
     * unchanged when this one is cleared.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(12f);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /** In stealth mode the drawn dots and lines are not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void reset() {
        pattern.clear();
        invalidate();
    }

    // The dot under the point, when the point is near its centre.
    private Cell cellAt(float x, float y) {
        float width = getWidth() / 3f;
        float height = getHeight() / 3f;
        int column = (int) (x / width);
        int row = (int) (y / height);
        // Example on a 300 by 300 view: x = 150, y = 40 gives column 1, row 0, whose centre (150,
        // 50) is 10 away, within 33.3, so the top middle dot is hit. The negative checks are
        // needed because the int cast truncates toward zero, so x = -50 would give column 0.
        if (x < 0 || y < 0 || column > 2 || row > 2
                || Math.hypot(x - (column + .5f) * width, y - (row + .5f) * height) > Math.min(width, height) / 3) {
            return null;
        }
        return Cell.of(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down clears the previous stroke, so one pattern is one gesture.
                reset();
                if (listener != null) {
                    listener.onPatternStart();
                }
                // the first dot is taken as in a move
            case MotionEvent.ACTION_MOVE:
                Cell cell = cellAt(event.getX(), event.getY());
                if (cell != null && !pattern.contains(cell)) {
                    pattern.add(cell);
                    if (tactileFeedbackEnabled) {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    if (listener != null) {
                        listener.onPatternCellAdded(new ArrayList<>(pattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A stroke that touched no dot reports nothing.
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f;
        float height = getHeight() / 3f;
        for (int i = 0; i < 9; i++) {
            Cell cell = Cell.of(i / 3, i % 3);
            // In stealth mode every dot is drawn grey, so the chosen cells can't be told apart.
            paint.setColor(!inStealthMode && pattern.contains(cell) ? Color.CYAN : Color.LTGRAY);
            // The dot radius is a sixth of the smaller cell side, half the touch radius in cellAt,
            // so touches count slightly outside the visible dot.
            canvas.drawCircle((cell.column + .5f) * width, (cell.row + .5f) * height, Math.min(width, height) / 6, paint);
        }
        if (inStealthMode) {
            return;
        }
        paint.setColor(Color.CYAN);
        // Lines join consecutive cells starting at index 1, so a one-dot pattern draws no line.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine((from.column + .5f) * width, (from.row + .5f) * height,
                    (to.column + .5f) * width, (to.row + .5f) * height, paint);
        }
    }
}
