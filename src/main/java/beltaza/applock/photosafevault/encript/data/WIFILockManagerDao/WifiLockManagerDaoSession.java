/*
 * Owns a single WIFILockManagerDao, built from a clone of the master's config for that class so
 * the session does not share the map's config object. getWifiLockManagerDao returns that same
 * instance on every call.
 */
package beltaza.applock.photosafevault.encript.data.WIFILockManagerDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class WifiLockManagerDaoSession extends AbstractDaoSession {

    private final WIFILockManagerDao wifiLockManagerDao;

    public WifiLockManagerDaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        wifiLockManagerDao = new WIFILockManagerDao(daoConfigMap.get(WIFILockManagerDao.class).clone(), this);
    }

    public WIFILockManagerDao getWifiLockManagerDao() {
        return wifiLockManagerDao;
    }
}
