/*
 * Robolectric tests for the stored data services: timers, visitors, Wi-Fi lock managers with their
 * per-app locks, and update versions. Each is checked for insert, lookup, update and delete. Every
 * test starts with three apps installed, and the lists also hold the app's own "App Lock" entry.
 * selection() renders a list as labels with "*" on selected items, so one assert checks selection
 * and order together: selected items first, then the rest, each group in label order ignoring
 * case.
 */
package beltaza.applock.photosafevault;

import static beltaza.applock.photosafevault.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import beltaza.applock.photosafevault.encript.data.AppLockItem;
import beltaza.applock.photosafevault.encript.data.SelectableItem;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfo;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao.TimeManagerInfoDaoMaster;
import beltaza.applock.photosafevault.encript.data.UpdateVersionInfo;
import beltaza.applock.photosafevault.encript.data.WifiLockEntity;
import beltaza.applock.photosafevault.encript.data.WifiLockManagerEntity;
import beltaza.applock.photosafevault.encript.service.TimeManagerService;
import beltaza.applock.photosafevault.encript.service.UpdateVersionService;
import beltaza.applock.photosafevault.encript.service.VisitorModelService;
import beltaza.applock.photosafevault.encript.service.WifiLockInfoService;
import beltaza.applock.photosafevault.encript.service.WifiLockManagerService;

