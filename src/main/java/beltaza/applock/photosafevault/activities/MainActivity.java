/*
 * Hosts the main screen: a navigation drawer that can collapse into a narrow icon strip and that
 * swaps fragments inside R.id.fragment_content. onCreate colors the status bar and builds the
 * drawer, mini drawer and crossfader in setupDrawer. On a fresh start it then adds
 * LockAppsFragment. Drawer clicks replace the content fragment by list position. onResume starts
 * the ForegroundMonitor service and jumps to the themes screen when AppLockStore asks for it.
 * Drawer and crossfader state goes into the bundle in onSaveInstanceState and comes back through
 * savedState when the activity is recreated.
 */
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

import com.mikepenz.crossfader.Crossfader;
import com.mikepenz.crossfader.util.UIUtils;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.MiniDrawer;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import beltaza.applock.photosafevault.R;
import beltaza.applock.photosafevault.prefs.AppLockStore;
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

public class MainActivity extends AppCompatActivity {

    private Activity activity;

    //save our header or result
    private AccountHeader accountHeader = null;
    private MiniDrawer miniDrawer = null;

    //save our drawer
    private Drawer drawer = null;
    /**
     * Holds the full drawer and the mini drawer side by side and switches between them;
     * onSaveInstanceState writes its state, so it must be built before the first save.
     */
    private Crossfader crossfader;
    /**
     * Assigned in showFirstFragment, which onCreate calls after setupDrawer. The drawer click
     * listener uses it, which works because clicks can only arrive after onCreate has returned.
     */
    private FragmentManager fragmentManager;

    private int currentPosition = 0;
    /**
     * The bundle given to onCreate, null on a fresh start. setupDrawer passes it to the drawer and
     * crossfader, and showFirstFragment uses it to decide whether to add the first fragment.
     */
    private Bundle savedState;

    /**
     * Used as a case label in onRequestPermissionsResult, so it has to stay a compile-time
     * constant.
     */
    private final int permissionRequestCode = 22;

    private void initExtras() {
    }

    private void initState() {
    }

