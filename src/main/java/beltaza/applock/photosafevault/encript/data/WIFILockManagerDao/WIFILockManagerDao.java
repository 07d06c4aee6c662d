/*
 * Maps WifiLockManagerEntity objects to the WIFI_LOCK_MANAGER_ENTITY table via EntityDao, which is
 * given the entity class. Properties describe the four columns, so greenDAO queries can filter by
 * SSID or by the enabled flag.
 */
package beltaza.applock.photosafevault.encript.data.WIFILockManagerDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import beltaza.applock.photosafevault.encript.data.EntityDao;
import beltaza.applock.photosafevault.encript.data.WifiLockManagerEntity;

public class WIFILockManagerDao extends EntityDao<WifiLockManagerEntity> {

    public static final String TABLENAME = "WIFI_LOCK_MANAGER_ENTITY";

    public static class Properties {
        /**
         * Only id is the primary key, stored in the _id column; ordinals 0 to 3 follow the field
         * order of WifiLockManagerEntity.
         */
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property nameProperty = new Property(1, String.class, "name", false, "NAME");
        public static final Property ssidProperty = new Property(2, String.class, "ssid", false, "SSID");
        public static final Property enabledProperty = new Property(3, boolean.class, "enabled", false, "ENABLED");
    }

    public WIFILockManagerDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession, WifiLockManagerEntity.class);
    }
}
