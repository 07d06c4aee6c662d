/*
 * Stores which app packages are locked under each Wi-Fi entry, in the "wifiLockInfo" database,
 * keyed by package name and manager id. WifiLockManagerService reads these rows through
 * listWifiLocks to mark selected apps. Each method returns false or an empty list when dao is
 * null.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import beltaza.applock.photosafevault.encript.data.WIFILockInfoDao.WIFILockInfoDao;
import beltaza.applock.photosafevault.encript.data.WIFILockInfoDao.WifiLockInfoDaoMaster;
import beltaza.applock.photosafevault.encript.data.WIFILockInfoDao.WifiLockInfoDaoSession;
import beltaza.applock.photosafevault.encript.data.WifiLockEntity;
import beltaza.applock.photosafevault.encript.data.WifiLockManagerEntity;

public class WifiLockInfoService {
    private Context context = null;
    private WIFILockInfoDao dao = null;
    private WifiLockInfoDaoSession session = null;
    public WifiLockInfoService(Context context) {
        this.context = context;
        this.initDao();
    }

    /**
     * 初始化dao
     */
    public void initDao() {
        if (dao == null) {
            WifiLockInfoDaoMaster.WifiLockInfoDaoDevOpenHelper helper = new WifiLockInfoDaoMaster.WifiLockInfoDaoDevOpenHelper(
                    this.context, "wifiLockInfo", null);
            SQLiteDatabase database = helper.getWritableDatabase();
            WifiLockInfoDaoMaster master = new WifiLockInfoDaoMaster(database);
            session = master.newSession();
            dao = session.getWifiLockInfoDao();
        }
    }

    /**
     * 删除Wi-Fi锁定的App
     */
    public boolean deleteWifiLock(WifiLockEntity wifiLockEntity) {
        // Removes only rows that match both the package and the manager id, which is one app under
        // one Wi-Fi entry. Returns true whatever the number of deleted rows.
        if (dao != null && wifiLockEntity != null) {
            dao.queryBuilder()
                    .where(WIFILockInfoDao.Properties.packageNameProperty.eq(wifiLockEntity.getPackageName()),
                            WIFILockInfoDao.Properties.wifiManagerIdProperty.eq(wifiLockEntity.getWifiManagerId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        }
        return false;
    }

    /**
     * 删除某一个 Wi-Fi 锁定的App
     */
    public boolean deleteByManager(WifiLockManagerEntity manager) {
        // Removes every app row of the given entry. The manager's id must be non-null, because
        // intValue is called on it.
        if (dao != null && manager != null) {
            dao.queryBuilder()
                    .where(WIFILockInfoDao.Properties.wifiManagerIdProperty.eq(manager.getId().intValue()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        }
        return false;
    }

    /**
     * 保存Wi-Fi锁定的App信息
     */
    public boolean saveWifiLock(WifiLockEntity wifiLockEntity) {
        // Overwrites a row with the same key instead of adding a second one.
        if (dao != null && wifiLockEntity != null) {
            this.dao.insertOrReplace(wifiLockEntity);
            return true;
        }
        return false;
    }

    /**
     * The manager and its id must be non-null whenever dao exists.
     */
    public List<WifiLockEntity> listWifiLocks(WifiLockManagerEntity manager) {
        List<WifiLockEntity> list = new ArrayList<>();
        if (dao != null) {
            // The id is compared as its decimal string, so id 7 becomes "7".
            list = dao.queryBuilder().where(
                    WIFILockInfoDao.Properties.wifiManagerIdProperty.eq(String.valueOf(manager.getId().intValue())))
                    .list();
            return list;
        }
        return list;
    }
}
