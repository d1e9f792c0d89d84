package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.UserProfile;

import org.a.a.a.c_2;
import org.a.a.g;

/** 
 * DAO for table "USER_PROFILE".
*/
public class UserProfileDao extends org.a.a.a_2 {

    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The table has no key column; both values are optional text.
         */
        public final static g Email = new g(0, String.class, "email", false, "EMAIL");
        public final static g FacebookUserId = new g(1, String.class, "facebookUserId", false, "FACEBOOK_USER_ID");
    }


    public UserProfileDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No primary key is declared, so nothing stops two rows from holding the same email; only
        // SQLite's hidden rowid tells rows apart.
        db.a("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" + //
                "\"EMAIL\" TEXT," + // 0: email
                "\"FACEBOOK_USER_ID\" TEXT);"); // 1: facebookUserId
    }

    // Untyped overrides of the base DAO; they delegate to the typed methods below.
    @Override
    public Object a(Object entity) {
        return getKey((UserProfile) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((UserProfile) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (UserProfile) entity);
    }

    @Override
    protected void a(c_2 stmt, Object entity) {
        bindValues(stmt, (UserProfile) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Either value may be null; its slot is then left NULL after clearBindings.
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

    protected final void bindValues(c_2 stmt, UserProfile entity) {
        stmt.c();
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.a(1, email);
        }
 
        String facebookUserId = entity.getFacebookUserId();
        if (facebookUserId != null) {
            stmt.a(2, facebookUserId);
        }
    }

    /**
     * Always null, since there is no key column; rows cannot be found or told apart by key.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    public UserProfile readEntity(Cursor cursor, int offset) {
        UserProfile entity = new UserProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // email
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // facebookUserId
        );
        return entity;
    }
    
    /**
     * The insert's rowId is discarded, so the entity never receives a key.
     */
    protected final Void updateKeyAfterInsert(UserProfile entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Null even for a non-null entity, matching readKey.
     */
    public Void getKey(UserProfile entity) {
        return null;
    }

    @Override    
    protected final boolean a() {
        return true;
    }
    
}
