package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.heytap.store.db.entity.home.HomeProductsEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// The DAO greenDAO generates for the entity HomeProductsEntity (table "HOME_PRODUCTS_ENTITY"), written in its form.
public class HomeProductsEntityDao extends AbstractDao<HomeProductsEntity, Long> {
    public static final String TABLENAME = "HOME_PRODUCTS_ENTITY";

    public static class Properties {
        /**
         * Ordinals are column positions: bindValues binds at ordinal plus one and readEntity reads
         * at offset plus ordinal, so reordering properties or columns shifts every read and write.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Details = new Property(1, String.class, "details", false, "DETAILS");
    }


    /**
     * The TypeToken subclass keeps ProductDetailsBean as the element type at runtime for the raw
     * List field.
     */
    private final com.heytap.store.db.entity.converter.GsonConverter<java.util.List> detailsConverter =
            new com.heytap.store.db.entity.converter.GsonConverter<>(new com.google.gson.reflect.TypeToken<java.util.List<com.heytap.store.db.entity.bean.ProductDetailsBean>>() {
            }.getType());

    public HomeProductsEntityDao(DaoConfig config) {
        super(config);
    }

    public HomeProductsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // As INTEGER PRIMARY KEY, ID is the SQLite rowid, so a row inserted with a null id is
        // given one, for example 1 in an empty table.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_PRODUCTS_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + //
                "\"DETAILS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_PRODUCTS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeProductsEntity entity) {
        // Bindings from the previous entity are cleared so null fields stay NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, which lets SQLite choose the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.List details = entity.getDetails();
        if (details != null) {
            stmt.bindString(2, detailsConverter.convertToDatabaseValue(details));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeProductsEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        java.util.List details = entity.getDetails();
        if (details != null) {
            stmt.bindString(2, detailsConverter.convertToDatabaseValue(details));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeProductsEntity readEntity(Cursor cursor, int offset) {
        HomeProductsEntity entity = new HomeProductsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeProductsEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetails(cursor.isNull(offset + 1) ? null : detailsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
    }

    /**
     * The rowid SQLite assigned is written back into the entity, so an entity inserted into an
     * empty table with a null id ends up with id 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(HomeProductsEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeProductsEntity entity) {
        // This returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeProductsEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
