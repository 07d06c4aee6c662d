/*
 * Sets a new PIN in two passes on one screen: enter, then confirm. The PinView listener keeps the
 * latest reported value in pin. Continue checks that value, copies it to firstPin, clears the view
 * and rebinds itself as Confirm. Confirm stores the PIN through AppLockStore and closes the screen
 * only when the new entry equals firstPin. Reset returns to the enter pass by restoring the title,
 * the button label and the original listeners.
 */
package beltaza.applock.photosafevault.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.locksystem.pin.PinView;
import beltaza.applock.photosafevault.prefs.AppLockStore;

public class ResetPINActivity extends AppCompatActivity {

    PinView pinView;
    Button resetButton;
    Button continueButton;
    TextView titleText;

    int step = 0;
    String pin;
    String firstPin;
    private Activity activity;

    private void setupPinListener() {
        // pin holds only the last value the PinView reported, and the buttons read this field
        // rather than the view.
        pinView.setOnPINEnteredListener(new PinView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pins) {
                pin = pins;
            }
        });
    }

    private void setupButtons() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEnterStep();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null pin means nothing has been reported yet. For example, "123" fails the
                // length check with a toast and stays on this step, while "1234" moves on.
                if (pin == null)
                    Toast.makeText(activity, R.string.please_enter_a_valid_pin, Toast.LENGTH_SHORT).show();
                else if (pin.length() < 4)
                    Toast.makeText(activity, R.string.minimum_four_digits, Toast.LENGTH_SHORT).show();
                else
                    startConfirmation();
            }
        });
    }

    private void bindViews() {
        pinView = (PinView) findViewById(R.id.create_pin_pinview);
        resetButton = (Button) findViewById(R.id.create_pin_reset_button);
        continueButton = (Button) findViewById(R.id.create_pin_continue_button);
        titleText = (TextView) findViewById(R.id.create_pin_title_text);
    }

    private void startConfirmation() {
        // Saved before the view is cleared, so the confirm pass has the first entry to compare
        // against.
        firstPin = pin;
        showConfirmStep();
    }

    private void showConfirmStep() {
        pinView.clearPin();
        step = 1;
        titleText.setText(R.string.confirm_your_pin);
        continueButton.setText(R.string.confirm);

        // Replaces the enter-step listener on the same button, so from now on a tap compares the
        // two entries instead of checking the length.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mismatch only shows a toast. firstPin is kept, so the user can try again or
                // press Reset.
                if (firstPin.equals(pin)) {
                    AppLockStore.setPin(pin);
                    Toast.makeText(activity, R.string.pin_configured_succesfully, Toast.LENGTH_SHORT).show();
                    finish();
                } else
                    Toast.makeText(activity, R.string.does_not_match, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showEnterStep() {
        step = 0;
        pinView.clearPin();
        titleText.setText(R.string.enter_your_pin);
        continueButton.setText(R.string.continue_text);
        // Puts back the enter-step Continue, which the confirm step replaced.
        setupButtons();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.create_pin_activity_layout);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Views are bound first because both setup methods use the fields this call fills.
        bindViews();
        setupPinListener();
        setupButtons();
    }
}
