/*
 * Maps TimeManagerInfo to the TIME_MANAGER_INFO table through EntityDao. The start and end times
 * are stored as TEXT, exactly as the entity's strings hold them.
 */
package beltaza.applock.photosafevault.encript.data.TimeManagerInfoDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import beltaza.applock.photosafevault.encript.data.EntityDao;
import beltaza.applock.photosafevault.encript.data.TimeManagerInfo;

public class TimeManagerInfoDao extends EntityDao<TimeManagerInfo> {

    public static final String TABLENAME = "TIME_MANAGER_INFO";

    public static class Properties {
        /**
         * AppLockItem's timeManagerId holds one of these _id values.
         */
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public static final Property startTimeProperty = new Property(1, String.class, "startTime", false, "START_TIME");
        public static final Property endTimeProperty = new Property(2, String.class, "endTime", false, "END_TIME");
    }

    public TimeManagerInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession, TimeManagerInfo.class);
    }
}
