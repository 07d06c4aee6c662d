/*
 * Creates sessions over the Wi-Fi lock-manager table. The constructor passes the open database and
 * WIFILockManagerDao.class to EntityDaoMaster, and each newSession call wraps the inherited db and
 * config map in a new WifiLockManagerDaoSession with its own DAO.
 */
package beltaza.applock.photosafevault.encript.data.WIFILockManagerDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import beltaza.applock.photosafevault.encript.data.EntityDaoMaster;

public class WifiLockManagerDaoFactory extends EntityDaoMaster<WifiLockManagerDaoSession> {

    public WifiLockManagerDaoFactory(SQLiteDatabase db) {
        super(db, WIFILockManagerDao.class);
    }

    @Override
    public WifiLockManagerDaoSession newSession() {
        return new WifiLockManagerDaoSession(db, daoConfigMap);
    }

    public static class WifiLockManagerOpenHelper extends OpenHelper {
        public WifiLockManagerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, WIFILockManagerDao.class);
        }
    }
}
