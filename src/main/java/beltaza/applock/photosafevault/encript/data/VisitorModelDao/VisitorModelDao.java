/*
 * Maps VisitorEntity to the VISITOR_ENTITY table through EntityDao, with a Long _id key and a NAME
 * column of type TEXT.
 */
package beltaza.applock.photosafevault.encript.data.VisitorModelDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import beltaza.applock.photosafevault.encript.data.EntityDao;
import beltaza.applock.photosafevault.encript.data.VisitorEntity;

public class VisitorModelDao extends EntityDao<VisitorEntity> {

    public static final String TABLENAME = "VISITOR_ENTITY";

    public static class Properties {
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as TEXT; the property name "name" must match the entity's field.
         */
        public static final Property nameProperty = new Property(1, String.class, "name", false, "NAME");
    }

    public VisitorModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession, VisitorEntity.class);
    }
}
