/*
 * The master and open helper for the visitor-mode database, which holds only the VISITOR_ENTITY
 * table.
 */
package beltaza.applock.photosafevault.encript.data.VisitorModelDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import beltaza.applock.photosafevault.encript.data.EntityDaoMaster;

public class VisitorModelDaoMaster extends EntityDaoMaster<VisitorModelDaoSession> {

    public VisitorModelDaoMaster(SQLiteDatabase db) {
        super(db, VisitorModelDao.class);
    }

    @Override
    public VisitorModelDaoSession newSession() {
        return new VisitorModelDaoSession(db, daoConfigMap);
    }

    public static class VisitorModelDaoDevOpenHelper extends OpenHelper {
        public VisitorModelDaoDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Creates only the VISITOR_ENTITY table, and only when the database is new.
            super(context, name, factory, VisitorModelDao.class);
        }
    }
}
