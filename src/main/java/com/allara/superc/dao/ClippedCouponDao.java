/*
 * Maps ClippedCoupon objects to rows of the CLIPPED_COUPON table, which has a required integer key
 * column and an optional text expiry column. On writes, the two bindValues overloads fill
 * statement parameters numbered property ordinal + 1. On reads, readEntity and readKey take cursor
 * column offset + ordinal. After an insert, updateKeyAfterInsert copies the row id back into the
 * entity.
 */
package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.ClippedCoupon;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLIPPED_COUPON".
 */
public class ClippedCouponDao extends AbstractDao<ClippedCoupon, Long> {

    public static final String TABLENAME = "CLIPPED_COUPON";

    /**
     * Properties of entity ClippedCoupon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long in a NOT NULL INTEGER PRIMARY KEY column, which SQLite
         * treats as the row id itself, so the entity always supplies its own key.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property expiryDate = new Property(1, String.class, "expiryDate", false, "EXPIRY_DATE");
    }


    public ClippedCouponDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLIPPED_COUPON\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"EXPIRY_DATE\" TEXT);"); // 1: expiryDate
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClippedCoupon entity) {
        // clearBindings resets every parameter to NULL, so a skipped null expiry date is stored as
        // NULL rather than a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        // The id is bound unconditionally, so the row is written under the entity's own id rather
        // than one chosen by SQLite.
        stmt.bindLong(1, entity.getId());
 
        String expiryDate = entity.getExpiryDate();
        // A null expiry date leaves parameter 2 unbound, which stores SQL NULL after the
        // clearBindings above.
        if (expiryDate != null) {
            stmt.bindString(2, expiryDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClippedCoupon entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String expiryDate = entity.getExpiryDate();
        if (expiryDate != null) {
            stmt.bindString(2, expiryDate);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ClippedCoupon entity, long rowId) {
        // Because the key column is the SQLite row id, rowId matches the id that was bound, so
        // this write-back keeps the caller's value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClippedCoupon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public ClippedCoupon readEntity(Cursor cursor, int offset) {
        // Column offset + 0 holds the id and offset + 1 the expiry date; with offset 2, for
        // example, the expiry date comes from cursor column 3, and a NULL there becomes a null
        // field.
        ClippedCoupon entity = new ClippedCoupon(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // expiryDate
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public void readEntity(Cursor cursor, ClippedCoupon entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setExpiryDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    public boolean hasKey(ClippedCoupon entity) {
        // Every call throws, so key presence is never tested through this method for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
