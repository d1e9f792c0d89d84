/*
 * Maps UserProfile objects to USER_PROFILE, a table of two nullable TEXT columns with no primary
 * key; that is why the key type is Void. Writing binds the two strings, and reading builds or
 * refills an entity from them. Every key hook answers null or false, so greenDAO has no key to
 * track these entities by.
 */
package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.UserProfile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_PROFILE".
*/
public class UserProfileDao extends AbstractDao<UserProfile, Void> {

    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read at cursor index offset + n and bound at slot n + 1: Email is read at
         * offset + 0 and bound at slot 1.
         */
        public final static Property Email = new Property(0, String.class, "email", false, "EMAIL");
        public final static Property FacebookUserId = new Property(1, String.class, "facebookUserId", false, "FACEBOOK_USER_ID");
    }


    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no declared key column, SQLite still gives each row a hidden rowid, but nothing
        // here reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" + //
                "\"EMAIL\" TEXT," + // 0: email
                "\"FACEBOOK_USER_ID\" TEXT);"); // 1: facebookUserId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Clearing first makes a null field go in as NULL instead of the previous row's value.
        stmt.clearBindings();
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(1, email);
        }
 
        String facebookUserId = entity.getFacebookUserId();
        if (facebookUserId != null) {
            stmt.bindString(2, facebookUserId);
        }
    }

    /**
     * Binds the same way through greenDAO's DatabaseStatement wrapper; keep it in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        stmt.clearBindings();
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(1, email);
        }
 
        String facebookUserId = entity.getFacebookUserId();
        if (facebookUserId != null) {
            stmt.bindString(2, facebookUserId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        UserProfile entity = new UserProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // email
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // facebookUserId
        );
        return entity;
    }
    
    /**
     * The inserted row id is dropped, and the entity gains no key after insert.
     */
    @Override
    protected final Void updateKeyAfterInsert(UserProfile entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(UserProfile entity) {
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        entity.setEmail(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFacebookUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    public boolean hasKey(UserProfile entity) {
        // Returns false for every entity, so each one counts as having no key.
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
