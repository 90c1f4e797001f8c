/*
 * greenDAO data access object that stores Account objects in the ACCOUNT table, keyed by the Long
 * uid. The column order uid, ukey, sid, ssoid is shared by createTable, the Properties ordinals,
 * the 1-based parameters in bindValues and the cursor offsets in readEntity, so all of them must
 * change together. AbstractDao calls bindValues for writes, readEntity and readKey for reads, and
 * updateKeyAfterInsert to copy the new row id back into the entity.
 */
package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.heytap.store.db.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AccountDao extends AbstractDao<Account, Long> {
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Each Property ordinal is that field's column position; Uid, at ordinal 0, is the only one
     * flagged as primary key.
     */
    public static class Properties {
        public static final Property Sid = new Property(2, String.class, "", false, "");
        public static final Property Ssoid = new Property(3, Long.class, "ssoid", false, "SSOID");
        public static final Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public static final Property Ukey = new Property(1, String.class, "ukey", false, "UKEY");
    }

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, running this against an existing table does nothing instead of
     * failing. UID is INTEGER PRIMARY KEY, which in SQLite aliases the row id, so inserting a null
     * uid makes SQLite assign one.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"ACCOUNT\" (");
        sb.append("\"UID\" INTEGER PRIMARY KEY ,");
        sb.append("\"UKEY\" TEXT,");
        sb.append("\"SID\" TEXT,");
        sb.append("\"SSOID\" INTEGER);");
        db.execSQL(sb.toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"ACCOUNT\"");
        db.execSQL(sb.toString());
    }

    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // The statement is reused across entities, so bindings are cleared first; a null field
        // then leaves its parameter unbound and is written as NULL instead of a value left from
        // the previous entity.
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid.longValue());
        }
        String ukey = entity.getUkey();
        if (ukey != null) {
            stmt.bindString(2, ukey);
        }
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(3, sid);
        }
        Long ssoid = entity.getSsoid();
        if (ssoid != null) {
            stmt.bindLong(4, ssoid.longValue());
        }
    }

    /**
     * Same binding as above, for the Android SQLiteStatement path; parameter indexes start at 1,
     * unlike the 0-based cursor offsets.
     */
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid.longValue());
        }
        String ukey = entity.getUkey();
        if (ukey != null) {
            stmt.bindString(2, ukey);
        }
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(3, sid);
        }
        Long ssoid = entity.getSsoid();
        if (ssoid != null) {
            stmt.bindLong(4, ssoid.longValue());
        }
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    public Long getKey(Account entity) {
        if (entity != null) {
            return entity.getUid();
        }
        return null;
    }

    /**
     * True only when uid is set.
     */
    public boolean hasKey(Account entity) {
        return entity.getUid() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is where this entity's columns start in the cursor row: with offset 0, UID is column
     * 0 and SSOID column 3. SQL NULL becomes Java null, not 0 or an empty string.
     */
    public Account readEntity(Cursor cursor, int offset) {
        return new Account(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
    }

    /**
     * Fills an existing Account in place with the same column mapping, overwriting all four
     * fields, including with nulls.
     */
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUkey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSsoid(cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * After an insert, the SQLite row id becomes the uid; an Account inserted with null uid that
     * gets row id 7 then has uid 7.
     */
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        entity.setUid(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }
}
