package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.heytap.store.db.entity.home.HomeSubProductsEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// The DAO greenDAO generates for the entity HomeSubProductsEntity (table "HOME_SUB_PRODUCTS_ENTITY"), written in its form.
public class HomeSubProductsEntityDao extends AbstractDao<HomeSubProductsEntity, Long> {
    public static final String TABLENAME = "HOME_SUB_PRODUCTS_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * OmsId is a plain text column with no uniqueness, so several rows may share one value.
         */
        public static final Property OmsId = new Property(1, String.class, "omsId", false, "OMS_ID");
        public static final Property Details = new Property(2, String.class, "details", false, "DETAILS");
    }


    private final com.heytap.store.db.entity.converter.GsonConverter<java.util.List> detailsConverter =
            new com.heytap.store.db.entity.converter.GsonConverter<>(new com.google.gson.reflect.TypeToken<java.util.List<com.heytap.store.db.entity.bean.ProductDetailsBean>>() {
            }.getType());

    public HomeSubProductsEntityDao(DaoConfig config) {
        super(config);
    }

    public HomeSubProductsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The space before the comma does not matter: ID is still INTEGER PRIMARY KEY and so the
        // SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_SUB_PRODUCTS_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OMS_ID\" TEXT," + // 1: omsId
                "\"DETAILS\" TEXT);"); // 2: details
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_SUB_PRODUCTS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeSubProductsEntity entity) {
        // Statements are reused, so earlier bindings are cleared; any null field below then stays
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite assign the rowid, which updateKeyAfterInsert
        // copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String omsId = entity.getOmsId();
        if (omsId != null) {
            stmt.bindString(2, omsId);
        }
        java.util.List details = entity.getDetails();
        if (details != null) {
            // The bind index is one more than the ordinal: details has ordinal 2, so it is bound
            // at 3 and read at offset plus 2.
            stmt.bindString(3, detailsConverter.convertToDatabaseValue(details));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeSubProductsEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String omsId = entity.getOmsId();
        if (omsId != null) {
            stmt.bindString(2, omsId);
        }
        java.util.List details = entity.getDetails();
        if (details != null) {
            stmt.bindString(3, detailsConverter.convertToDatabaseValue(details));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeSubProductsEntity readEntity(Cursor cursor, int offset) {
        HomeSubProductsEntity entity = new HomeSubProductsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeSubProductsEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOmsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NULL details read back as a null list, and the converter is skipped.
        entity.setDetails(cursor.isNull(offset + 2) ? null : detailsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeSubProductsEntity entity, long rowId) {
        // This writes back the assigned rowid; for example, the first row inserted into an empty
        // table gives the entity id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeSubProductsEntity entity) {
        // A null entity and an entity not yet inserted both give a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeSubProductsEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
