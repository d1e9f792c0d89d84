/*
 * Maps FlyerProduct objects to the FLYER_PRODUCT table: name and description text, price wording,
 * discount strings, a validity period, images, page and quantity, a note, a collected flag and a
 * timestamp. The nineteen properties share one ordinal scheme: column order in createTable,
 * statement parameter ordinal + 1 in both bindValues overloads, and cursor column offset + ordinal
 * in both readEntity methods. The id is a nullable Long, so a product inserted without one gets
 * its id from SQLite, which updateKeyAfterInsert then copies back. Dates are stored as epoch
 * milliseconds and the flag as 0 or 1.
 */
package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.FlyerProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FLYER_PRODUCT".
 */
public class FlyerProductDao extends AbstractDao<FlyerProduct, Long> {

    public static final String TABLENAME = "FLYER_PRODUCT";

    /**
     * Properties of entity FlyerProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is Long rather than long, so null marks a product that has no id yet; hasKey
         * tests exactly that.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property prePriceText = new Property(3, String.class, "prePriceText", false, "PRE_PRICE_TEXT");
        public final static Property priceText = new Property(4, String.class, "priceText", false, "PRICE_TEXT");
        public final static Property postPriceText = new Property(5, String.class, "postPriceText", false, "POST_PRICE_TEXT");
        public final static Property saleStory = new Property(6, String.class, "saleStory", false, "SALE_STORY");
        public final static Property dollarsOff = new Property(7, String.class, "dollarsOff", false, "DOLLARS_OFF");
        public final static Property percentOff = new Property(8, String.class, "percentOff", false, "PERCENT_OFF");
        /**
         * Both Date properties map to INTEGER columns holding the Date.getTime() milliseconds.
         */
        public final static Property validFrom = new Property(9, java.util.Date.class, "validFrom", false, "VALID_FROM");
        public final static Property validTo = new Property(10, java.util.Date.class, "validTo", false, "VALID_TO");
        public final static Property images = new Property(11, String.class, "images", false, "IMAGES");
        public final static Property imageUrl = new Property(12, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * page, quantity, collected and timeStamps are primitives in NOT NULL columns, so they are
         * bound and read without null checks.
         */
        public final static Property page = new Property(13, int.class, "page", false, "PAGE");
        public final static Property disclaimerText = new Property(14, String.class, "disclaimerText", false, "DISCLAIMER_TEXT");
        public final static Property quantity = new Property(15, int.class, "quantity", false, "QUANTITY");
        public final static Property note = new Property(16, String.class, "note", false, "NOTE");
        /**
         * SQLite has no boolean type, so this is kept as an INTEGER 1 or 0.
         */
        public final static Property collected = new Property(17, boolean.class, "collected", false, "COLLECTED");
        public final static Property timeStamps = new Property(18, long.class, "timeStamps", false, "TIME_STAMPS");
    }


