package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.heytap.store.db.entity.category.CateProductEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// The DAO greenDAO generates for the entity CateProductEntity (table "CATE_PRODUCT_ENTITY", no key), written in its form.
public class CateProductEntityDao extends AbstractDao<CateProductEntity, Void> {
    /**
     * The table has no key column, so every row is a plain DETAILS value and rows cannot be
     * loaded, updated or deleted by key.
     */
    public static final String TABLENAME = "CATE_PRODUCT_ENTITY";

    public static class Properties {
        public static final Property Details = new Property(0, String.class, "details", false, "DETAILS");
    }


    /**
     * The anonymous TypeToken subclass keeps the element type ProductDetailsBean at runtime, which
     * the raw List field type alone does not carry.
     */
    private final com.heytap.store.db.entity.converter.GsonConverter<java.util.List> detailsConverter =
            new com.heytap.store.db.entity.converter.GsonConverter<>(new com.google.gson.reflect.TypeToken<java.util.List<com.heytap.store.db.entity.bean.ProductDetailsBean>>() {
            }.getType());

    public CateProductEntityDao(DaoConfig config) {
        super(config);
    }

    public CateProductEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_PRODUCT_ENTITY\" (" + //
                "\"DETAILS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATE_PRODUCT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CateProductEntity entity) {
        // Statements are reused between entities, so old bindings are cleared first; a null
        // details list then stays NULL instead of keeping the previous entity's text.
        stmt.clearBindings();
        java.util.List details = entity.getDetails();
        if (details != null) {
            stmt.bindString(1, detailsConverter.convertToDatabaseValue(details));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CateProductEntity entity) {
        stmt.clearBindings();
        java.util.List details = entity.getDetails();
        if (details != null) {
            stmt.bindString(1, detailsConverter.convertToDatabaseValue(details));
        }
    }

    /**
     * With no key column, readKey, getKey and updateKeyAfterInsert all return null and hasKey is
     * always false.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public CateProductEntity readEntity(Cursor cursor, int offset) {
        CateProductEntity entity = new CateProductEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CateProductEntity entity, int offset) {
        // A NULL column becomes a null list without calling the converter.
        entity.setDetails(cursor.isNull(offset + 0) ? null : detailsConverter.convertToEntityProperty(cursor.getString(offset + 0)));
    }

    @Override
    protected final Void updateKeyAfterInsert(CateProductEntity entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(CateProductEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(CateProductEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
