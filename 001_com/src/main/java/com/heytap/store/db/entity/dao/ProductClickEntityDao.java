package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.heytap.store.db.entity.own.ProductClickEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// The DAO greenDAO generates for the entity ProductClickEntity (table "PRODUCT_CLICK_ENTITY"), written in its form.
public class ProductClickEntityDao extends AbstractDao<ProductClickEntity, Long> {
    public static final String TABLENAME = "PRODUCT_CLICK_ENTITY";

    public static class Properties {
        /**
         * As INTEGER PRIMARY KEY, PRODUCT_ID is the SQLite rowid: each product id can be in at
         * most one row, and a second plain insert with the same id fails on the key constraint.
         */
        public static final Property ProductId = new Property(0, Long.class, "productId", true, "PRODUCT_ID");
        /**
         * The names and ordinals here must match the column order in createTable and the bind and
         * read positions below.
         */
        public static final Property ClikdTime = new Property(1, Long.class, "clikdTime", false, "CLIKD_TIME");
        public static final Property BeginTime = new Property(2, Long.class, "beginTime", false, "BEGIN_TIME");
        public static final Property EndTime = new Property(3, Long.class, "endTime", false, "END_TIME");
        public static final Property Name = new Property(4, String.class, "name", false, "NAME");
        public static final Property Title = new Property(5, String.class, "title", false, "TITLE");
    }


    public ProductClickEntityDao(DaoConfig config) {
        super(config);
    }

    public ProductClickEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order is the ordinal order used by bindValues (ordinal plus one) and
        // readEntity (offset plus ordinal).
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_CLICK_ENTITY\" (" + //
                "\"PRODUCT_ID\" INTEGER PRIMARY KEY," + //
                "\"CLIKD_TIME\" INTEGER," + //
                "\"BEGIN_TIME\" INTEGER," + //
                "\"END_TIME\" INTEGER," + //
                "\"NAME\" TEXT," + //
                "\"TITLE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_CLICK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductClickEntity entity) {
        // Because statements are reused, earlier bindings are cleared; unset times and texts are
        // then stored as NULL and read back as null, not 0 or an empty string.
        stmt.clearBindings();
        Long productId = entity.getProductId();
        // A null productId is left unbound, so SQLite assigns one; updateKeyAfterInsert then
        // copies it into the entity.
        if (productId != null) {
            stmt.bindLong(1, productId);
        }
        Long clikdTime = entity.getClikdTime();
        if (clikdTime != null) {
            stmt.bindLong(2, clikdTime);
        }
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(3, beginTime);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductClickEntity entity) {
        stmt.clearBindings();
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(1, productId);
        }
        Long clikdTime = entity.getClikdTime();
        if (clikdTime != null) {
            stmt.bindLong(2, clikdTime);
        }
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(3, beginTime);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProductClickEntity readEntity(Cursor cursor, int offset) {
        ProductClickEntity entity = new ProductClickEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProductClickEntity entity, int offset) {
        // Each column is tested with isNull first, so a NULL time comes back as null rather than
        // whatever getLong returns for NULL.
        entity.setProductId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClikdTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBeginTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProductClickEntity entity, long rowId) {
        // The rowid is written back as the product id; an entity inserted with a null productId
        // into an empty table gets 1.
        entity.setProductId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProductClickEntity entity) {
        // This returns null both for a null entity and for an entity with no productId yet.
        if (entity != null) {
            return entity.getProductId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductClickEntity entity) {
        return entity.getProductId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
