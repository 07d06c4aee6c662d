/*
 * Maps UpdateVersionInfo to the UPDATE_VERSION_INFO table through EntityDao, with a Long _id key
 * and a VERSION_NAME column of type TEXT.
 */
package beltaza.applock.photosafevault.encript.data.UpdateVersionManagerDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import beltaza.applock.photosafevault.encript.data.EntityDao;
import beltaza.applock.photosafevault.encript.data.UpdateVersionInfo;

public class UpdateVersionManagerDao extends EntityDao<UpdateVersionInfo> {

    public static final String TABLENAME = "UPDATE_VERSION_INFO";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * The name must stay "versionName" to match the entity's private field, which EntityDao
         * finds by that name.
         */
        public static final Property versionNameProperty = new Property(1, String.class, "versionName", false, "VERSION_NAME");
    }

    public UpdateVersionManagerDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession, UpdateVersionInfo.class);
    }
}
