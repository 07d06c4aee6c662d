/*
 * Robolectric tests for MainActivity and its drawer. Each entry opens its fragment, and a swipe
 * crossfades the mini drawer into the full one. The lock apps, extra security, themes, settings
 * and about screens change the stores they are tied to. Each test gets a MainActivity from a
 * controller that can also pause, resume and recreate it. The helpers reach the private drawer
 * fields by reflection, pick entries through the drawer's own listener and lay out a fragment's
 * view before reading its children.
 */
package beltaza.applock.photosafevault;

import static beltaza.applock.photosafevault.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.MiniDrawer;
import com.mikepenz.materialdrawer.interfaces.ICrossfader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import beltaza.applock.photosafevault.activities.MainActivity;
import beltaza.applock.photosafevault.engine.lock.ForegroundMonitor;
import beltaza.applock.photosafevault.engine.preventuninstall.DeviceAdminController;
import beltaza.applock.photosafevault.engine.preventuninstall.DeviceAdminHelper;
import beltaza.applock.photosafevault.engine.theme.ThemeStorage;
import beltaza.applock.photosafevault.fragments.AboutFragment;
import beltaza.applock.photosafevault.fragments.ExtraSecurityFragment;
import beltaza.applock.photosafevault.fragments.LockAppsFragment;
import beltaza.applock.photosafevault.fragments.SettingsFragment;
import beltaza.applock.photosafevault.fragments.ThemesFragment;
import beltaza.applock.photosafevault.fragments.ThemesPreviewFragment;
import beltaza.applock.photosafevault.prefs.AppLockStore;
import beltaza.applock.photosafevault.prefs.PrefKeys;
import beltaza.applock.photosafevault.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMainActivity() {
        // setup() takes the activity through create, start, resume and visible, so the first
        // screen's fragment is already added when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private Fragment shown() {
        // Fragment transactions run later unless flushed. Flushing first lets findFragmentById
        // return the screen that a selection just asked for.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** Clicks the drawer entry at position, through the drawer's own listener. */
    private Fragment open(int position) {
        ((Drawer) ReflectionHelpers.getField(main, "drawer")).setSelectionAtPosition(position, true);
        return shown();
    }

    private static View child(Fragment fragment, int index) {
        View view = fragment.getView();
        // A RecyclerView makes its rows only in layout, so the view is laid out at 480 by 800
        // pixels before a child is taken.
        view.layout(0, 0, 480, 800);
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(index) : view;
    }

    private static int toolbarColor(MainActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void drawerOpensEachScreenAndKeepsItsStateAcrossRecreation() {
        assertEquals(ThemeStorage.getColorPrimary(), toolbarColor(main));
        assertEquals(ThemeStorage.getColorPrimaryDark(), main.getWindow().getStatusBarColor());
        assertEquals(ForegroundMonitor.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(shown() instanceof LockAppsFragment);
        // Entry 0 is the lock apps screen shown at start, and entries 1 to 4 open the other four
        // screens in turn.
        assertTrue(open(1) instanceof ExtraSecurityFragment);
        assertTrue(open(2) instanceof ThemesPreviewFragment);
        assertTrue(open(3) instanceof SettingsFragment);
        assertTrue(open(4) instanceof AboutFragment);

        // a drag across the content opens the full drawer, as the mini drawer sees through DrawerAdapter
        ICrossfader crossfader = ((MiniDrawer) ReflectionHelpers.getField(main, "miniDrawer")).getCrossFader();
        View full = ((Drawer) ReflectionHelpers.getField(main, "drawer")).getSlider();
        assertFalse(crossfader.isCrossfaded());
        assertEquals(View.INVISIBLE, full.getVisibility());
        View content = main.findViewById(R.id.fragment_content);
        float dp = main.getResources().getDisplayMetrics().density;
        // The mini drawer takes 72 dp at the left edge, so the content begins there. At a density
        // of 2 that is 144 pixels, and the 300 dp after the crossfade is 600.
        assertEquals((int) (72 * dp), content.getLeft());
        swipe(main, content.getLeft() + 10, 300, main.getWindow().getDecorView().getWidth() - 1);
        assertTrue(crossfader.isCrossfaded());
        assertEquals((int) (300 * dp), content.getLeft());
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(1f, full.getAlpha(), 0);
        // recreate() destroys and rebuilds the activity, and the asserts check that the crossfade
        // and the About screen come back.
        main = controller.recreate().get();
        assertTrue(((MiniDrawer) ReflectionHelpers.getField(main, "miniDrawer")).getCrossFader().isCrossfaded());
        assertTrue(shown() instanceof AboutFragment);
    }

    @Test
    public void lockAppsListsTheAppsThatOpenByLabelAndTogglesTheirLock() {
        // An app with no launcher entry must stay off the list, which leaves "App Lock" and atlas
        // as its two rows.
        installWithoutLauncher("com.example.service", "Service");
        install("com.example.atlas", "atlas");
        // A new activity is built because the one from openMainActivity listed the apps before
        // these installs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) shown().getView();
        View row = child(shown(), 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("App Lock", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        assertEquals("atlas", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // A click on the row, not on its switch, locks atlas in AppLockStore and turns the switch
        // on.
        row.performClick();
        assertTrue(AppLockStore.isAppLocked("com.example.atlas"));
        assertTrue(((SwitchCompat) row.findViewById(R.id.app_lock)).isChecked());
    }

    @Test
    public void extraSecurityTurnsPreventUninstallOnAndOff() {
        SwitchCompat preventUninstall = (SwitchCompat) child(open(1), 0);
        assertFalse(preventUninstall.isChecked());
        // With no active admin, turning the switch on asks the system for admin rights through an
        // activity started for result.
        preventUninstall.performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // The grant is made in the shadow DevicePolicyManager. The pause and resume then make the
        // screen read it again and check the switch.
        shadowOf((DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app(), DeviceAdminHelper.class));
        controller.pause().resume();
        assertTrue(preventUninstall.isChecked());
        // A click while admin is active gives the rights up and turns the switch off.
        preventUninstall.performClick();
        assertFalse(DeviceAdminController.isAdminActive());
        assertFalse(preventUninstall.isChecked());
    }

    @Test
    public void selectedThemeColoursMainActivityAndReopensThemesOnce() {
        // Tapping the preview marks the themes as seen and shows ThemesFragment with ten themes.
        child(open(2), 0).performClick();
        assertTrue(AppLockStore.hasSeenThemes());
        Fragment themes = shown();
        assertTrue(themes instanceof ThemesFragment);
        assertEquals(10, ((RecyclerView) themes.getView()).getAdapter().getItemCount());
        // Choosing the sixth theme stores its three colours and finishes MainActivity after
        // starting another one.
        child(themes, 5).findViewById(R.id.theme_item_select_button).performClick();
        assertEquals(Color.parseColor("#2196F3"), ThemeStorage.getColorPrimary());
        assertEquals(Color.parseColor("#1976D2"), ThemeStorage.getColorPrimaryDark());
        assertEquals(Color.parseColor("#03A9F4"), ThemeStorage.getColorAccent());
        assertTrue(main.isFinishing());

        Intent again = shadowOf(main).getNextStartedActivity();
        // The started intent builds the next MainActivity. It takes the new colour, clears the
        // open-themes flag and shows the themes screen again.
        main = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertEquals(Color.parseColor("#2196F3"), toolbarColor(main));
        assertFalse(AppLockStore.shouldOpenThemes());
        Button sky = child(shown(), 5).findViewById(R.id.theme_item_select_button);
        // The theme in use has its button reading "selected" and turned off.
        assertEquals(main.getString(R.string.selected), sky.getText().toString());
        assertFalse(sky.isEnabled());
    }

    @Test
    public void settingsStoreStealthModeAndTactileFeedback() {
        Fragment settings = open(3);
        // The first two rows flip stealth mode on from its false default and tactile feedback off
        // from its true default.
        child(settings, 0).performClick();
        child(settings, 1).performClick();
        assertTrue(PreferenceStore.get(PrefKeys.stealthModeKey, false));
        assertFalse(PreferenceStore.get(PrefKeys.tactileFeedbackKey, true));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        assertEquals("App Lock 1.0", ((TextView) child(open(4), 0)).getText().toString());
    }
}
