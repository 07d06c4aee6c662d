/*
 * A generic greenDAO dao that maps an entity's fields to table columns through reflection. The
 * constructor finds, for each Property in the config, the entity field of the same name and stores
 * it at the property's ordinal. That ordinal is also the field's column position and its statement
 * parameter. bindValues writes the fields into a statement in that order, and readEntity copies
 * cursor columns back into them. The ordinal of the primary-key property tells readKey, getKey and
 * updateKeyAfterInsert which field holds the Long row id. createTable builds the schema from the
 * same Properties, so table layout and field order stay in step.
 */
package beltaza.applock.photosafevault.encript.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * greenDAO dao of a plain entity: each Property of the dao's Properties names a field of the
 * entity, and the Long one marked as primary key is the row id.
 */
public class EntityDao<T> extends AbstractDao<T, Long> {

    /**
     * The entity's no-argument constructor, made accessible so that a private one works.
     */
    private final Constructor<T> constructor;
    /**
     * Indexed by Property ordinal, so the ordinals must run from 0 to n-1 with no gaps or repeats.
     */
    private final Field[] fields;
    /**
     * The ordinal of the primary-key property, which is also the key's column offset within an
     * entity's columns.
     */
    private final int keyIndex;

    public EntityDao(DaoConfig config, AbstractDaoSession daoSession, Class<T> entityClass) {
        super(config, daoSession);
        fields = new Field[config.properties.length];
        try {
            // The entity class must declare a constructor that takes no arguments; a private one
            // is allowed.
            constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (Property property : config.properties) {
                // Property.name must match a field declared in the entity class itself, such as
                // "hiddenPath", because getDeclaredField does not find inherited fields.
                fields[property.ordinal] = entityClass.getDeclaredField(property.name);
                fields[property.ordinal].setAccessible(true);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection errors are rethrown as greenDAO's unchecked DaoException.
            throw new DaoException(e);
        }
        keyIndex = config.pkProperty.ordinal;
    }

    /** Creates the dao's table from its TABLENAME and Properties. */
    public static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        // A DaoConfig is built here only to read the dao class's static TABLENAME and Properties.
        DaoConfig config = new DaoConfig(db, daoClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + config.tablename + "\" (");
        for (Property property : config.properties) {
            // The comma depends on the ordinal, so the first column must have ordinal 0. For
            // example, VisitorModelDao gives CREATE TABLE IF NOT EXISTS "VISITOR_ENTITY" ("_id"
            // INTEGER PRIMARY KEY, "NAME" TEXT). Only String maps to TEXT; every other type,
            // including int, long and boolean, becomes INTEGER.
            sql.append(property.ordinal > 0 ? ", \"" : "\"").append(property.columnName)
                    .append(property.type == String.class ? "\" TEXT" : "\" INTEGER")
                    .append(property.primaryKey ? " PRIMARY KEY" : "");
        }
        // Because of IF NOT EXISTS, calling this again on an existing table leaves it unchanged.
        db.execSQL(sql.append(")").toString());
    }

    private Object value(T entity, int index) {
        try {
            return fields[index].get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, T entity) {
        // Bindings are cleared first so that a null field leaves its parameter as SQL NULL instead
        // of the previous entity's value.
        stmt.clearBindings();
        // Statement parameters are one-based, so the field at ordinal 0 binds to parameter 1.
        for (int i = 0; i < fields.length; i++) {
            Object value = value(entity, i);
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0 to fit the INTEGER column.
                stmt.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value != null) {
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw SQLite statement so that it goes through the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        try {
            T entity = constructor.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        try {
            for (int i = 0; i < fields.length; i++) {
                Class<?> type = fields[i].getType();
                // A NULL column leaves a primitive field at the value the new instance already
                // has, because null cannot go into a primitive; reference fields are set to null.
                if (cursor.isNull(offset + i)) {
                    if (!type.isPrimitive()) {
                        fields[i].set(entity, null);
                    }
                } else if (type == String.class) {
                    fields[i].set(entity, cursor.getString(offset + i));
                } else if (type == boolean.class || type == Boolean.class) {
                    fields[i].set(entity, cursor.getLong(offset + i) != 0);
                } else if (type == int.class || type == Integer.class) {
                    fields[i].set(entity, cursor.getInt(offset + i));
                } else {
                    fields[i].set(entity, cursor.getLong(offset + i));
                }
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key sits keyIndex
        // columns after it.
        return cursor.isNull(offset + keyIndex) ? null : cursor.getLong(offset + keyIndex);
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            // Writes the new row id into the entity's key field, so a later update or delete on
            // the same object finds its row.
            fields[keyIndex].set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        // Returns null for a null entity or for one whose id is still null; the cast requires the
        // key field to be a Long.
        return entity == null ? null : (Long) value(entity, keyIndex);
    }

    @Override
    protected boolean hasKey(T entity) {
        // An entity counts as stored once its key field is non-null.
        return getKey(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows greenDAO's update operations on these entities.
        return true;
    }
}
