package beltaza.applock.photosafevault.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.c_2;
import com.mikepenz.materialdrawer.d.i;
import com.mikepenz.materialdrawer.d_2;
import com.mikepenz.materialdrawer.f;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.data.AppLockStore;
import beltaza.applock.photosafevault.util.DrawerAdapter;
import beltaza.applock.photosafevault.engine.lock.ForegroundMonitor;
import beltaza.applock.photosafevault.engine.theme.ThemeStorage;
import beltaza.applock.photosafevault.fragments.AboutFragment;
import beltaza.applock.photosafevault.fragments.ExtraSecurityFragment;
import beltaza.applock.photosafevault.fragments.LockAppsFragment;
import beltaza.applock.photosafevault.fragments.SettingsFragment;
import beltaza.applock.photosafevault.fragments.ThemesFragment;
import beltaza.applock.photosafevault.fragments.ThemesPreviewFragment;
import beltaza.applock.photosafevault.permission.Permissions;

/**
 * Host screen. It builds the themed drawer and mini drawer, swaps the main fragments inside
 * R.id.fragment_content, and starts ForegroundMonitor on every resume.
 */
public class MainActivity extends AppCompatActivity {

    private Activity activity;

    //save our header or result
    private com.mikepenz.materialdrawer.a_2 accountHeader = null;
    private f drawerBuilderResult = null;

    //save our drawer
    private c_2 drawer = null;
    private com.mikepenz.crossfader.a_2 crossfader;
    private FragmentManager fragmentManager;

    private int currentPosition = 0;
    /**
     * Holds the bundle given to onCreate. It is null on a fresh start. It gates the first fragment
     * and is passed to the drawer and the crossfader.
     */
    private Bundle savedState;

    /**
     * Case label in onRequestPermissionsResult, so it has to stay a compile-time constant (final
     * with a literal initializer).
     */
    private final int permissionRequestCode = 22;

    private void initExtras() {
    }

    private void initState() {
    }

    /**
     * On restore the fragment manager recreates the previous fragment itself, so adding
     * LockAppsFragment again would put a second copy on top.
     */
    private void showFirstFragment() {
        // The drawer listener and onResume both use this field. onCreate calls this before
        // onResume can run.
        fragmentManager = getSupportFragmentManager();
        //only add the first fragment when the activity is not being restored
        if (savedState == null) {
            fragmentManager.a()
                    .a(R.id.fragment_content, new LockAppsFragment())
                    .b();
        }
    }

    private void setupDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        toolbar.setBackgroundColor(ThemeStorage.getToolbarColor());

        i hiddenItem;

        // Both variants keep identifier 3L, which onResume passes to the drawer. Only the
        // not-yet-seen variant carries R.string.NEW and the extra accent-colored object.
        if (AppLockStore.hasSeenThemes()) {

            hiddenItem = new i()
                    .b(R.string.themes)
                    .a(FontAwesome.a_2.faw_magic)
                    .a(3L)
                    .d(ThemeStorage.getAccentColor())
                    .c(ThemeStorage.getAccentColor());
        } else {
            hiddenItem = new i()
                    .b(R.string.themes)
                    .a(FontAwesome.a_2.faw_magic)
                    .a(3L)
                    .d(ThemeStorage.getAccentColor())
                    .c(ThemeStorage.getAccentColor())
                    .a(new com.mikepenz.materialdrawer.a.a_2(ThemeStorage.getAccentColor(), ThemeStorage.getAccentColor()))
                    .a(R.string.NEW);
        }

        // Identifiers 1L to 5L follow list order, and the listener switches on position 0 to 4.
        // Reordering or inserting an item changes which fragment each entry opens.
        drawer = new d_2()
                .a(this)
                .a(toolbar)
                .b(true)
                .a(false)
                .a(1L)
                .a(accountHeader)
                .a(new i().b(R.string.title_lock_apps)
                                .a(FontAwesome.a_2.faw_lock)
                                .a(1L)
                                .d(ThemeStorage.getAccentColor())
                                .c(ThemeStorage.getAccentColor()),

                        new i().b(R.string.title_extra_security)
                                .a(FontAwesome.a_2.faw_shield)
                                .a(2L)
                                .d(ThemeStorage.getAccentColor())
                                .c(ThemeStorage.getAccentColor()),

                        hiddenItem,

                        new i().b(R.string.title_settings)
                                .a(FontAwesome.a_2.faw_cog)
                                .a(4L)
                                .d(ThemeStorage.getAccentColor())
                                .c(ThemeStorage.getAccentColor()),

                        new i().b(R.string.title_about)
                                .a(FontAwesome.a_2.faw_info_circle)
                                .a(5L)
                                .d(ThemeStorage.getAccentColor())
                                .c(ThemeStorage.getAccentColor()))

