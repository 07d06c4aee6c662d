/*
 * Stores timed lock entries in the "timemanagerinfo" database and builds the app selection list
 * for one entry. The constructor opens the database through initDao. Each method falls back to -1,
 * an empty list, null or false when dao is null. listWithSelection marks each installed item whose
 * package name appears among the locked apps that ItemMatcher returns for the entry.
 */
package beltaza.applock.photosafevault.encript.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beltaza.applock.photosafevault.encript.AppLockApplication;
import beltaza.applock.photosafevault.encript.data.AppLockItem;
import beltaza.applock.photosafevault.encript.data.SelectableItem;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfo;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao.TimeManagerInfoDao;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao.TimeManagerInfoDaoMaster;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao.TimeManagerInfoDaoSession;

public class TimeManagerService {
    private TimeManagerInfoDao dao = null;
    private TimeManagerInfoDaoSession session = null;
    private Context context = null;
    public TimeManagerService(Context context) {
        this.context = context;
        initDao(context);
    }

    /**
     * 插入一条定时任务
     * @param timeManagerInfo timeManagerInfo对象
     * @return 如果大于等于0表示添加成功,否则为失败
     */
    public long insert(TimeManagerInfo timeManagerInfo) {
        if (dao != null) {
            return dao.insert(timeManagerInfo);
        }
        return -1;
    }

    public List<TimeManagerInfo> loadAll() {
        List<TimeManagerInfo> lis = new ArrayList<>();
        if (dao != null) {
            return dao.loadAll();
        }
        return lis;
    }

    /**
     * 初始化定时Dao
     * @param context context对象
     */
    public void initDao(Context context) {
        // The constructor already calls this; the null check keeps later calls from replacing the
        // session.
        if (dao == null) {
            TimeManagerInfoDaoMaster.DevOpenHelper helper = new TimeManagerInfoDaoMaster.DevOpenHelper(context,
                    "timemanagerinfo", null);
            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
            TimeManagerInfoDaoMaster master = new TimeManagerInfoDaoMaster(sqLiteDatabase);
            session = master.newSession();
            dao = session.getTimeManagerInfoDao();
        }
    }

    /**
     * 根据ID删除定时任务
     * @param id 定时任务ID
     */
    public boolean deleteById(long id) {
        if (dao != null) {
            // Deletes in SQL, so entities already loaded stay in the session cache. Returns true
            // whenever dao exists, even when no row matched.
            dao.queryBuilder()
                    .where(TimeManagerInfoDao.Properties.idProperty.eq(id))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        }
        return false;
    }

    /**
     * 根据id查找Model
     * @param id 定时任务ID
     * @return 如果存在对象为TimeManagerInfo
     */
    public TimeManagerInfo findById(long id) {
        if (dao != null) {
            List<TimeManagerInfo> timeManagerInfoList = dao
                    .queryBuilder()
                    .where(TimeManagerInfoDao.Properties.idProperty.eq(id))
                    .list();
            // Returns the first match only; null when the id matches no row.
            for (TimeManagerInfo info : timeManagerInfoList) {
                return info;
            }
            return null;
        }
        return null;
    }

    /**
     * 存储一个定时器
     * @param timeManagerInfo
     * @return 总是返回false
     */
    public boolean save(TimeManagerInfo timeManagerInfo) {
        if (dao != null) {
            // Inserts, or overwrites a row with the same key; the DAO result is discarded.
            dao.insertOrReplace(timeManagerInfo);
        }
        return false;
    }

    /**
     * list the select items according to {@param timeManagerInfo}
     * @param timeManagerInfo
     * @return list<selectablteItem>
     */
    public List<SelectableItem> listWithSelection(TimeManagerInfo timeManagerInfo) {
        List<SelectableItem> selectableItemList = new ArrayList<>();
        List<AppLockItem> appLockItemList = new ArrayList<>();
        ItemLoader itemLoader = new ItemLoader(context);

        itemLoader.loadItems(); // Load Applock Item
        // Replaces the empty list made above with the loader's items.
        selectableItemList = itemLoader.getItems(); // 再次赋值

        ItemMatcher itemMatcher = new ItemMatcher(context);
        appLockItemList = itemMatcher.listByTimeManager(timeManagerInfo); // [已锁定的] appLockNameList

        // Perform Left Outer Join
       for (SelectableItem item : selectableItemList) {
           boolean haselected = false;
           for (AppLockItem appLockItem : appLockItemList) {
               if (appLockItem.getPackageName().equals(item.getPackageName())) { // has selected
                   haselected = true;
                   break;
               }
           }
           item.setSelected(haselected);
       }

        // Sorts in place after the flags are set, using the shared comparator.
        Collections.sort(selectableItemList, AppLockApplication.selectableItemComparator);
        return selectableItemList;
    }

}
