/*
 * A generic greenDAO master and open helper for one database whose tables are given as a list of
 * dao classes. The master registers each dao class, which puts that class's DaoConfig into
 * daoConfigMap. Subclasses pass that map to their session in newSession. The open helper keeps its
 * own list of dao classes and creates each one's table through EntityDao.createTable when the
 * database is first created.
 */
package beltaza.applock.photosafevault.encript.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master of one database holding the tables of the given daos.
 */
public abstract class EntityDaoMaster<S extends AbstractDaoSession> extends AbstractDaoMaster {

    @SafeVarargs
    protected EntityDaoMaster(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // The schema version is fixed at 1, the same as in OpenHelper.
        super(new StandardDatabase(db), 1);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // The master must register every dao class that the session constructor later looks up
            // in daoConfigMap.
            registerDaoClass(daoClass);
        }
    }

    @Override
    public abstract S newSession();

    /**
     * The identity scope type is ignored, and the session comes from newSession().
     */
    @Override
    public S newSession(IdentityScopeType type) {
        return newSession();
    }

    /** Opens the database, creating the daos' tables on first use. */
    public static class OpenHelper extends DatabaseOpenHelper {

        private final Class<? extends AbstractDao<?, ?>>[] daoClasses;

        @SafeVarargs
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          Class<? extends AbstractDao<?, ?>>... daoClasses) {
            super(context, name, factory, 1);
            this.daoClasses = daoClasses;
        }

        @Override
        public void onCreate(Database db) {
            // SQLiteOpenHelper calls onCreate only when the database file is new, so an existing
            // database keeps the tables it already has.
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                EntityDao.createTable(db, daoClass);
            }
        }
    }
}
