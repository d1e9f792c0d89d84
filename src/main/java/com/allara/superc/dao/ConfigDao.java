/*
 * Maps a Config object of endpoint, API key, timeout, link URL and pause settings to the CONFIG
 * table, which has no primary key column. Each of the thirteen properties has an ordinal that
 * fixes its place three ways: its column in createTable, its statement parameter (ordinal + 1) in
 * both bindValues overloads, and its cursor column (offset + ordinal) in both readEntity methods.
 * Every key method reports that there is no key, so rows are only described by their column
 * values. The nine text fields are optional, while the four numeric fields are stored NOT NULL.
 */
package com.allara.superc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allara.superc.model.Config;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONFIG".
 */
public class ConfigDao extends AbstractDao<Config, Void> {

    public static final String TABLENAME = "CONFIG";

    /**
     * Properties of entity Config.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 must match the column order in createTable and the positions used by
         * bindValues and readEntity; inserting a property in the middle shifts every later index
         * in all of them.
         */
        public final static Property fenrolorEndPoint = new Property(0, String.class, "fenrolorEndPoint", false, "FENROLOR_END_POINT");
        public final static Property fenrolorApiKey = new Property(1, String.class, "fenrolorApiKey", false, "FENROLOR_API_KEY");
        /**
         * Timeouts are long and the two pause fields (ordinals 11 and 12) are int; all four map to
         * NOT NULL INTEGER columns, so they always carry a value and are never null-checked.
         */
        public final static Property fenrolorTimeout = new Property(2, long.class, "fenrolorTimeout", false, "FENROLOR_TIMEOUT");
        public final static Property coupgonEndPoint = new Property(3, String.class, "coupgonEndPoint", false, "COUPGON_END_POINT");
        public final static Property coupgonApiKey = new Property(4, String.class, "coupgonApiKey", false, "COUPGON_API_KEY");
        public final static Property coupgonApiSecret = new Property(5, String.class, "coupgonApiSecret", false, "COUPGON_API_SECRET");
        public final static Property coupgonTimeout = new Property(6, long.class, "coupgonTimeout", false, "COUPGON_TIMEOUT");
        public final static Property legalUrl = new Property(7, String.class, "legalUrl", false, "LEGAL_URL");
        public final static Property surveyUrl = new Property(8, String.class, "surveyUrl", false, "SURVEY_URL");
        public final static Property giftCardUrl = new Property(9, String.class, "giftCardUrl", false, "GIFT_CARD_URL");
        public final static Property informationUrl = new Property(10, String.class, "informationUrl", false, "INFORMATION_URL");
        public final static Property accountCreationPause = new Property(11, int.class, "accountCreationPause", false, "ACCOUNT_CREATION_PAUSE");
        public final static Property passwordResetPause = new Property(12, int.class, "passwordResetPause", false, "PASSWORD_RESET_PAUSE");
    }


    public ConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists; without it,
        // creating an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY, so SQLite keeps only its hidden row id, and nothing
        // in the schema limits the table to a single row.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG\" (" +
                "\"FENROLOR_END_POINT\" TEXT," + // 0: fenrolorEndPoint
                "\"FENROLOR_API_KEY\" TEXT," + // 1: fenrolorApiKey
                "\"FENROLOR_TIMEOUT\" INTEGER NOT NULL ," + // 2: fenrolorTimeout
                "\"COUPGON_END_POINT\" TEXT," + // 3: coupgonEndPoint
                "\"COUPGON_API_KEY\" TEXT," + // 4: coupgonApiKey
                "\"COUPGON_API_SECRET\" TEXT," + // 5: coupgonApiSecret
                "\"COUPGON_TIMEOUT\" INTEGER NOT NULL ," + // 6: coupgonTimeout
                "\"LEGAL_URL\" TEXT," + // 7: legalUrl
                "\"SURVEY_URL\" TEXT," + // 8: surveyUrl
                "\"GIFT_CARD_URL\" TEXT," + // 9: giftCardUrl
                "\"INFORMATION_URL\" TEXT," + // 10: informationUrl
                "\"ACCOUNT_CREATION_PAUSE\" INTEGER NOT NULL ," + // 11: accountCreationPause
                "\"PASSWORD_RESET_PAUSE\" INTEGER NOT NULL );"); // 12: passwordResetPause
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Config entity) {
        // clearBindings sets every parameter back to NULL first, so each null string skipped below
        // is written as NULL and not as a value left over from an earlier entity when the
        // statement is reused.
        stmt.clearBindings();
 
        // Strings are bound only when non-null; for example, a null fenrolorEndPoint leaves
        // parameter 1 as NULL.
        String fenrolorEndPoint = entity.getFenrolorEndPoint();
        if (fenrolorEndPoint != null) {
            stmt.bindString(1, fenrolorEndPoint);
        }
 
        String fenrolorApiKey = entity.getFenrolorApiKey();
        if (fenrolorApiKey != null) {
            stmt.bindString(2, fenrolorApiKey);
        }
        // Numeric fields are bound unconditionally between the optional strings. Parameter numbers
        // must keep following the column list, which is ordinal + 1. For example, fenrolorTimeout has
        // ordinal 2 and is bound at parameter 3.
        stmt.bindLong(3, entity.getFenrolorTimeout());
 
        String coupgonEndPoint = entity.getCoupgonEndPoint();
        if (coupgonEndPoint != null) {
            stmt.bindString(4, coupgonEndPoint);
        }
 
        String coupgonApiKey = entity.getCoupgonApiKey();
        if (coupgonApiKey != null) {
            stmt.bindString(5, coupgonApiKey);
        }
 
        String coupgonApiSecret = entity.getCoupgonApiSecret();
        if (coupgonApiSecret != null) {
            stmt.bindString(6, coupgonApiSecret);
        }
        // coupgonTimeout has ordinal 6, so it fills parameter 7 after the three optional coupgon
        // strings at 4, 5 and 6.
        stmt.bindLong(7, entity.getCoupgonTimeout());
 
        String legalUrl = entity.getLegalUrl();
        if (legalUrl != null) {
            stmt.bindString(8, legalUrl);
        }
 
        String surveyUrl = entity.getSurveyUrl();
        if (surveyUrl != null) {
            stmt.bindString(9, surveyUrl);
        }
 
        String giftCardUrl = entity.getGiftCardUrl();
        if (giftCardUrl != null) {
            stmt.bindString(10, giftCardUrl);
        }
 
        String informationUrl = entity.getInformationUrl();
        if (informationUrl != null) {
            stmt.bindString(11, informationUrl);
        }
        // The int pause values widen to long for bindLong; ordinals 11 and 12 give parameters 12
        // and 13, the last two columns of the table.
        stmt.bindLong(12, entity.getAccountCreationPause());
        stmt.bindLong(13, entity.getPasswordResetPause());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; a
        // change to one overload has to be repeated in the other, or the two write paths store
        // different rows.
        stmt.clearBindings();
 
        String fenrolorEndPoint = entity.getFenrolorEndPoint();
        if (fenrolorEndPoint != null) {
            stmt.bindString(1, fenrolorEndPoint);
        }
 
        String fenrolorApiKey = entity.getFenrolorApiKey();
        if (fenrolorApiKey != null) {
            stmt.bindString(2, fenrolorApiKey);
        }
        stmt.bindLong(3, entity.getFenrolorTimeout());
 
        String coupgonEndPoint = entity.getCoupgonEndPoint();
        if (coupgonEndPoint != null) {
            stmt.bindString(4, coupgonEndPoint);
        }
 
        String coupgonApiKey = entity.getCoupgonApiKey();
        if (coupgonApiKey != null) {
            stmt.bindString(5, coupgonApiKey);
        }
 
        String coupgonApiSecret = entity.getCoupgonApiSecret();
        if (coupgonApiSecret != null) {
            stmt.bindString(6, coupgonApiSecret);
        }
        stmt.bindLong(7, entity.getCoupgonTimeout());
 
        String legalUrl = entity.getLegalUrl();
        if (legalUrl != null) {
            stmt.bindString(8, legalUrl);
        }
 
        String surveyUrl = entity.getSurveyUrl();
        if (surveyUrl != null) {
            stmt.bindString(9, surveyUrl);
        }
 
        String giftCardUrl = entity.getGiftCardUrl();
        if (giftCardUrl != null) {
            stmt.bindString(10, giftCardUrl);
        }
 
        String informationUrl = entity.getInformationUrl();
        if (informationUrl != null) {
            stmt.bindString(11, informationUrl);
        }
        stmt.bindLong(12, entity.getAccountCreationPause());
        stmt.bindLong(13, entity.getPasswordResetPause());
    }

    /**
     * There is no key property, so null is returned for any entity passed in.
     */
    @Override
    public Void getKey(Config entity) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Config readEntity(Cursor cursor, int offset) {
        // Builds a Config from cursor columns offset + ordinal in constructor order. Text columns
        // pass through isNull so a NULL becomes a null field, and the NOT NULL numeric columns are
        // read directly. With offset 0, for example, accountCreationPause comes from column 11 and
        // passwordResetPause from column 12.
        Config entity = new Config(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fenrolorEndPoint
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fenrolorApiKey
            cursor.getLong(offset + 2), // fenrolorTimeout
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coupgonEndPoint
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coupgonApiKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coupgonApiSecret
            cursor.getLong(offset + 6), // coupgonTimeout
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // legalUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // surveyUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // giftCardUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // informationUrl
            cursor.getInt(offset + 11), // accountCreationPause
            cursor.getInt(offset + 12) // passwordResetPause
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the result is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Config entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        // Refills an existing Config in place with the same column mapping and null handling as
        // the constructor form of readEntity, so the two methods must change together.
        entity.setFenrolorEndPoint(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFenrolorApiKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFenrolorTimeout(cursor.getLong(offset + 2));
        entity.setCoupgonEndPoint(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoupgonApiKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoupgonApiSecret(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoupgonTimeout(cursor.getLong(offset + 6));
        entity.setLegalUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSurveyUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGiftCardUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInformationUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccountCreationPause(cursor.getInt(offset + 11));
        entity.setPasswordResetPause(cursor.getInt(offset + 12));
     }

    @Override
    public boolean hasKey(Config entity) {
        // Always false, which agrees with getKey returning null.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Config is reported as updateable even though it has no key column.
        return true;
    }
    
}
