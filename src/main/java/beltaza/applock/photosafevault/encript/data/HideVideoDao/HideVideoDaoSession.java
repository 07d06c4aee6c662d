/*
 * A session that exposes a single HideVideoDao, built from the config the master registered.
 */
package beltaza.applock.photosafevault.encript.data.HideVideoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class HideVideoDaoSession extends AbstractDaoSession {

    private final HideVideoDao hideVideoDao;

    public HideVideoDaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each session's dao gets a clone of the master's config; if HideVideoDao was not
        // registered, the lookup returns null and the clone throws.
        hideVideoDao = new HideVideoDao(daoConfigMap.get(HideVideoDao.class).clone(), this);
    }

    public HideVideoDao getHideVideoDao() {
        return hideVideoDao;
    }
}
