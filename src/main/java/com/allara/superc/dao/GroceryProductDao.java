/*
 * Maps GroceryProduct objects to rows of GROCERY_PRODUCT for greenDAO. createTable defines the
 * seven columns, and the bindValues overloads write an entity into a statement's parameters. The
 * readEntity pair and readKey build or refill an entity from a cursor, and updateKeyAfterInsert
 * copies the new row id back. Every step uses one shared column order, id through timeStamps. A
 * column that is added or moved must therefore change Properties, the CREATE statement, both
 * bindValues and both readEntity methods together.
 */
package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.GroceryProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROCERY_PRODUCT".
*/
public class GroceryProductDao extends AbstractDao<GroceryProduct, Long> {

    public static final String TABLENAME = "GROCERY_PRODUCT";

    /**
     * Properties of entity GroceryProduct.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read at cursor index offset + n and bound at slot n + 1; for example Note,
         * ordinal 4, is read at offset + 4 and bound at slot 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DescriptionEn = new Property(1, String.class, "descriptionEn", false, "DESCRIPTION_EN");
        public final static Property DescriptionFr = new Property(2, String.class, "descriptionFr", false, "DESCRIPTION_FR");
        public final static Property Quantity = new Property(3, int.class, "quantity", false, "QUANTITY");
        public final static Property Note = new Property(4, String.class, "note", false, "NOTE");
        public final static Property Collected = new Property(5, boolean.class, "collected", false, "COLLECTED");
        public final static Property TimeStamps = new Property(6, long.class, "timeStamps", false, "TIME_STAMPS");
    }


    public GroceryProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign the id when the entity's id is null and keeps ids from
        // deleted rows from being reused. QUANTITY, COLLECTED and TIME_STAMPS are NOT NULL because
        // their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"GROCERY_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DESCRIPTION_EN\" TEXT," + // 1: descriptionEn
                "\"DESCRIPTION_FR\" TEXT," + // 2: descriptionFr
                "\"QUANTITY\" INTEGER NOT NULL ," + // 3: quantity
                "\"NOTE\" TEXT," + // 4: note
                "\"COLLECTED\" INTEGER NOT NULL ," + // 5: collected
                "\"TIME_STAMPS\" INTEGER NOT NULL );"); // 6: timeStamps
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroceryProduct entity) {
        // Clearing first means a null field, which is simply not bound below, goes in as SQL NULL
        // instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String descriptionEn = entity.getDescriptionEn();
        if (descriptionEn != null) {
            stmt.bindString(2, descriptionEn);
        }
 
        String descriptionFr = entity.getDescriptionFr();
        if (descriptionFr != null) {
            stmt.bindString(3, descriptionFr);
        }
        stmt.bindLong(4, entity.getQuantity());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
        // The boolean is stored as 1 or 0: true binds 1L, false binds 0L.
        stmt.bindLong(6, entity.getCollected() ? 1L: 0L);
        stmt.bindLong(7, entity.getTimeStamps());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroceryProduct entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String descriptionEn = entity.getDescriptionEn();
        if (descriptionEn != null) {
            stmt.bindString(2, descriptionEn);
        }
 
        String descriptionFr = entity.getDescriptionFr();
        if (descriptionFr != null) {
            stmt.bindString(3, descriptionFr);
        }
        stmt.bindLong(4, entity.getQuantity());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
        stmt.bindLong(6, entity.getCollected() ? 1L: 0L);
        stmt.bindLong(7, entity.getTimeStamps());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields null rather than whatever getLong would return for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroceryProduct readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the column order. COLLECTED is read as nonzero-is-true, so a stored 1 gives true.
        GroceryProduct entity = new GroceryProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // descriptionEn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descriptionFr
            cursor.getInt(offset + 3), // quantity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // note
            cursor.getShort(offset + 5) != 0, // collected
            cursor.getLong(offset + 6) // timeStamps
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(GroceryProduct entity, long rowId) {
        // Writes the SQLite row id into the entity so a later update or delete of the same object
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroceryProduct entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Refills an existing object in place, using the same per-column conversions as
     * readEntity(Cursor, int).
     */
    @Override
    public void readEntity(Cursor cursor, GroceryProduct entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescriptionEn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescriptionFr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuantity(cursor.getInt(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCollected(cursor.getShort(offset + 5) != 0);
        entity.setTimeStamps(cursor.getLong(offset + 6));
     }

    @Override
    public boolean hasKey(GroceryProduct entity) {
        // A null id marks an entity that has not yet been given a row id.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
