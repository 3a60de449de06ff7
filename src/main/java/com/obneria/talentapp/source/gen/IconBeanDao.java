/*
 * Maps IconBean entities to the ICON_BEAN table for greenDAO. It creates and drops the table,
 * binds an entity's six fields to insert or update statements, and rebuilds entities from cursor
 * rows. The Properties ordinals fix the column order. They are also the cursor offsets read back,
 * and each ordinal plus one is the statement bind index. Changing one of these places means
 * changing the others and createTable too.
 */
package com.obneria.talentapp.source.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obneria.talentapp.source.bean.IconBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ICON_BEAN".
*/
public class IconBeanDao extends AbstractDao<IconBean, Long> {

    public static final String TABLENAME = "ICON_BEAN";

    /**
     * Properties of entity IconBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * iconId is the primary key and maps to the _id column. It is a nullable Long so a new
         * entity can leave it empty and take the row id SQLite assigns.
         */
        public final static Property IconId = new Property(0, Long.class, "iconId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property Icon = new Property(2, String.class, "icon", false, "Icon");
        public final static Property IsCustom = new Property(3, boolean.class, "isCustom", false, "IsCustom");
        public final static Property Url = new Property(4, String.class, "url", false, "Url");
        public final static Property GroupId = new Property(5, int.class, "groupId", false, "GroupId");
    }


    public IconBeanDao(DaoConfig config) {
        super(config);
    }
    
    public IconBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so name, icon and url must be set before an insert.
        db.execSQL("CREATE TABLE " + constraint + "\"ICON_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: iconId
                "\"Name\" TEXT NOT NULL ," + // 1: name
                "\"Icon\" TEXT NOT NULL ," + // 2: icon
                "\"IsCustom\" INTEGER NOT NULL ," + // 3: isCustom
                "\"Url\" TEXT NOT NULL ," + // 4: url
                "\"GroupId\" INTEGER NOT NULL );"); // 5: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICON_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IconBean entity) {
        // Bindings are cleared first so a null iconId leaves parameter 1 unbound. SQLite stores
        // that as NULL and replaces it with a new row id for the INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindLong(1, iconId);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getIcon());
        // The boolean is stored as 1 or 0.
        stmt.bindLong(4, entity.getIsCustom() ? 1L: 0L);
        stmt.bindString(5, entity.getUrl());
        stmt.bindLong(6, entity.getGroupId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IconBean entity) {
        // Same binding as the DatabaseStatement overload above, for the plain Android statement
        // type; keep the two in step.
        stmt.clearBindings();
 
        Long iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindLong(1, iconId);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getIcon());
        stmt.bindLong(4, entity.getIsCustom() ? 1L: 0L);
        stmt.bindString(5, entity.getUrl());
        stmt.bindLong(6, entity.getGroupId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IconBean readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order starting at offset. isCustom is true for any
        // nonzero stored value, so a stored 1 maps back to true and 0 to false.
        IconBean entity = new IconBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // iconId
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // icon
            cursor.getShort(offset + 3) != 0, // isCustom
            cursor.getString(offset + 4), // url
            cursor.getInt(offset + 5) // groupId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IconBean entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructor
        // form.
        entity.setIconId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setIcon(cursor.getString(offset + 2));
        entity.setIsCustom(cursor.getShort(offset + 3) != 0);
        entity.setUrl(cursor.getString(offset + 4));
        entity.setGroupId(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IconBean entity, long rowId) {
        // Writes the row id of a fresh insert back into the entity so later updates and deletes
        // find it by key.
        entity.setIconId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IconBean entity) {
        if(entity != null) {
            return entity.getIconId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IconBean entity) {
        return entity.getIconId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
