/*
 * Maps IconCustomBean objects to rows of a two-column table through greenDAO: a nullable primary
 * key _id and a required IconId. createTable and dropTable issue the schema SQL, while the
 * bindValues overloads write one entity into a prepared statement by column index. readKey and the
 * readEntity methods read the same columns back from a cursor, starting at a given offset. After
 * an insert, updateKeyAfterInsert copies the new row id into the entity, and getKey and hasKey use
 * that id.
 */
package com.obneria.talentapp.source.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obneria.talentapp.source.bean.IconCustomBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ICON_CUSTOM_BEAN".
*/
public class IconCustomBeanDao extends AbstractDao<IconCustomBean, Long> {

    /**
     * Matches the quoted table name written into the create and drop SQL below.
     */
    public static final String TABLENAME = "ICON_CUSTOM_BEAN";

    /**
     * Properties of entity IconCustomBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the primary key and the cursor offset that readKey and readEntity use
         * for _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive long, so the column is NOT NULL and is read without a null check.
         */
        public final static Property IconId = new Property(1, long.class, "iconId", false, "IconId");
    }


    public IconCustomBeanDao(DaoConfig config) {
        super(config);
    }

    public IconCustomBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL reads CREATE TABLE IF NOT EXISTS "ICON_CUSTOM_BEAN", so calling it
        // again on an existing table succeeds. With false, creating a table that already exists
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ICON_CUSTOM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IconId\" INTEGER NOT NULL );"); // 1: iconId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE "ICON_CUSTOM_BEAN", which fails if the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICON_CUSTOM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IconCustomBean entity) {
        // The statement is reused across entities, so this clears the old values first. Without
        // it, an entity with a null id would keep the previous entity's id bound at index 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, which binds NULL. SQLite then assigns the key, because
        // an INTEGER PRIMARY KEY column is an alias for the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index 2 is always bound, because iconId is primitive and cannot be null.
        stmt.bindLong(2, entity.getIconId());
    }

    /**
     * Does the same binding for the platform statement type, so this overload must stay in step
     * with the one above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IconCustomBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIconId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor: with offset 0, _id is
        // column 0 and IconId is column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IconCustomBean readEntity(Cursor cursor, int offset) {
        // Builds a new object in constructor argument order: the id, which may be null, and then
        // the iconId, which has no null check because its column is NOT NULL.
        IconCustomBean entity = new IconCustomBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // iconId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IconCustomBean entity, int offset) {
        // Refills an existing object in place instead of building a new one, using the same column
        // positions as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconId(cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(IconCustomBean entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IconCustomBean entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IconCustomBean entity) {
        // Dereferences the entity directly, so a null entity throws here. The result is true once
        // an id was set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for these entities.
        return true;
    }

}
