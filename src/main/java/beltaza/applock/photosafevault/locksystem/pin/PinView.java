package beltaza.applock.photosafevault.locksystem.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A digit keypad with a delete key above which the entry shows as dots. The listener gets the
 * entry so far after each key, and the empty entry when it is cleared.
 */
public class PinView extends LinearLayout implements View.OnClickListener {

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    private static final String deleteKey = "⌫";
    private static final String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", deleteKey, "0"};

    private final StringBuilder pin = new StringBuilder();
    private final TextView entry;
    private OnPinEnteredListener listener;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        entry = new TextView(context);
        entry.setGravity(Gravity.CENTER);
        entry.setTextSize(32);
        addView(entry);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(keys[i]);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnPINEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View key) {
        String text = ((Button) key).getText().toString();
        if (!text.equals(deleteKey)) {
            pin.append(text);
        } else if (pin.length() > 0) {
            pin.deleteCharAt(pin.length() - 1);
        }
        showEntry();
    }

    /** Shows the entry and tells the listener, also when it is cleared. */
    private void showEntry() {
        entry.setText(new String(new char[pin.length()]).replace('\0', '•'));
        if (listener != null) {
            listener.onPinEntered(pin.toString());
        }
    }

    public void clearPin() {
        pin.setLength(0);
        showEntry();
    }
}