@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {

    @Before
    public void installApps() {
        // The lower-case "mail" lands between "Atlas" and "Zoo" in the expected lists only if the
        // sort ignores case.
        install("com.example.zoo", "Zoo");
        install("com.example.atlas", "Atlas");
        install("com.example.mail", "mail");
    }

    /** The listed apps as "label" or "label*" when selected, in list order. */
    private static List<String> selection(List<SelectableItem> items) {
        List<String> labels = new ArrayList<>();
        for (SelectableItem item : items) {
            labels.add(item.getLabel() + (item.isSelected() ? "*" : ""));
        }
        return labels;
    }

    @Test
    public void timersAreStoredAndSelectTheirAppsFirst() {
        TimeManagerService timers = new TimeManagerService(app());
        // insert returns the new row id, which keys findById and links AppLockItem rows to this
        // timer.
        long night = timers.insert(new TimeManagerInfo(null, "22:00", "07:00"));
        long work = timers.insert(new TimeManagerInfo(null, "09:00", "17:00"));
        assertEquals("22:00", readField(timers.findById(night), "startTime"));
        // save with an existing id updates that row rather than adding one, so two timers remain.
        timers.save(new TimeManagerInfo(night, "23:00", "07:00"));
        assertEquals("23:00", readField(timers.findById(night), "startTime"));
        assertEquals(2, timers.loadAll().size());

        // Links Zoo to the night timer and mail to the work timer by writing AppLockItem rows
        // straight through the DAO session on the "timemanagerinfo" database.
        new TimeManagerInfoDaoMaster(new TimeManagerInfoDaoMaster.DevOpenHelper(app(), "timemanagerinfo", null)
                .getWritableDatabase()).newSession().getAppLockItemDao()
                .insertInTx(new AppLockItem(null, "com.example.zoo", night), new AppLockItem(null, "com.example.mail", work));
        // Only Zoo belongs to night, so it alone is starred and comes first. mail, tied to another
        // timer, is listed unselected.
        assertEquals(Arrays.asList("Zoo*", "App Lock", "Atlas", "mail"),
                selection(timers.listWithSelection(timers.findById(night))));

        // deleteById reports true for an existing row, after which the row is gone and one timer
        // is left.
        assertTrue(timers.deleteById(night));
        assertNull(timers.findById(night));
        assertEquals(1, timers.loadAll().size());
    }

    private static Object readField(Object entity, String name) {
        // Reads a field by its declared name through reflection, so renaming an entity field
        // breaks these asserts.
        return org.robolectric.util.ReflectionHelpers.getField(entity, name);
    }

    @Test
    public void visitorsSelectTheirAppsAndAreDeletedByName() {
        VisitorModelService visitors = new VisitorModelService(app());
        assertFalse(visitors.hasVisitors());
        // mail is inserted twice, yet it shows up as a single starred entry.
        visitors.insertVisitor("com.example.mail");
        visitors.insertVisitor("com.example.mail");
        visitors.insertVisitor("com.example.atlas");
        assertEquals(Arrays.asList("Atlas*", "mail*", "App Lock", "Zoo"), selection(visitors.listVisitors()));
        visitors.deleteVisitor("com.example.mail");
        // Deleting by package name unselects mail, which moves back to the unselected group in
        // label order.
        assertEquals(Arrays.asList("Atlas*", "App Lock", "mail", "Zoo"), selection(visitors.listVisitors()));
        visitors.deleteVisitor("com.example.atlas");
        assertFalse(visitors.hasVisitors());
    }

    @Test
    public void wifiLocksKeepTheirManagersApart() {
        WifiLockManagerService managers = new WifiLockManagerService(app());
        long home = managers.insert(new WifiLockManagerEntity(null, "Home", "HomeNet", true));
        long office = managers.insert(new WifiLockManagerEntity(null, "Office", "OfficeNet", true));
        WifiLockManagerEntity homeLock = managers.findById(home);
        WifiLockManagerEntity officeLock = managers.findById(office);

        WifiLockInfoService locks = new WifiLockInfoService(app());
        // The manager id is cast to int for WifiLockEntity. Zoo is locked under both managers,
        // mail under home only.
        locks.saveWifiLock(new WifiLockEntity(null, "com.example.zoo", (int) home));
        locks.saveWifiLock(new WifiLockEntity(null, "com.example.mail", (int) home));
        locks.saveWifiLock(new WifiLockEntity(null, "com.example.zoo", (int) office));
        // Home holds Zoo and mail, and office's Zoo row is not counted.
        assertEquals(2, locks.listWifiLocks(homeLock).size());
        assertEquals(Arrays.asList("mail*", "Zoo*", "App Lock", "Atlas"), selection(managers.listWithSelection(home)));

        // The delete matches on package and manager, not on the null id, so only home's Zoo row
        // goes.
        locks.deleteWifiLock(new WifiLockEntity(null, "com.example.zoo", (int) home));
        assertEquals(1, locks.listWifiLocks(homeLock).size());
        assertEquals(1, locks.listWifiLocks(officeLock).size());
        // deleteByManager clears home's rows and leaves office's one.
        locks.deleteByManager(homeLock);
        assertEquals(0, locks.listWifiLocks(homeLock).size());
        assertEquals(1, locks.listWifiLocks(officeLock).size());

        managers.save(new WifiLockManagerEntity(office, "Office", "Office5G", false));
        assertEquals("Office5G", readField(managers.findById(office), "ssid"));
        assertTrue(managers.delete(homeLock));
        assertNull(managers.findById(home));
        assertEquals(1, managers.loadAll().size());
    }

    @Test
    public void wifiStateAndConfiguredNetworksAreRead() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration home = new WifiConfiguration();
        // Configured SSIDs are stored in quotes, and getConfiguredSsids is expected to return them
        // without the quotes.
        home.SSID = "\"HomeNet\"";
        wifi.addNetwork(home);
        WifiLockManagerService managers = new WifiLockManagerService(app());
        // The list is read with Wi-Fi off and again with it on. The check after the first read
        // shows that reading the list did not turn Wi-Fi on.
        wifi.setWifiEnabled(false);
        assertFalse(managers.isWifiEnabled());
        assertEquals(Arrays.asList("HomeNet"), managers.getConfiguredSsids());
        assertFalse(wifi.isWifiEnabled());
        wifi.setWifiEnabled(true);
        assertTrue(managers.isWifiEnabled());
        assertEquals(Arrays.asList("HomeNet"), managers.getConfiguredSsids());
    }

    @Test
    public void updateVersionStoreKeepsOnlyTheLastOnReplace() {
        UpdateVersionService versions = new UpdateVersionService(app());
        versions.insert(new UpdateVersionInfo(null, "1.0"));
        versions.insert(new UpdateVersionInfo(null, "1.1"));
        assertEquals(2, versions.loadAll().size());
        // replaceAll drops every stored row and keeps only the given one.
        versions.replaceAll(new UpdateVersionInfo(null, "2.0"));
        assertEquals(1, versions.loadAll().size());
        assertEquals("2.0", readField(versions.loadAll().get(0), "versionName"));
        // A null entity is refused with -1 instead of an exception.
        assertEquals(-1, versions.insert(null));
    }
}
