/*
 * Maps WifiLockEntity objects to the WIFI_LOCK_ENTITY table through the EntityDao base, which
 * receives the entity class. The nested Properties hold greenDAO column metadata for building
 * queries on each field.
 */
package beltaza.applock.photosafevault.encript.data.WIFILockInfoDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import beltaza.applock.photosafevault.encript.data.EntityDao;
import beltaza.applock.photosafevault.encript.data.WifiLockEntity;

public class WIFILockInfoDao extends EntityDao<WifiLockEntity> {

    public static final String TABLENAME = "WIFI_LOCK_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property packageNameProperty = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        /**
         * The column name BEYOUND_WIFI_MANAGER differs from the field name, so raw SQL must use
         * that column string, while query builders go through this Property.
         */
        public static final Property wifiManagerIdProperty = new Property(2, int.class, "wifiManagerId", false, "BEYOUND_WIFI_MANAGER");
    }

    public WIFILockInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession, WifiLockEntity.class);
    }
}
