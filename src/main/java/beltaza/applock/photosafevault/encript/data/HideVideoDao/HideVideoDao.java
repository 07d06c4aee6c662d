/*
 * Binds HideVideoEntity to the HIDE_VIDEO_ENTITY table through the reflective EntityDao. Each
 * Property's ordinal is its column position and its bind index. Its name must match a field of the
 * entity, and its column name goes into the generated schema. The one property flagged true marks
 * _id as the Long primary key.
 */
package beltaza.applock.photosafevault.encript.data.HideVideoDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import beltaza.applock.photosafevault.encript.data.EntityDao;
import beltaza.applock.photosafevault.encript.data.HideVideoEntity;

public class HideVideoDao extends EntityDao<HideVideoEntity> {

    public static final String TABLENAME = "HIDE_VIDEO_ENTITY";

    public static class Properties {
        /**
         * Ordinals 0 to 11 must stay gap-free and line up with the entity's fields. A new column
         * needs a new ordinal here and a field of the same name in HideVideoEntity. The table is
         * created only when the database is new, so a database that already exists keeps its old
         * layout.
         */
        public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * The int and long properties become INTEGER columns; the String ones become TEXT.
         */
        public static final Property typeProperty = new Property(1, int.class, "type", false, "TYPE");
        public static final Property titleProperty = new Property(2, String.class, "title", false, "TITLE");
        public static final Property albumProperty = new Property(3, String.class, "album", false, "ALBUM");
        public static final Property artistProperty = new Property(4, String.class, "artist", false, "ARTIST");
        public static final Property originalPathProperty = new Property(5, String.class, "originalPath", false, "ORIGINAL_PATH");
        public static final Property displayNameProperty = new Property(6, String.class, "displayName", false, "DISPLAY_NAME");
        public static final Property mimeTypeProperty = new Property(7, String.class, "mimeType", false, "MIME_TYPE");
        /**
         * Duration, size and hiddenTime are primitive longs, so a NULL in any of these columns
         * reads back as 0.
         */
        public static final Property durationProperty = new Property(8, long.class, "duration", false, "DURATION");
        public static final Property hiddenPathProperty = new Property(9, String.class, "hiddenPath", false, "HIDDEN_PATH");
        public static final Property sizeProperty = new Property(10, long.class, "size", false, "SIZE");
        public static final Property hiddenTimeProperty = new Property(11, long.class, "hiddenTime", false, "HIDDEN_TIME");
    }

    public HideVideoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession, HideVideoEntity.class);
    }
}
