/*
 * Robolectric tests for the home screen, the app list in MainActivity2 and the exit screen, run
 * against a local HTTPS promotion server that is started once for the class. AsyncTasks run their
 * background work on the calling thread, and idle() is called after steps that post work, so
 * results are in place before each assert. The recommended list and the app wall are checked for
 * the entries and store links they show. Steps that end the process run inside blockingExit, which
 * turns System.exit into an exception the test can catch.
 */
package beltaza.applock.photosafevault;

import static beltaza.applock.photosafevault.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;

import beltaza.applock.photosafevault.activities.ExitActivity;
import beltaza.applock.photosafevault.activities.HomeActivity;
import beltaza.applock.photosafevault.activities.MainActivity2;
import beltaza.applock.photosafevault.activities.SettingActivity;
import beltaza.applock.photosafevault.encript.files.activity.AudioHideActivity;
import beltaza.applock.photosafevault.encript.files.activity.FileHideActivity;
import beltaza.applock.photosafevault.encript.files.activity.PicHideActivity;
import beltaza.applock.photosafevault.encript.files.activity.VideoHideActivity;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import promotion.PromotionServer;

// The JDK's own TLS reaches the promotion server stand-in; Conscrypt can't set up its curves.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static HttpsServer promotionServer;

    @BeforeClass
    public static void startPromotionServer() throws Exception {
        // Started before any test and stopped with no delay after the last, so every test shares
        // the one server.
        promotionServer = PromotionServer.start();
    }

    @AfterClass
    public static void stopPromotionServer() {
        promotionServer.stop(0);
    }

    @Before
    public void runTasksInPlace() {
        // Each AsyncTask's background work runs during execute itself, and its result is still
        // delivered through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String started(android.app.Activity activity) {
        // Each call takes the next started intent off the shadow's queue, so repeated calls read
        // successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs exit, which ends the process, with the process's end blocked. */
    private static void blockingExit(Runnable exit) {
        // The manager permits every check except exit, which it turns into a SecurityException
        // carrying the status. The empty checkPermission is what lets the later call clear the
        // manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.run();
            // Reached only when exit returned without trying to end the process.
            fail("the app did not end");
        } catch (SecurityException expected) {
        } finally {
            // Cleared in finally so that no later code runs under the manager, whichever way exit
            // went.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void privacyDialogComesBackUntilAgreed() {
        start(HomeActivity.class, new Intent());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView policy = dialog.getCustomView().findViewById(R.id.weblink);
        Spanned text = (Spanned) policy.getText();
        // Taps the first link in the policy text, after which the next started activity's data
        // contains "privacy-policy".
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(policy);
        idle();
        assertTrue(shadowOf(app()).getNextStartedActivity().getDataString().contains("privacy-policy"));
        // Agreeing without the checkbox only closes the dialog, so the next HomeActivity shows it
        // again.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());

        HomeActivity home = start(HomeActivity.class, new Intent());
        // Declining ends the app, which blockingExit catches, and finishes HomeActivity.
        blockingExit(() -> ((MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(DialogAction.NEGATIVE).performClick());
        assertTrue(home.isFinishing());

        start(HomeActivity.class, new Intent());
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.getCustomView().findViewById(R.id.checkBox2)).setChecked(true);
        // With the checkbox ticked, the agreement is kept. The start below shows no new dialog,
        // and the count of shown dialogs stays the same.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        start(HomeActivity.class, new Intent());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tilesOpenTheirScreensOnceStorageIsGranted() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Storage is asked for as soon as HomeActivity starts, with read permission first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // refused with "don't ask again": asking again would be refused at once, over and over
        home.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // No new request follows the refusal, and the updateversionmanager database is not created
        // while storage is refused.
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        assertFalse(app().getDatabasePath("updateversionmanager").exists());
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant of read storage alone is enough to create that database.
        assertTrue(app().getDatabasePath("updateversionmanager").exists());

        int[] tiles = {R.id.appImg, R.id.photoImg, R.id.audioImg, R.id.videoImg, R.id.folderImg, R.id.settingImg};
        Class<?>[] screens = {MainActivity2.class, PicHideActivity.class, AudioHideActivity.class,
                VideoHideActivity.class, FileHideActivity.class, SettingActivity.class};
        // tiles and screens are parallel arrays, so each tile must start the activity at the same
        // index.
        for (int i = 0; i < tiles.length; i++) {
            tap(home, home.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), started(home));
        }
        // Back starts ExitActivity and finishes the home screen.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    private static TextView row(RecyclerView list, int position) {
        // Rows exist only after layout, so the list is laid out before a row is read.
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position).findViewById(R.id.app_name);
    }

    @Test
    public void appListSortsByLabelAndLocksOnTap() {
        install("com.example.zoo", "Zoo");
        install("com.example.atlas", "atlas");
        MainActivity2 screen = start(MainActivity2.class, new Intent());
        // Idling lets the recommended-apps dialog appear. Declining it still marks it shown and
        // locks nothing, as com.whatsapp shows.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(AppLockStore.isRecommendedDialogShown());
        assertFalse(AppLockStore.isAppLocked("com.whatsapp"));

        RecyclerView list = screen.findViewById(R.id.app_recyclerview);
        // Three rows: "App Lock" and the two installs, in label order ignoring case, which puts
        // lower-case "atlas" before "Zoo".
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("App Lock", row(list, 0).getText().toString());
        assertEquals("atlas", row(list, 1).getText().toString());
        assertEquals("Zoo", row(list, 2).getText().toString());
        // Tapping the third row locks Zoo and raises the screen's locked count to 1.
        list.getChildAt(2).performClick();
        idle();
        assertTrue(AppLockStore.isAppLocked("com.example.zoo"));
        assertEquals(1, (int) ReflectionHelpers.getField(screen, "lockedCount"));

        // The locked filter narrows the list to that one app, and the all filter brings back all
        // three.
        screen.findViewById(R.id.filter_tab_lockedapps).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.filter_tab_allapps).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void recommendedAppsAreOfferedLockedAndListed() {
        MainActivity2 screen = start(MainActivity2.class, new Intent());
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AppLockStore.isAppLocked("com.whatsapp"));
        assertTrue(AppLockStore.isAppLocked("com.android.settings"));
        assertEquals(screen.getString(R.string.recommended_apps_locked), ShadowToast.getTextOfLatestToast());
        assertTrue(AppLockStore.isRecommendedDialogShown());

        ListView recommended = screen.findViewById(R.id.Listdata);
        assertEquals(3, recommended.getAdapter().getCount());
        View first = recommended.getAdapter().getView(0, null, recommended);
        assertEquals("Sky Notes", ((TextView) first.findViewById(R.id.grid_text)).getText().toString());
        recommended.performItemClick(first, 0, 0);
        assertEquals("market://details?id=com.example.skynotes",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitScreenShowsTheAppWallWithIcons() throws Exception {
        ExitActivity exit = start(ExitActivity.class, new Intent());
        idle();
        GridView wall = exit.findViewById(R.id.adGrid);
        // The wall is expected to fill six cells.
        assertEquals(6, wall.getChildCount());
        // Cell 0's view is passed as convertView, so the asserts check that a reused view is
        // rebound to position 1.
        View cell = wall.getAdapter().getView(1, wall.getChildAt(0), wall);
        assertEquals("Pocket Weather", ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        ImageView icon = cell.findViewById(R.id.grid_image);
        // Picasso fetches on its own threads and hands the icon over after its batch delay
        for (int wait = 0; icon.getDrawable() == null && wait < 100; wait++) {
            // Up to 100 rounds of 50 ms, about five seconds in all. The sleep gives the loader's
            // own threads real time, and idleFor moves the main looper's clock past its batch
            // delay.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(icon.getDrawable());
        wall.performItemClick(cell, 1, 0);
        assertEquals("market://details?id=com.example.pocketweather",
                shadowOf(exit).getNextStartedActivity().getDataString());

        // The back button is found by its label and returns to HomeActivity.
        tap(exit, find(exit.getWindow().getDecorView(), exit.getString(R.string.back)));
        assertEquals(HomeActivity.class.getName(), started(exit));
        // goExit ends the process, which blockingExit catches, and finishes the screen.
        blockingExit(() -> exit.goExit(null));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenOfflineShowsTheNotice() {
        // With no active network, the screen shows its no-internet notice.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ExitActivity exit = start(ExitActivity.class, new Intent());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.nointernet).getVisibility());
    }
}
