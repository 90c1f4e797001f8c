package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.heytap.store.db.entity.search.SearchSkuIDEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// The DAO greenDAO generates for the entity SearchSkuIDEntity (table "SEARCH_SKU_IDENTITY"), written in its form.
public class SearchSkuIDEntityDao extends AbstractDao<SearchSkuIDEntity, Long> {
    /**
     * createTable and dropTable spell this name out instead of using the constant, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "SEARCH_SKU_IDENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * SkuId is a plain column with no uniqueness, so the same sku id can be stored in several
         * rows.
         */
        public static final Property SkuId = new Property(1, Long.class, "skuId", false, "SKU_ID");
    }


    public SearchSkuIDEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchSkuIDEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // As INTEGER PRIMARY KEY, ID is the SQLite rowid, so inserting with a null id lets SQLite
        // pick it.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_SKU_IDENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + //
                "\"SKU_ID\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_SKU_IDENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchSkuIDEntity entity) {
        // Earlier bindings are cleared because statements are reused; a null skuId then stays
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(2, skuId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchSkuIDEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(2, skuId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchSkuIDEntity readEntity(Cursor cursor, int offset) {
        SearchSkuIDEntity entity = new SearchSkuIDEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchSkuIDEntity entity, int offset) {
        // Offsets follow the ordinals: id at offset plus 0 and skuId at offset plus 1.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSkuId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchSkuIDEntity entity, long rowId) {
        // The assigned rowid goes back into the entity, for example id 1 for the first row in an
        // empty table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchSkuIDEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchSkuIDEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
