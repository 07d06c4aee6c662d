/*
 * The master and open helper for the version-record database, which holds only the
 * UPDATE_VERSION_INFO table.
 */
package beltaza.applock.photosafevault.encript.data.UpdateVersionManagerDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import beltaza.applock.photosafevault.encript.data.EntityDaoMaster;

public class UpdateVersionManagerDaoMaster extends EntityDaoMaster<UpdateVersionManagerDaoSession> {

    public UpdateVersionManagerDaoMaster(SQLiteDatabase db) {
        super(db, UpdateVersionManagerDao.class);
    }

    @Override
    public UpdateVersionManagerDaoSession newSession() {
        // db and daoConfigMap come from greenDAO's AbstractDaoMaster; the constructor fills
        // daoConfigMap by registering the dao class.
        return new UpdateVersionManagerDaoSession(db, daoConfigMap);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, UpdateVersionManagerDao.class);
        }
    }
}
