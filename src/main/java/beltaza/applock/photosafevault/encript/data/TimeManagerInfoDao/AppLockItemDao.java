/*
 * Maps AppLockItem to the APP_LOCK_ITEM table through EntityDao: a Long _id key, PACKAGE_NAME as
 * TEXT and TIME_MANAGER_ID as INTEGER.
 */
package beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import beltaza.applock.photosafevault.encript.data.EntityDao;
import beltaza.applock.photosafevault.encript.data.AppLockItem;

public class AppLockItemDao extends EntityDao<AppLockItem> {

    public static final String TABLENAME = "APP_LOCK_ITEM";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property packageNameProperty = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * The timer id is stored as a plain INTEGER; the generated schema has no foreign-key
         * clause linking it to TIME_MANAGER_INFO.
         */
        public static final Property timeManagerIdProperty = new Property(2, long.class, "timeManagerId", false, "TIME_MANAGER_ID");
    }

    public AppLockItemDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession, AppLockItem.class);
    }
}
