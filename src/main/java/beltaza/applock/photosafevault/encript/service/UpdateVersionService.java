/*
 * Keeps update-version records in the "updateversionmanager" database. The constructor opens it
 * through initDao. insert and replaceAll return the DAO's row id, or -1 when dao or the entity is
 * null.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import beltaza.applock.photosafevault.encript.data.UpdateVersionInfo;
import beltaza.applock.photosafevault.encript.data.UpdateVersionManagerDao.UpdateVersionManagerDao;
import beltaza.applock.photosafevault.encript.data.UpdateVersionManagerDao.UpdateVersionManagerDaoMaster;
import beltaza.applock.photosafevault.encript.data.UpdateVersionManagerDao.UpdateVersionManagerDaoSession;

public class UpdateVersionService {
    private Context context = null;
    private UpdateVersionManagerDaoSession session = null;
    private UpdateVersionManagerDao dao = null;
    public UpdateVersionService(Context context) {
        this.context = context;
        this.initDao();
    }

    /**
     * insertOrReplace overwrites an existing row that has the same key.
     */
    public long insert(UpdateVersionInfo entity) {
        if (dao != null && entity != null) {
            return dao.insertOrReplace(entity);
        }
        return -1;
    }

    public void initDao() {
        if (dao == null) {
            UpdateVersionManagerDaoMaster.DevOpenHelper helper = new UpdateVersionManagerDaoMaster.DevOpenHelper(context,
                    "updateversionmanager", null);
            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
            UpdateVersionManagerDaoMaster master = new UpdateVersionManagerDaoMaster(sqLiteDatabase);
            session = master.newSession();
            dao = session.getUpdateVersionManagerDao();
        }
    }

    /**
     * Clears the table before writing, so the table holds only this entity; three stored rows
     * become one.
     */
    public long replaceAll(UpdateVersionInfo entity) {
        if (dao != null && entity != null) {
            dao.deleteAll();
            return dao.insertOrReplace(entity);
        }
        return -1;
    }

    /**
     * Returns the DAO's list directly, or an empty list when dao is null.
     */
    public List<UpdateVersionInfo> loadAll() {
        List<UpdateVersionInfo> list = new ArrayList<>();
        if (dao != null) {
            return dao.loadAll();
        }
        return list;
    }

}
