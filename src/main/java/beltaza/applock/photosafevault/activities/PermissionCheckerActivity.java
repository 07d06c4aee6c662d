/*
 * Walks the user through granting two permissions, the screen overlay and the accessibility
 * service. Each one still missing gets a visible card. Tapping a card opens the matching system
 * request through Permissions. Each time the activity resumes it checks both permissions again;
 * when both are granted it finishes and opens HomeActivity.
 */
package beltaza.applock.photosafevault.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.permission.Permissions;

public class PermissionCheckerActivity extends AppCompatActivity {

    Activity activity;
    CardView overlayCard;
    CardView accessibilityCard;

    private void setupClickListeners() {
        overlayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked again before the overlay request opens, so a permission
                // that is already granted hides its card.
                refreshPermissionState();
                Permissions.requestOverlayPermission(activity);

            }
        });

        accessibilityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checker finishes and starts itself again before asking for accessibility, so
                // a fresh copy is waiting when the user comes back from the system screen.
                finish();
                startActivity(new Intent(getApplicationContext(), PermissionCheckerActivity.class));

                Permissions.requestAccessibilityService(activity);
            }
        });
    }

    private void bindViews() {
        overlayCard = (CardView) findViewById(R.id.enable_permission_overlay_cardview);
        accessibilityCard = (CardView) findViewById(R.id.enable_permission_accesibility_cardview);
    }

    /**
     * Each card is hidden once its permission is granted. When both are held, the activity
     * finishes and opens HomeActivity, so this screen never stays up with both permissions in
     * place.
     */
    private void refreshPermissionState() {
        //Check for accessibility service permission
        if (Permissions.isAccessibilityServiceEnabled(this)) {
            accessibilityCard.setVisibility(View.GONE);
        } else {
            accessibilityCard.setVisibility(View.VISIBLE);
        }

        //Check for overlay permission
        if (Permissions.hasOverlayPermission(this)) {
            overlayCard.setVisibility(View.GONE);
        } else {
            overlayCard.setVisibility(View.VISIBLE);
        }

        if (Permissions.hasOverlayPermission(this) && Permissions.isAccessibilityServiceEnabled(this)) {
            finish();
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_permissions);
        bindViews();
        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the user returns from a settings screen, so a permission just granted is
        // picked up here.
        refreshPermissionState();
    }
}
