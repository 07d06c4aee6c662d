/*
 * The master for the hidden-media database: it registers HideVideoDao and opens sessions that
 * carry its config.
 */
package beltaza.applock.photosafevault.encript.data.HideVideoDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import beltaza.applock.photosafevault.encript.data.EntityDaoMaster;

public class HideVideoDaoFactory extends EntityDaoMaster<HideVideoDaoSession> {

    public HideVideoDaoFactory(SQLiteDatabase db) {
        super(db, HideVideoDao.class);
    }

    @Override
    public HideVideoDaoSession newSession() {
        // Hands the registered configs to the session, which builds its HideVideoDao from them.
        return new HideVideoDaoSession(db, daoConfigMap);
    }

    /**
     * An open helper that creates only the HIDE_VIDEO_ENTITY table when the database is new.
     */
    public static class HideVideoOpenHelper extends OpenHelper {
        public HideVideoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, HideVideoDao.class);
        }
    }
}