    /**
     * On recreation the fragment manager puts back the fragment that was showing, so adding
     * LockAppsFragment again would stack a second copy over it.
     */
    private void showFirstFragment() {
        fragmentManager = getSupportFragmentManager();
        //only add the first fragment when the activity is not being restored
        if (savedState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_content, new LockAppsFragment())
                    .commit();
        }
    }

    /**
     * Builds the drawer with five items (identifiers 1 to 5), wraps it in a MiniDrawer, and puts
     * both into a Crossfader: the full slider is 300dp wide and the mini strip 72dp, each
     * converted to pixels. The drawer is made with buildView rather than attached to the activity
     * so that the crossfader can host its slider view. DrawerAdapter lets the mini drawer open and
     * close the crossfader.
     */
    private void setupDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Theme colors come from ThemeStorage, so they follow whatever theme is stored when the
        // activity is created.
        toolbar.setBackgroundColor(ThemeStorage.getColorPrimary());

        PrimaryDrawerItem themesItem;

        // Until the user has seen the themes screen, its item carries a NEW badge in the accent
        // color. Otherwise the two branches build the same item.
        if (AppLockStore.hasSeenThemes()) {

            themesItem = new PrimaryDrawerItem()
                    .withName(R.string.themes)
                    .withIcon(FontAwesome.Icon.faw_magic)
                    .withIdentifier(3L)
                    .withSelectedIconColor(ThemeStorage.getColorAccent())
                    .withSelectedTextColor(ThemeStorage.getColorAccent());
        } else {
            themesItem = new PrimaryDrawerItem()
                    .withName(R.string.themes)
                    .withIcon(FontAwesome.Icon.faw_magic)
                    .withIdentifier(3L)
                    .withSelectedIconColor(ThemeStorage.getColorAccent())
                    .withSelectedTextColor(ThemeStorage.getColorAccent())
                    .withBadgeStyle(new BadgeStyle(ThemeStorage.getColorAccent(), ThemeStorage.getColorAccent()))
                    .withBadge(R.string.NEW);
        }

        // withSelectedItem(1L) highlights the lock-apps item, which matches the LockAppsFragment
        // added by showFirstFragment.
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withDisplayBelowStatusBar(true)
                .withTranslucentStatusBar(false)
                .withSelectedItem(1L)
                .withAccountHeader(accountHeader)
                .addDrawerItems(new PrimaryDrawerItem().withName(R.string.title_lock_apps)
                                .withIcon(FontAwesome.Icon.faw_lock)
                                .withIdentifier(1L)
                                .withSelectedIconColor(ThemeStorage.getColorAccent())
                                .withSelectedTextColor(ThemeStorage.getColorAccent()),

                        new PrimaryDrawerItem().withName(R.string.title_extra_security)
                                .withIcon(FontAwesome.Icon.faw_shield)
                                .withIdentifier(2L)
                                .withSelectedIconColor(ThemeStorage.getColorAccent())
                                .withSelectedTextColor(ThemeStorage.getColorAccent()),

                        themesItem,

                        new PrimaryDrawerItem().withName(R.string.title_settings)
                                .withIcon(FontAwesome.Icon.faw_cog)
                                .withIdentifier(4L)
                                .withSelectedIconColor(ThemeStorage.getColorAccent())
                                .withSelectedTextColor(ThemeStorage.getColorAccent()),

                        new PrimaryDrawerItem().withName(R.string.title_about)
                                .withIcon(FontAwesome.Icon.faw_info_circle)
                                .withIdentifier(5L)
                                .withSelectedIconColor(ThemeStorage.getColorAccent())
                                .withSelectedTextColor(ThemeStorage.getColorAccent()))

                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                       @Override
                       public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
                           // Only Nameable items switch the fragment; any other item goes straight
                           // to the mini drawer call below.
                           if (iDrawerItem instanceof Nameable) {
                               // The switch goes by list position, not by item identifier:
                               // position 0 is identifier 1, up to position 4 for identifier 5.
                               // Adding or reordering items shifts these cases.
                               switch (position) {
                                   case 0:
                                       fragmentManager.beginTransaction()
                                               .replace(R.id.fragment_content, new LockAppsFragment())
                                               .commit();
                                       currentPosition = 0;
                                       break;

                                   case 1:
                                       fragmentManager.beginTransaction()
                                               .replace(R.id.fragment_content, new ExtraSecurityFragment()).commit();
                                       currentPosition = 2;
                                       break;

                                   case 2:
                                       // The same test as in setupDrawer picks the full themes
                                       // screen or its preview, so the badge and the chosen
                                       // fragment agree.
                                       if (AppLockStore.hasSeenThemes()) {
                                               fragmentManager.beginTransaction()
                                                         .replace(R.id.fragment_content, new ThemesFragment()).commit();
                                       } else {
                                           fragmentManager.beginTransaction()
                                                          .replace(R.id.fragment_content, new ThemesPreviewFragment()).commit();
                                       }
                                       currentPosition = 1;
                                       break;

                                   case 3:
                                       fragmentManager.beginTransaction()
                                               .replace(R.id.fragment_content, new SettingsFragment()).commit();

                                       currentPosition = 3;
                                       break;

                                   case 4:
                                       fragmentManager.beginTransaction()
                                               .replace(R.id.fragment_content, new AboutFragment()).commit();
                                       currentPosition = 4;
                                       break;
                               }
                           }

                           // miniDrawer is assigned only after the drawer is built below.
                           // This line depends on that assignment having run before any click.
                           return miniDrawer.onItemClick(iDrawerItem);
                       }
                   }

                ).withSavedInstance(savedState).buildView();

        //Create result from builder
        miniDrawer = new MiniDrawer()
                .withDrawer(drawer)
                .withInnerShadow(true)
                .withAccountHeader(accountHeader);

        //Width of the collapsed mini drawer
        int miniDrawerWidth = (int) UIUtils.convertDpToPixel(72F, this);

        // Built after miniDrawer, because the mini drawer view comes from it. The full
        // drawer is paired with 300 and the mini drawer with 72.
        crossfader = new Crossfader<>()
                .withContent(findViewById(R.id.fragment_content))
                .withFirst(drawer.getSlider(), (int) UIUtils.convertDpToPixel(300F, this))
                .withSecond(miniDrawer.build(this), miniDrawerWidth)
                .withSavedInstance(savedState)
                .build();

        //define the crossfader to be used with the miniDrawer. This is required to be able to automatically toggle open / close
        miniDrawer.withCrossFader(new DrawerAdapter(crossfader));
    }

    /**
     * Order matters: savedState must be set before setupDrawer and showFirstFragment read it, and
     * setContentView must run before setupDrawer looks up the toolbar and content views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Color the status bar with the theme color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect when the translucent-status flag is cleared and
            // the window draws the system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ThemeStorage.getColorPrimaryDark());
        }

        savedState = savedInstanceState;

        setContentView(R.layout.activity_main);

        initState();

        setupDrawer();

        // Runs after setupDrawer. This only assigns fragmentManager and adds the fragment; it does
        // not change the drawer.
        showFirstFragment();

        initExtras();
    }

    /**
     * The permission check covers only the first result. If the grant is denied, or the result
     * array is empty (a cancelled request), the same permission is requested again. A grant needs
     * no further action here.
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

        // Called on every resume. Starting a service that is already running sends it another
        // start command and does not create a second instance.
        startService(new Intent(this, ForegroundMonitor.class));

        // AppLockStore sets this flag elsewhere to ask for the themes screen on the next resume.
        if(AppLockStore.shouldOpenThemes()){

            // Passing true also fires the item's click listener, which may show the preview. The
            // replace below then shows ThemesFragment in either case.
            drawer.setSelection(3L, true);

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_content, new ThemesFragment()).commit();

            // The flag is cleared so the jump to themes happens only once per request.
            AppLockStore.setOpenThemes(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer and the crossfader to the bundle
        outState = crossfader.saveInstanceState(drawer.saveInstanceState(outState));
        // Drawer state is added first and the crossfader's state is added on top. Both are in the
        // bundle before super saves it, and both are read back through withSavedInstance.
        super.onSaveInstanceState(outState);
    }
}