                .a(new c_2.a_2() {
                       @Override
                       public boolean a(View view, int position, com.mikepenz.materialdrawer.d.a.a_2 iDrawerItem) {
                           // Only items of this type change the fragment. Any other item goes
                           // straight to the return below.
                           if (iDrawerItem instanceof com.mikepenz.materialdrawer.d.a.c) {
                               switch (position) {
                                   case 0:
                                       fragmentManager.a()
                                               .b(R.id.fragment_content, new LockAppsFragment())
                                               .b();
                                       currentPosition = 0;
                                       break;

                                   case 1:
                                       fragmentManager.a()
                                               .b(R.id.fragment_content, new ExtraSecurityFragment()).b();
                                       currentPosition = 2;
                                       break;

                                   // hasSeenThemes is read at click time. The drawer item was
                                   // chosen when the drawer was built, so the two can differ until
                                   // the drawer is rebuilt.
                                   case 2:
                                       if (AppLockStore.hasSeenThemes()) {
                                               fragmentManager.a()
                                                         .b(R.id.fragment_content, new ThemesFragment()).b();
                                       } else {
                                           fragmentManager.a()
                                                          .b(R.id.fragment_content, new ThemesPreviewFragment()).b();
                                       }
                                       currentPosition = 1;
                                       break;

                                   case 3:
                                       fragmentManager.a()
                                               .b(R.id.fragment_content, new SettingsFragment()).b();

                                       currentPosition = 3;
                                       break;

                                   case 4:
                                       fragmentManager.a()
                                               .b(R.id.fragment_content, new AboutFragment()).b();
                                       currentPosition = 4;
                                       break;
                               }
                           }

                           // drawerBuilderResult is assigned only after the drawer is built below.
                           // This line depends on that assignment having run before any click.
                           return drawerBuilderResult.c(iDrawerItem);
                       }
                   }

                ).a(savedState).e();

        //Create result from builder
        drawerBuilderResult = new f()
                .a(drawer)
                .a(true)
                .a(accountHeader);

        //Width of the collapsed mini drawer
        int miniDrawerWidth = (int) com.mikepenz.crossfader.a.a_2.a(72F, this);

        // Built after drawerBuilderResult, because the mini drawer view comes from it. The full
        // drawer is paired with 300 and the mini drawer with 72.
        crossfader = new com.mikepenz.crossfader.a_2<>()
                .a(findViewById(R.id.fragment_content))
                .a(drawer.a(), (int) com.mikepenz.crossfader.a.a_2.a(300F, this))
                .b(drawerBuilderResult.a(this), miniDrawerWidth)
                .a(savedState)
                .d();

        //define the crossfader to be used with the miniDrawer. This is required to be able to automatically toggle open / close
        drawerBuilderResult.a(new DrawerAdapter(crossfader));
    }

    /**
     * Order matters. savedState must be stored before setupDrawer and showFirstFragment read it,
     * and setContentView must come before setupDrawer looks up the toolbar and content views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Color the status bar with the theme color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ThemeStorage.getStatusBarColor());
        }

        savedState = savedInstanceState;

        setContentView(R.layout.activity_main);

        initState();

        setupDrawer();

        showFirstFragment();

        initExtras();
    }

    /**
     * Only code 22 is handled. An empty result (a cancelled request) or a denial leads straight to
     * another request. A grant does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {

            case permissionRequestCode:

               if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Permissions.requestPermissions(activity, permissionRequestCode);
                }

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. For a service that is already running, startService delivers
        // another start rather than creating a second instance.
        startService(new Intent(this, ForegroundMonitor.class));

        // One-shot flag. It is cleared after switching to ThemesFragment so later resumes stay on
        // the current screen.
        if(AppLockStore.shouldOpenThemes()){

            drawer.a(3L, true);

            fragmentManager.a()
                    .b(R.id.fragment_content, new ThemesFragment()).b();

            AppLockStore.setOpenThemes(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer and the crossfader to the bundle
        outState = crossfader.b(drawer.a(outState));
        // The drawer and crossfader entries are added to the bundle before super saves it.
        // onCreate hands them back through savedState.
        super.onSaveInstanceState(outState);
    }
}
