/*
 * The master of the database that holds both the timer table and the app-lock-item table, so one
 * session provides both daos.
 */
package beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import beltaza.applock.photosafevault.encript.data.EntityDaoMaster;

public class TimeManagerInfoDaoMaster extends EntityDaoMaster<TimeManagerInfoDaoSession> {

    public TimeManagerInfoDaoMaster(SQLiteDatabase db) {
        // Registers both daos, which TimeManagerInfoDaoSession then looks up by class.
        super(db, TimeManagerInfoDao.class, AppLockItemDao.class);
    }

    @Override
    public TimeManagerInfoDaoSession newSession() {
        return new TimeManagerInfoDaoSession(db, daoConfigMap);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Must list the same dao classes as the master; otherwise a session could hold a dao
            // whose table was never created.
            super(context, name, factory, TimeManagerInfoDao.class, AppLockItemDao.class);
        }
    }
}
