/*
 * Maps Store objects to rows of STORE for greenDAO. Three fields have no SQLite type of their own:
 * an Address, a LatLng position and a list of OpeningHour. The DAO keeps one converter for each
 * and stores them as TEXT, converting them to strings in bindValues and back in the readEntity
 * pair. The id is bound on every write with no null check, while the nullable fields are left NULL
 * when absent. All methods share one column order, id through branchCode.
 */
package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.Address;
import com.allara.superc.model.OpeningHour;
import com.allara.superc.model.Store;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STORE".
*/
public class StoreDao extends AbstractDao<Store, Long> {

    public static final String TABLENAME = "STORE";

    /**
     * Properties of entity Store.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Id is declared as primitive long, so a Store always carries some id value, and 0 is
         * bound as-is rather than left for SQLite to choose.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Address, Geolocation and RegularOpeningHours are declared String because the property
         * describes the stored TEXT column, not the entity field's type.
         */
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Geolocation = new Property(3, String.class, "geolocation", false, "GEOLOCATION");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property BannerName = new Property(5, String.class, "bannerName", false, "BANNER_NAME");
        public final static Property RegularOpeningHours = new Property(6, String.class, "regularOpeningHours", false, "REGULAR_OPENING_HOURS");
        public final static Property BranchCode = new Property(7, String.class, "branchCode", false, "BRANCH_CODE");
    }

    /**
     * There is one converter instance per DAO, reused for every row read and written.
     */
    private final Address.AddressConverter addressConverter = new Address.AddressConverter();
    private final Store.GeolocationConverter geolocationConverter = new Store.GeolocationConverter();
    private final OpeningHour.HourConverter hourConverter = new OpeningHour.HourConverter();

    public StoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no AUTOINCREMENT here: the _id is whatever the entity holds, and a plain insert
        // of an id already present fails on the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"STORE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"GEOLOCATION\" TEXT," + // 3: geolocation
                "\"PHONE\" TEXT," + // 4: phone
                "\"BANNER_NAME\" TEXT," + // 5: bannerName
                "\"REGULAR_OPENING_HOURS\" TEXT," + // 6: regularOpeningHours
                "\"BRANCH_CODE\" TEXT);"); // 7: branchCode
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Store entity) {
        // Clears earlier bindings so a null field, skipped below, is stored as NULL.
        stmt.clearBindings();
        // Bound unconditionally, with none of the null checks the other fields get; the property
        // type is primitive long.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Address address = entity.getAddress();
        // The converter runs only for a non-null Address; a null one leaves column 3 NULL and
        // never reaches the converter.
        if (address != null) {
            stmt.bindString(3, addressConverter.convertToDatabaseValue(address));
        }
 
        LatLng geolocation = entity.getGeolocation();
        if (geolocation != null) {
            stmt.bindString(4, geolocationConverter.convertToDatabaseValue(geolocation));
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String bannerName = entity.getBannerName();
        if (bannerName != null) {
            stmt.bindString(6, bannerName);
        }
 
        // The whole list becomes one string in a single column. An empty list is still passed to
        // the converter, while a null list leaves the column NULL.
        List<OpeningHour> regularOpeningHours = entity.getRegularOpeningHours();
        if (regularOpeningHours != null) {
            stmt.bindString(7, hourConverter.convertToDatabaseValue(regularOpeningHours));
        }
 
        String branchCode = entity.getBranchCode();
        if (branchCode != null) {
            stmt.bindString(8, branchCode);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Store entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, addressConverter.convertToDatabaseValue(address));
        }
 
        LatLng geolocation = entity.getGeolocation();
        if (geolocation != null) {
            stmt.bindString(4, geolocationConverter.convertToDatabaseValue(geolocation));
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String bannerName = entity.getBannerName();
        if (bannerName != null) {
            stmt.bindString(6, bannerName);
        }
 
        List<OpeningHour> regularOpeningHours = entity.getRegularOpeningHours();
        if (regularOpeningHours != null) {
            stmt.bindString(7, hourConverter.convertToDatabaseValue(regularOpeningHours));
        }
 
        String branchCode = entity.getBranchCode();
        if (branchCode != null) {
            stmt.bindString(8, branchCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id with no NULL check, matching the NOT NULL _id column.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Store readEntity(Cursor cursor, int offset) {
        // Each converted column is checked for NULL first, so a NULL ADDRESS yields a null Address
        // and the converter only ever sees stored strings. The constructor's argument order must
        // match the column order.
        Store entity = new Store( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 2)), // address
            cursor.isNull(offset + 3) ? null : geolocationConverter.convertToEntityProperty(cursor.getString(offset + 3)), // geolocation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bannerName
            cursor.isNull(offset + 6) ? null : hourConverter.convertToEntityProperty(cursor.getString(offset + 6)), // regularOpeningHours
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // branchCode
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Store entity, long rowId) {
        // rowId equals the _id here, because an INTEGER PRIMARY KEY column is SQLite's row id;
        // setting it keeps the entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Store entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Refills an existing Store in place, with the same NULL checks and converters as the
     * readEntity that constructs a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Store entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setGeolocation(cursor.isNull(offset + 3) ? null : geolocationConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBannerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegularOpeningHours(cursor.isNull(offset + 6) ? null : hourConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setBranchCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    public boolean hasKey(Store entity) {
        // This always throws, so anything that calls hasKey on a Store fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
