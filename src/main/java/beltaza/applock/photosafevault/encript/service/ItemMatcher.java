/*
 * Opens the timemanagerinfo database through TimeManagerInfoDaoMaster once, at construction, and
 * keeps only the AppLockItemDao from a new session. listByTimeManager then selects the rows whose
 * timeManagerId column equals the given timer's id.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.Context;

import java.util.List;

import beltaza.applock.photosafevault.encript.data.AppLockItem;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfo;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao.AppLockItemDao;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao.TimeManagerInfoDaoMaster;

/**
 * Finds the apps tied to a timer, in the timer database.
 */
public class ItemMatcher {
    private final AppLockItemDao dao;

    public ItemMatcher(Context context) {
        TimeManagerInfoDaoMaster.DevOpenHelper helper = new TimeManagerInfoDaoMaster.DevOpenHelper(context,
                "timemanagerinfo", null);
        dao = new TimeManagerInfoDaoMaster(helper.getWritableDatabase()).newSession().getAppLockItemDao();
    }

    public List<AppLockItem> listByTimeManager(TimeManagerInfo timeManagerInfo) {
        // list() runs the query at once and returns every match, or an empty list when the timer
        // has no rows.
        return dao.queryBuilder()
                .where(AppLockItemDao.Properties.timeManagerIdProperty.eq(timeManagerInfo.getId()))
                .list();
    }
}
