/*
 * Maps Coupon objects to rows of the COUPON SQLite table for greenDAO. createTable makes nineteen
 * columns, the two bindValues fill a statement from an entity, and the readEntity methods rebuild
 * one from a cursor. Properties, the CREATE TABLE text, the bind indices and the cursor offsets
 * all follow one column order, so a column that is added or moved must change in each place alike.
 * The key is the primitive long id stored in _id, and inserts copy the SQLite row id back into the
 * entity.
 */
package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.Coupon;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COUPON".
 */
public class CouponDao extends AbstractDao<Coupon, Long> {

    /**
     * Must equal the quoted table name in createTable.
     */
    public static final String TABLENAME = "COUPON";

    /**
     * Properties of entity Coupon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; each Property's ordinal is its column position, which
         * readEntity adds to the cursor offset.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        /**
         * The expiry date is kept as the raw TEXT value; nothing here parses it.
         */
        public final static Property expiryDate = new Property(1, String.class, "expiryDate", false, "EXPIRY_DATE");
        public final static Property businessUrlEn = new Property(2, String.class, "businessUrlEn", false, "BUSINESS_URL_EN");
        public final static Property businessUrlFr = new Property(3, String.class, "businessUrlFr", false, "BUSINESS_URL_FR");
        public final static Property departmentNameEn = new Property(4, String.class, "departmentNameEn", false, "DEPARTMENT_NAME_EN");
        public final static Property departmentNameFr = new Property(5, String.class, "departmentNameFr", false, "DEPARTMENT_NAME_FR");
        public final static Property imageUrlFullEn = new Property(6, String.class, "imageUrlFullEn", false, "IMAGE_URL_FULL_EN");
        public final static Property imageUrlFullFr = new Property(7, String.class, "imageUrlFullFr", false, "IMAGE_URL_FULL_FR");
        public final static Property imageUrlThumbEn = new Property(8, String.class, "imageUrlThumbEn", false, "IMAGE_URL_THUMB_EN");
        public final static Property imageUrlThumbFr = new Property(9, String.class, "imageUrlThumbFr", false, "IMAGE_URL_THUMB_FR");
        public final static Property offerDetailsEn = new Property(10, String.class, "offerDetailsEn", false, "OFFER_DETAILS_EN");
        public final static Property offerDetailsFr = new Property(11, String.class, "offerDetailsFr", false, "OFFER_DETAILS_FR");
        public final static Property offerLegalEn = new Property(12, String.class, "offerLegalEn", false, "OFFER_LEGAL_EN");
        public final static Property offerLegalFr = new Property(13, String.class, "offerLegalFr", false, "OFFER_LEGAL_FR");
        public final static Property offerSummaryEn = new Property(14, String.class, "offerSummaryEn", false, "OFFER_SUMMARY_EN");
        public final static Property offerSummaryFr = new Property(15, String.class, "offerSummaryFr", false, "OFFER_SUMMARY_FR");
        /**
         * Last nullable column; every column from ordinal 1 to here is TEXT and may be null.
         */
        public final static Property pluCode = new Property(16, String.class, "pluCode", false, "PLU_CODE");
        /**
         * Primitive int mapped to an INTEGER NOT NULL column, so it is always bound and read
         * without a null check.
         */
        public final static Property soldOut = new Property(17, int.class, "soldOut", false, "SOLD_OUT");
        public final static Property valueInCents = new Property(18, int.class, "valueInCents", false, "VALUE_IN_CENTS");
    }


    /**
     * Receives the table configuration and the owning session, both kept by AbstractDao.
     */
    public CouponDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "COUPON", so
        // calling it on an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this text fixes each column's position, which the bind indices and
        // cursor offsets rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"COUPON\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"EXPIRY_DATE\" TEXT," + // 1: expiryDate
                "\"BUSINESS_URL_EN\" TEXT," + // 2: businessUrlEn
                "\"BUSINESS_URL_FR\" TEXT," + // 3: businessUrlFr
                "\"DEPARTMENT_NAME_EN\" TEXT," + // 4: departmentNameEn
                "\"DEPARTMENT_NAME_FR\" TEXT," + // 5: departmentNameFr
                "\"IMAGE_URL_FULL_EN\" TEXT," + // 6: imageUrlFullEn
                "\"IMAGE_URL_FULL_FR\" TEXT," + // 7: imageUrlFullFr
                "\"IMAGE_URL_THUMB_EN\" TEXT," + // 8: imageUrlThumbEn
                "\"IMAGE_URL_THUMB_FR\" TEXT," + // 9: imageUrlThumbFr
                "\"OFFER_DETAILS_EN\" TEXT," + // 10: offerDetailsEn
                "\"OFFER_DETAILS_FR\" TEXT," + // 11: offerDetailsFr
                "\"OFFER_LEGAL_EN\" TEXT," + // 12: offerLegalEn
                "\"OFFER_LEGAL_FR\" TEXT," + // 13: offerLegalFr
                "\"OFFER_SUMMARY_EN\" TEXT," + // 14: offerSummaryEn
                "\"OFFER_SUMMARY_FR\" TEXT," + // 15: offerSummaryFr
                "\"PLU_CODE\" TEXT," + // 16: pluCode
                "\"SOLD_OUT\" INTEGER NOT NULL," + // 17: soldOut
                "\"VALUE_IN_CENTS\" INTEGER NOT NULL);"); // 18: valueInCents
    }

    /**
     * Statement parameters are 1-based, so column ordinal n binds at index n + 1; e.g. pluCode,
     * ordinal 16, binds at 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Coupon entity) {
        // A prepared statement keeps its bindings between executions; clearing first makes every
        // skipped null field bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // The id is always bound, so the row gets the entity's own id rather than one chosen by
        // SQLite.
        stmt.bindLong(1, entity.getId());
        String expiryDate = entity.getExpiryDate();
        // A null string is skipped and so stays NULL after clearBindings; the column allows NULL.
        if (expiryDate != null) {
            stmt.bindString(2, expiryDate);
        }
        String businessUrlEn = entity.getBusinessUrlEn();
        if (businessUrlEn != null) {
            stmt.bindString(3, businessUrlEn);
        }
        String businessUrlFr = entity.getBusinessUrlFr();
        if (businessUrlFr != null) {
            stmt.bindString(4, businessUrlFr);
        }
        String departmentNameEn = entity.getDepartmentNameEn();
        if (departmentNameEn != null) {
            stmt.bindString(5, departmentNameEn);
        }
        String departmentNameFr = entity.getDepartmentNameFr();
        if (departmentNameFr != null) {
            stmt.bindString(6, departmentNameFr);
        }
        String imageUrlFullEn = entity.getImageUrlFullEn();
        if (imageUrlFullEn != null) {
            stmt.bindString(7, imageUrlFullEn);
        }
        String imageUrlFullFr = entity.getImageUrlFullFr();
        if (imageUrlFullFr != null) {
            stmt.bindString(8, imageUrlFullFr);
        }
        String imageUrlThumbEn = entity.getImageUrlThumbEn();
        if (imageUrlThumbEn != null) {
            stmt.bindString(9, imageUrlThumbEn);
        }
        String imageUrlThumbFr = entity.getImageUrlThumbFr();
        if (imageUrlThumbFr != null) {
            stmt.bindString(10, imageUrlThumbFr);
        }
        String offerDetailsEn = entity.getOfferDetailsEn();
        if (offerDetailsEn != null) {
            stmt.bindString(11, offerDetailsEn);
        }
        String offerDetailsFr = entity.getOfferDetailsFr();
        if (offerDetailsFr != null) {
            stmt.bindString(12, offerDetailsFr);
        }
        String offerLegalEn = entity.getOfferLegalEn();
        if (offerLegalEn != null) {
            stmt.bindString(13, offerLegalEn);
        }
        String offerLegalFr = entity.getOfferLegalFr();
        if (offerLegalFr != null) {
            stmt.bindString(14, offerLegalFr);
        }
        String offerSummaryEn = entity.getOfferSummaryEn();
        if (offerSummaryEn != null) {
            stmt.bindString(15, offerSummaryEn);
        }
        String offerSummaryFr = entity.getOfferSummaryFr();
        if (offerSummaryFr != null) {
            stmt.bindString(16, offerSummaryFr);
        }
        String pluCode = entity.getPluCode();
        if (pluCode != null) {
            stmt.bindString(17, pluCode);
        }
        // soldOut and valueInCents are bound unconditionally because both columns are NOT NULL.
        stmt.bindLong(18, entity.getSoldOut());
        stmt.bindLong(19, entity.getValueInCents());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the plain Android SQLiteStatement; the
     * two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Coupon entity) {
        // Needed here for the same reason: unbound parameters must read as NULL, not as leftovers.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String expiryDate = entity.getExpiryDate();
        if (expiryDate != null) {
            stmt.bindString(2, expiryDate);
        }
        String businessUrlEn = entity.getBusinessUrlEn();
        if (businessUrlEn != null) {
            stmt.bindString(3, businessUrlEn);
        }
        String businessUrlFr = entity.getBusinessUrlFr();
        if (businessUrlFr != null) {
            stmt.bindString(4, businessUrlFr);
        }
        String departmentNameEn = entity.getDepartmentNameEn();
        if (departmentNameEn != null) {
            stmt.bindString(5, departmentNameEn);
        }
        String departmentNameFr = entity.getDepartmentNameFr();
        if (departmentNameFr != null) {
            stmt.bindString(6, departmentNameFr);
        }
        String imageUrlFullEn = entity.getImageUrlFullEn();
        if (imageUrlFullEn != null) {
            stmt.bindString(7, imageUrlFullEn);
        }
        String imageUrlFullFr = entity.getImageUrlFullFr();
        if (imageUrlFullFr != null) {
            stmt.bindString(8, imageUrlFullFr);
        }
        String imageUrlThumbEn = entity.getImageUrlThumbEn();
        if (imageUrlThumbEn != null) {
            stmt.bindString(9, imageUrlThumbEn);
        }
        String imageUrlThumbFr = entity.getImageUrlThumbFr();
        if (imageUrlThumbFr != null) {
            stmt.bindString(10, imageUrlThumbFr);
        }
        String offerDetailsEn = entity.getOfferDetailsEn();
        if (offerDetailsEn != null) {
            stmt.bindString(11, offerDetailsEn);
        }
        String offerDetailsFr = entity.getOfferDetailsFr();
        if (offerDetailsFr != null) {
            stmt.bindString(12, offerDetailsFr);
        }
        String offerLegalEn = entity.getOfferLegalEn();
        if (offerLegalEn != null) {
            stmt.bindString(13, offerLegalEn);
        }
        String offerLegalFr = entity.getOfferLegalFr();
        if (offerLegalFr != null) {
            stmt.bindString(14, offerLegalFr);
        }
        String offerSummaryEn = entity.getOfferSummaryEn();
        if (offerSummaryEn != null) {
            stmt.bindString(15, offerSummaryEn);
        }
        String offerSummaryFr = entity.getOfferSummaryFr();
        if (offerSummaryFr != null) {
            stmt.bindString(16, offerSummaryFr);
        }
        String pluCode = entity.getPluCode();
        if (pluCode != null) {
            stmt.bindString(17, pluCode);
        }
        // Indices 18 and 19 are the last two columns, matching ordinals 17 and 18.
        stmt.bindLong(18, entity.getSoldOut());
        stmt.bindLong(19, entity.getValueInCents());
    }

    /**
     * Called after an insert; for an INTEGER PRIMARY KEY column SQLite's row id is the _id value,
     * so copying it keeps the entity and the row in step.
     */
    @Override
    protected final Long updateKeyAfterInsert(Coupon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the id boxed as Long, or null only for a null entity.
     */
    @Override
    public Long getKey(Coupon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor, which lets the row be read
     * from a wider query. Column i is read at offset + i, so with offset 5 the pluCode comes from
     * cursor column 21.
     */
    @Override
    public Coupon readEntity(Cursor cursor, int offset) {
        // Arguments follow the Coupon constructor's parameter order, which must match the column
        // order.
        return new Coupon(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expiryDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // businessUrlEn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // businessUrlFr
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // departmentNameEn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // departmentNameFr
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrlFullEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrlFullFr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageUrlThumbEn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageUrlThumbFr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // offerDetailsEn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // offerDetailsFr
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // offerLegalEn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // offerLegalFr
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // offerSummaryEn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // offerSummaryFr
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // pluCode
            cursor.getInt(offset + 17), // soldOut
            cursor.getInt(offset + 18) // valueInCents
        );
    }

    /**
     * Refills an existing Coupon in place from the same columns, for code that keeps one instance
     * and reloads it.
     */
    @Override
    public void readEntity(Cursor cursor, Coupon entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // isNull is checked before getString so a NULL column becomes a null field; the int
        // columns at offsets 17 and 18 skip the check because they are NOT NULL.
        entity.setExpiryDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBusinessUrlEn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBusinessUrlFr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentNameEn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDepartmentNameFr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageUrlFullEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrlFullFr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageUrlThumbEn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageUrlThumbFr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOfferDetailsEn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOfferDetailsFr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOfferLegalEn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOfferLegalFr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOfferSummaryEn(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOfferSummaryFr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPluCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSoldOut(cursor.getInt(offset + 17));
        entity.setValueInCents(cursor.getInt(offset + 18));
    }

    /**
     * Reads only the key column at the given offset, without building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Throws on every call, so no caller may use hasKey with this DAO; the id is a primitive long
     * and cannot be absent.
     */
    @Override
    public boolean hasKey(Coupon entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells AbstractDao that stored Coupon rows may be updated by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
