/*
 * A session that exposes the single UpdateVersionManagerDao over the master's database.
 */
package beltaza.applock.photosafevault.encript.data.UpdateVersionManagerDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class UpdateVersionManagerDaoSession extends AbstractDaoSession {

    private final UpdateVersionManagerDao updateVersionManagerDao;

    public UpdateVersionManagerDaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The dao is built once per session from a clone of the registered config; if the dao
        // class was never registered, the lookup returns null and the clone throws.
        updateVersionManagerDao = new UpdateVersionManagerDao(daoConfigMap.get(UpdateVersionManagerDao.class).clone(), this);
    }

    public UpdateVersionManagerDao getUpdateVersionManagerDao() {
        return updateVersionManagerDao;
    }
}
