/*
 * A session that provides both daos of the timer database, each built over the same Database from
 * its registered config.
 */
package beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class TimeManagerInfoDaoSession extends AbstractDaoSession {

    private final TimeManagerInfoDao timeManagerInfoDao;
    private final AppLockItemDao appLockItemDao;

    public TimeManagerInfoDaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Both lookups need the master to have registered the class; a missing entry is null, and
        // calling clone on it throws.
        timeManagerInfoDao = new TimeManagerInfoDao(daoConfigMap.get(TimeManagerInfoDao.class).clone(), this);
        appLockItemDao = new AppLockItemDao(daoConfigMap.get(AppLockItemDao.class).clone(), this);
    }

    public TimeManagerInfoDao getTimeManagerInfoDao() {
        return timeManagerInfoDao;
    }

    public AppLockItemDao getAppLockItemDao() {
        return appLockItemDao;
    }
}
