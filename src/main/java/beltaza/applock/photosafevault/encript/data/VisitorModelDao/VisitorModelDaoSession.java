/*
 * A session that exposes the single VisitorModelDao over the master's database.
 */
package beltaza.applock.photosafevault.encript.data.VisitorModelDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class VisitorModelDaoSession extends AbstractDaoSession {

    private final VisitorModelDao visitorModelDao;

    public VisitorModelDaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned from the master's map, and the lookup requires VisitorModelDao to
        // have been registered.
        visitorModelDao = new VisitorModelDao(daoConfigMap.get(VisitorModelDao.class).clone(), this);
    }

    public VisitorModelDao getVisitorModelDao() {
        return visitorModelDao;
    }
}
