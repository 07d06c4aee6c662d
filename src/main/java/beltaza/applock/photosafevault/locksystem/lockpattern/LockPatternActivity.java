/*
 * Runs a two-step flow held in firstPattern: null means the next drawing is the first, and
 * non-null means it is the confirmation. Each detected pattern is turned into digits and the view
 * is cleared; the drawing is then stored, accepted or rejected. onCreate does not read the
 * launching intent.
 */
package beltaza.applock.photosafevault.locksystem.lockpattern;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.List;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.locksystem.lockpattern.widget.LockPatternView;
import beltaza.applock.photosafevault.locksystem.lockpattern.widget.PatternUtils;

/**
 * Creates a pattern: drawn once, then again to confirm. The result carries it in EXTRA_PATTERN as
 * the chars of PatternUtils.patternToString; back cancels.
 */
public class LockPatternActivity extends AppCompatActivity {

    public static final String ACTION_CREATE_PATTERN = "beltaza.applock.photosafevault.action.CREATE_PATTERN";
    public static final String EXTRA_PATTERN = "beltaza.applock.photosafevault.extra.PATTERN";

    /**
     * This field is not saved in any state bundle, so recreating the activity, for example on
     * rotation, restarts the flow.
     */
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern_layout);
        final TextView title = (TextView) findViewById(R.id.lock_pattern_app_name);
        title.setText(R.string.draw_pattern);
        final LockPatternView patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(new LockPatternView.PatternListener() {
            @Override
            public void onPatternStart() {}

            @Override
            public void onPatternCleared() {}

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                String drawn = PatternUtils.patternToString(pattern);
                // Clearing before the branch leaves the grid empty for the next drawing whatever
                // happens next.
                patternView.reset();
                // Any non-empty pattern is taken, with no minimum length, so one dot drawn twice
                // gives a result.
                if (firstPattern == null) {
                    firstPattern = drawn;
                    title.setText(R.string.draw_pattern_again);
                } else if (firstPattern.equals(drawn)) {
                    // The pattern is sent as a char array, not a String, so the receiver has to
                    // use getCharArrayExtra.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, drawn.toCharArray()));
                    finish();
                } else {
                    // start again from the first drawing
                    firstPattern = null;
                    title.setText(R.string.does_not_match);
                }
            }
        });
    }
}
