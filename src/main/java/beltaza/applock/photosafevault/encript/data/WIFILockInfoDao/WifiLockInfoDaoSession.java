/*
 * Holds one WIFILockInfoDao for the session's lifetime, built from a clone of the master's config
 * for that class, so the DAO gets its own config object rather than the map's entry.
 */
package beltaza.applock.photosafevault.encript.data.WIFILockInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class WifiLockInfoDaoSession extends AbstractDaoSession {

    private final WIFILockInfoDao wifiLockInfoDao;

    public WifiLockInfoDaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // If the map has no entry for WIFILockInfoDao.class, get returns null and clone throws a
        // NullPointerException.
        wifiLockInfoDao = new WIFILockInfoDao(daoConfigMap.get(WIFILockInfoDao.class).clone(), this);
    }

    public WIFILockInfoDao getWifiLockInfoDao() {
        return wifiLockInfoDao;
    }
}
