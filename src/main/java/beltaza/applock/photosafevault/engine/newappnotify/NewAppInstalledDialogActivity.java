/*
 * Asks, in a yes/no dialog, whether to lock a newly installed app whose package name arrives as
 * the "packageName" intent extra. Yes locks the package through AppLockStore, shows a toast with
 * the app's label and finishes. No and cancel only finish, so the activity closes whenever the
 * dialog does.
 */
package beltaza.applock.photosafevault.engine.newappnotify;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.apps.AppIcons;
import beltaza.applock.photosafevault.prefs.AppLockStore;

public class NewAppInstalledDialogActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous click listener can pass it to Toast, where a bare this
     * would be the listener.
     */
    Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        // Final so the listeners below can capture it; the same value is shown to the user and
        // later locked.
        final String packageName = getIntent().getStringExtra("packageName");
        // The label is resolved once and reused in both the message and the toast.
        final String appLabel = AppIcons.getAppName(packageName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_lock_app))
               .setMessage(appLabel + " ?")
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           AppLockStore.lockApp(packageName);

                           Toast.makeText(activity,
                                          appLabel + getString(R.string.x_app_locked),
                                          Toast.LENGTH_SHORT).show();
                           finish();
                       }
                   })
               .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           finish();
                       }
                   })
               .setCancelable(false)
               .setOnCancelListener(new DialogInterface.OnCancelListener() {
                       @Override
                       public void onCancel(DialogInterface dialogInterface) {
                           finish();
                       }
                   })
               .setCancelable(false);
        // The dialog is created from onCreate and the activity sets no content view of its own.
        builder.create().show();

    }
}
