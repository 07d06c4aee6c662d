/*
 * Builds sessions for the Wi-Fi app-lock table. The constructor hands the open database and
 * WIFILockInfoDao.class to EntityDaoMaster, and each newSession call wraps the inherited db and
 * daoConfigMap in a new WifiLockInfoDaoSession with its own DAO instance.
 */
package beltaza.applock.photosafevault.encript.data.WIFILockInfoDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import beltaza.applock.photosafevault.encript.data.EntityDaoMaster;

public class WifiLockInfoDaoMaster extends EntityDaoMaster<WifiLockInfoDaoSession> {

    public WifiLockInfoDaoMaster(SQLiteDatabase db) {
        super(db, WIFILockInfoDao.class);
    }

    @Override
    public WifiLockInfoDaoSession newSession() {
        return new WifiLockInfoDaoSession(db, daoConfigMap);
    }

    public static class WifiLockInfoDaoDevOpenHelper extends OpenHelper {
        public WifiLockInfoDaoDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, WIFILockInfoDao.class);
        }
    }
}
