/*
 * Main menu screen. On first launch it shows a privacy dialog that must be confirmed with a
 * checkbox before the choice is stored; refusing exits the app. It loads a banner and an
 * interstitial ad, asks for storage and camera permissions on API 21 and above, and creates
 * UpdateVersionService once they are granted. The six menu images all route through onClick: two
 * open their screen after an interstitial when one is loaded, and the others open their screen
 * directly. Back opens ExitActivity in a fresh task.
 */
package beltaza.applock.photosafevault.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.encript.files.activity.AudioHideActivity;
import beltaza.applock.photosafevault.encript.files.activity.FileHideActivity;
import beltaza.applock.photosafevault.encript.files.activity.PicHideActivity;
import beltaza.applock.photosafevault.encript.files.activity.VideoHideActivity;
import beltaza.applock.photosafevault.encript.service.UpdateVersionService;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private AdView bannerAd;

    int preferredHeight = 400;
    private DisplayMetrics displayMetrics;
    ImageView appImage, photoImage, audioImage, videoImage, folderImage, settingImage;

    int screenHeight;
    int screenWidth;
    /**
     * Static, and assigned only once the permissions are confirmed, either in onCreate or in
     * onRequestPermissionsResult.
     */
    private static UpdateVersionService updateVersionService;

    /**
     * Per-app private preferences named after the package; they hold the firstRun flag.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor;

    /**
     * Looked up after the dialog is shown and read only in the positive-button callback, which
     * cannot fire before that lookup.
     */
    CheckBox privacyCheckBox;
    /**
     * Replaced with a new, unloaded instance each time an ad closes, so isLoaded() is false until
     * the new request completes.
     */
    InterstitialAd interstitialAd;

    /**
     * Builds a fresh interstitial and requests an ad for it; callers check isLoaded() before
     * showing it.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * True only when read storage, write storage and camera are all granted; one missing
     * permission makes it false.
     */
    private boolean hasPermissions()
    {
        boolean readStorage = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeStorage = ContextCompat.checkSelfPermission(HomeActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraAccess = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if ( !readStorage || !writeStorage || !cameraAccess )
            return false;
        return true;
    }

    /**
     * Instead of leaving, starts ExitActivity with NEW_TASK and CLEAR_TASK so it replaces the
     * current task, then finishes this screen.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(HomeActivity.this, ExitActivity.class).addFlags (
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.appImg)
        {
            if (interstitialAd.isLoaded())
            {
                // The listener is set just before show(), and navigation waits for onAdClosed, so
                // the target screen opens only after the user dismisses the ad. The next ad is
                // loaded first.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitial();
                        Intent intent = new Intent(HomeActivity.this, MainActivity2.class);
                        startActivity(intent);
                    }
                });
                interstitialAd.show();
            }
            else
            {
                // No ad is ready, so the screen opens at once and the user is never kept waiting
                // for an ad.
                startActivity(new Intent(HomeActivity.this, MainActivity2.class));
            }
        }
        else if (view.getId() == R.id.photoImg) {
            // Photo, audio, video and file screens open without an interstitial.
            startActivity(new Intent(this, PicHideActivity.class));
        }
        else if (view.getId() == R.id.audioImg) {
            startActivity(new Intent(this, AudioHideActivity.class));
        }
        else if (view.getId() == R.id.videoImg) {
            startActivity(new Intent(this, VideoHideActivity.class));
        }
        else if (view.getId() == R.id.folderImg) {
            startActivity(new Intent(this, FileHideActivity.class));
        }
        else if (view.getId() == R.id.settingImg) {
            if (interstitialAd.isLoaded())
            {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        loadInterstitial();
                        Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
                        startActivity(intent);
                    }
                });
                interstitialAd.show();
            }
            else
            {
                startActivity(new Intent(this, SettingActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);



        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // A missing key defaults to true, so a new install always sees the dialog.
        if (prefs.getBoolean("firstRun", true))
        {
            // cancelable(false) means only the two buttons can close the dialog.
            final MaterialDialog dialog = new MaterialDialog.Builder(HomeActivity.this)
                    .title("Privacy Policy")
                    .customView(R.layout.privacy_view, true)
                    .positiveText("Continue")
                    .negativeText("Exit App")
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The flag is cleared only when the box is ticked; otherwise the
                            // dialog closes but firstRun stays true, so it returns on the next
                            // launch.
                            if (privacyCheckBox.isChecked())
                            {
                                prefsEditor = prefs.edit();
                                prefsEditor.putBoolean("firstRun", false);
                                prefsEditor.commit();
                                dialog.dismiss();
                            }
                            else
                            {
                                dialog.dismiss();
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                        {
                            // Same exit steps as ExitActivity.goExit: finish, remove the task on
                            // API 21+, hide it, start Exiter in a new cleared task, then kill the
                            // process.
                            finish();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                finishAndRemoveTask();
                            moveTaskToBack(true);
                            Intent exitIntent = new Intent(HomeActivity.this, Exiter.class).addFlags (
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            startActivity(exitIntent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    })
                    .build();
            //Privacy Link
            Link link = new Link("Privacy Policy")
                    .setTextColor(Color.parseColor("#029789"))
                    .setTextColorOfHighlightedLink(Color.parseColor("#029789"))
                    .setHighlightAlpha(0.4f)
                    .setUnderlined(true)
                    .setOnLongClickListener(new Link.OnLongClickListener() {
                        @Override
                        public void onLongClick(String clickedText) {
                        }
                    })
                    .setOnClickListener(new Link.OnClickListener() {
                        @Override
                        public void onClick(String clickedText) {
                            // Opens the policy page in whichever app handles the link.
                            Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://policy.example/p/privacy-policy-admob-ads-privacy.html"));
                            startActivity(i);
                        }
                    });
            // The custom view exists once build() returns, so the text can be set before show().
            TextView privacyText = (TextView) dialog.getCustomView().findViewById(R.id.weblink);
            privacyText.setText(Html.fromHtml("By Continueing,you consent to the use of cookies in accordance with the terms of our <u>Privacy Policy</u>"));
            // Makes the "Privacy Policy" words clickable, with the colour, underline and click
            // handler set above.
            LinkBuilder.on(privacyText).addLink(link).build();
            dialog.show();
            privacyCheckBox = (CheckBox)dialog.getCustomView().findViewById(R.id.checkBox2);
        }



        // The banner's lifecycle calls below check for null, so they are harmless if this line is
        // never reached.
        bannerAd = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // Runs before any click listener is attached, so onClick never sees a null interstitialAd.
        loadInterstitial();


        // Permissions are requested only on API 21 and above; below that, updateVersionService is
        // never created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // When something is missing, the service is created later, in
            // onRequestPermissionsResult under request code 1.
            if (!hasPermissions())
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1);
            }
            else
            {
                updateVersionService = new UpdateVersionService(HomeActivity.this);
            }
        }

        displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // All six images share this activity as their listener; onClick tells them apart by view
        // id.
        appImage = (ImageView) findViewById(R.id.appImg);
        appImage.setOnClickListener(this);

        photoImage = (ImageView) findViewById(R.id.photoImg);
        photoImage.setOnClickListener(this);

        audioImage = (ImageView) findViewById(R.id.audioImg);
        audioImage.setOnClickListener(this);

        videoImage = (ImageView) findViewById(R.id.videoImg);
        videoImage.setOnClickListener(this);

        folderImage = (ImageView) findViewById(R.id.folderImg);
        folderImage.setOnClickListener(this);

        settingImage = (ImageView) findViewById(R.id.settingImg);
        settingImage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Only request code 1 is handled; other codes fall through without any action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            case 1: {
                    // grantResults[0] is the read-storage answer, because that permission is first
                    // in the request array; an empty array (request cancelled) takes the else
                    // branch.
                    if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        updateVersionService = new UpdateVersionService(HomeActivity.this);
                    }
                    else
                    {
                        // After a refusal, ask again while any of the three permissions is still
                        // missing, unless read storage was refused for good ("don't ask again"): that
                        // request would be refused at once, over and over.
                        if (!hasPermissions() && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                        {
                            // Repeats the original request under code 1, so the answer returns to
                            // this same branch.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA
                                    }
                                    , 1);
                        }
                    }
                    return;
            }
        }
    }

}