    public FlyerProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so a NULL bound there makes SQLite choose
        // the next row id instead of rejecting the row.
        db.execSQL("CREATE TABLE " + constraint + "\"FLYER_PRODUCT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"PRE_PRICE_TEXT\" TEXT," + // 3: prePriceText
                "\"PRICE_TEXT\" TEXT," + // 4: priceText
                "\"POST_PRICE_TEXT\" TEXT," + // 5: postPriceText
                "\"SALE_STORY\" TEXT," + // 6: saleStory
                "\"DOLLARS_OFF\" TEXT," + // 7: dollarsOff
                "\"PERCENT_OFF\" TEXT," + // 8: percentOff
                "\"VALID_FROM\" INTEGER," + // 9: validFrom
                "\"VALID_TO\" INTEGER," + // 10: validTo
                "\"IMAGES\" TEXT," + // 11: images
                "\"IMAGE_URL\" TEXT," + // 12: imageUrl
                "\"PAGE\" INTEGER NOT NULL ," + // 13: page
                "\"DISCLAIMER_TEXT\" TEXT," + // 14: disclaimerText
                "\"QUANTITY\" INTEGER NOT NULL ," + // 15: quantity
                "\"NOTE\" TEXT," + // 16: note
                "\"COLLECTED\" INTEGER NOT NULL ," + // 17: collected
                "\"TIME_STAMPS\" INTEGER NOT NULL );"); // 18: timeStamps
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlyerProduct entity) {
        // Resets all parameters to NULL so that every field skipped below for being null is stored
        // as NULL rather than a value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id is left unbound, which lets SQLite assign the key on insert; a non-null id is
        // written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String prePriceText = entity.getPrePriceText();
        if (prePriceText != null) {
            stmt.bindString(4, prePriceText);
        }
 
        String priceText = entity.getPriceText();
        if (priceText != null) {
            stmt.bindString(5, priceText);
        }
 
        String postPriceText = entity.getPostPriceText();
        if (postPriceText != null) {
            stmt.bindString(6, postPriceText);
        }
 
        String saleStory = entity.getSaleStory();
        if (saleStory != null) {
            stmt.bindString(7, saleStory);
        }
 
        String dollarsOff = entity.getDollarsOff();
        if (dollarsOff != null) {
            stmt.bindString(8, dollarsOff);
        }
 
        String percentOff = entity.getPercentOff();
        if (percentOff != null) {
            stmt.bindString(9, percentOff);
        }
 
        java.util.Date validFrom = entity.getValidFrom();
        if (validFrom != null) {
            // Dates are stored as milliseconds since the epoch; for example, a Date 1000 ms after
            // the epoch is bound as 1000 and read back by new Date(1000).
            stmt.bindLong(10, validFrom.getTime());
        }
 
        java.util.Date validTo = entity.getValidTo();
        if (validTo != null) {
            stmt.bindLong(11, validTo.getTime());
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(12, images);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
        // page is bound unconditionally at parameter 14 (ordinal 13), between two optional
        // strings, so parameter numbers follow the column list and not the count of values
        // actually bound.
        stmt.bindLong(14, entity.getPage());
 
        String disclaimerText = entity.getDisclaimerText();
        if (disclaimerText != null) {
            stmt.bindString(15, disclaimerText);
        }
        stmt.bindLong(16, entity.getQuantity());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(17, note);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(18, entity.getCollected() ? 1L: 0L);
        // timeStamps, ordinal 18, fills the last parameter, 19.
        stmt.bindLong(19, entity.getTimeStamps());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlyerProduct entity) {
        // Same bindings for the platform SQLiteStatement; both overloads must stay identical, or
        // the two write paths would store different rows for the same product.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String prePriceText = entity.getPrePriceText();
        if (prePriceText != null) {
            stmt.bindString(4, prePriceText);
        }
 
        String priceText = entity.getPriceText();
        if (priceText != null) {
            stmt.bindString(5, priceText);
        }
 
        String postPriceText = entity.getPostPriceText();
        if (postPriceText != null) {
            stmt.bindString(6, postPriceText);
        }
 
        String saleStory = entity.getSaleStory();
        if (saleStory != null) {
            stmt.bindString(7, saleStory);
        }
 
        String dollarsOff = entity.getDollarsOff();
        if (dollarsOff != null) {
            stmt.bindString(8, dollarsOff);
        }
 
        String percentOff = entity.getPercentOff();
        if (percentOff != null) {
            stmt.bindString(9, percentOff);
        }
 
        java.util.Date validFrom = entity.getValidFrom();
        if (validFrom != null) {
            stmt.bindLong(10, validFrom.getTime());
        }
 
        java.util.Date validTo = entity.getValidTo();
        if (validTo != null) {
            stmt.bindLong(11, validTo.getTime());
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(12, images);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
        stmt.bindLong(14, entity.getPage());
 
        String disclaimerText = entity.getDisclaimerText();
        if (disclaimerText != null) {
            stmt.bindString(15, disclaimerText);
        }
        stmt.bindLong(16, entity.getQuantity());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(17, note);
        }
        stmt.bindLong(18, entity.getCollected() ? 1L: 0L);
        stmt.bindLong(19, entity.getTimeStamps());
    }

    @Override
    protected final Long updateKeyAfterInsert(FlyerProduct entity, long rowId) {
        // rowId is the value that ended up in _id, since an INTEGER PRIMARY KEY column is the row
        // id; writing it back gives a product inserted with a null id its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FlyerProduct entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public FlyerProduct readEntity(Cursor cursor, int offset) {
        // Cursor columns offset + ordinal feed the constructor in property order; with offset 5,
        // for example, the id is read from column 5 and timeStamps from column 23. NULL text or
        // date columns become null fields.
        FlyerProduct entity = new FlyerProduct(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // prePriceText
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // priceText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // postPriceText
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // saleStory
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dollarsOff
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // percentOff
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // validFrom
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // validTo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // images
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageUrl
            cursor.getInt(offset + 13), // page
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // disclaimerText
            cursor.getInt(offset + 15), // quantity
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // note
            cursor.getShort(offset + 17) != 0, // collected
            cursor.getLong(offset + 18) // timeStamps
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0, matching the nullable Long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public void readEntity(Cursor cursor, FlyerProduct entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // null handling as the constructor form of readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrePriceText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPriceText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPostPriceText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSaleStory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDollarsOff(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPercentOff(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setValidFrom(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setValidTo(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setImages(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPage(cursor.getInt(offset + 13));
        entity.setDisclaimerText(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQuantity(cursor.getInt(offset + 15));
        entity.setNote(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any non-zero stored value reads as true, so only 0 gives false.
        entity.setCollected(cursor.getShort(offset + 17) != 0);
        entity.setTimeStamps(cursor.getLong(offset + 18));
     }

    @Override
    public boolean hasKey(FlyerProduct entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // FlyerProduct is reported as updateable, keyed by its id.
        return true;
    }
    
}
