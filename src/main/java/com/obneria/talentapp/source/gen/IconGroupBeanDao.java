/*
 * Maps IconGroupBean objects to rows of a two-column table through greenDAO: a nullable primary
 * key _id and an optional text GroupTitle. createTable and dropTable issue the schema SQL. The
 * bindValues overloads write one entity into a reused statement by index, binding only the values
 * that are not null. readKey and the readEntity methods read the same positions back from a cursor
 * starting at an offset, and updateKeyAfterInsert stores the new row id on the entity.
 */
package com.obneria.talentapp.source.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obneria.talentapp.source.bean.IconGroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ICON_GROUP_BEAN".
*/
public class IconGroupBeanDao extends AbstractDao<IconGroupBean, Long> {

    /**
     * Matches the quoted table name in the create and drop SQL below.
     */
    public static final String TABLENAME = "ICON_GROUP_BEAN";

    /**
     * Properties of entity IconGroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and also the cursor offset used for _id when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String, so the column allows NULL and both read paths check for it.
         */
        public final static Property GroupTitle = new Property(1, String.class, "groupTitle", false, "GroupTitle");
    }


    public IconGroupBeanDao(DaoConfig config) {
        super(config);
    }

    public IconGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating a table that already exists succeeds. With false, it fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite rowid. GroupTitle has no NOT NULL
        // constraint, unlike IconId in the custom icon table.
        db.execSQL("CREATE TABLE " + constraint + "\"ICON_GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GroupTitle\" TEXT);"); // 1: groupTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICON_GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IconGroupBean entity) {
        // Clearing first matters twice here. A null id or a null title must end up as NULL, not as
        // the previous entity's value left on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving index 1 unbound on a null id lets SQLite pick the key, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupTitle = entity.getGroupTitle();
        // A null title leaves index 2 as NULL. An empty title is bound as an empty string, so the
        // two stay distinct in the table.
        if (groupTitle != null) {
            stmt.bindString(2, groupTitle);
        }
    }

    /**
     * Does the same binding for the platform statement type, so changes must be made to both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IconGroupBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(2, groupTitle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0, _id is read from column 0. A NULL in that column gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IconGroupBean readEntity(Cursor cursor, int offset) {
        // Builds a new object in constructor order, id first and then title, and turns NULL in
        // either column into a Java null.
        IconGroupBean entity = new IconGroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // groupTitle
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IconGroupBean entity, int offset) {
        // Refills an existing object in place, reading the same positions as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(IconGroupBean entity, long rowId) {
        // Stores the insert's rowId on the entity, so that hasKey turns true and later updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IconGroupBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IconGroupBean entity) {
        // Dereferences the entity, so a null argument throws here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO updates on these entities.
        return true;
    }

}
