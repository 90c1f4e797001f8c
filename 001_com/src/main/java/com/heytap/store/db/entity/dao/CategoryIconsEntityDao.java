package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.heytap.store.db.entity.category.CategoryIconsEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// The DAO greenDAO generates for the entity CategoryIconsEntity (table "CATEGORY_ICONS_ENTITY", no key), written in its form.
public class CategoryIconsEntityDao extends AbstractDao<CategoryIconsEntity, Void> {
    /**
     * There is no key column here either, so rows are only reachable through queries and not by
     * key.
     */
    public static final String TABLENAME = "CATEGORY_ICONS_ENTITY";

    public static class Properties {
        public static final Property Details = new Property(0, String.class, "details", false, "DETAILS");
    }


    /**
     * The TypeToken subclass carries IconsDetailsBean as the list's element type at runtime, since
     * the field's raw List type has none.
     */
    private final com.heytap.store.db.entity.converter.GsonConverter<java.util.List> detailsConverter =
            new com.heytap.store.db.entity.converter.GsonConverter<>(new com.google.gson.reflect.TypeToken<java.util.List<com.heytap.store.db.entity.bean.IconsDetailsBean>>() {
            }.getType());

    public CategoryIconsEntityDao(DaoConfig config) {
        super(config);
    }

    public CategoryIconsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_ICONS_ENTITY\" (" + //
                "\"DETAILS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_ICONS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryIconsEntity entity) {
        // Clearing first matters because statements are reused: a null details list must be stored
        // as NULL, not as the value bound for the previous entity.
        stmt.clearBindings();
        java.util.List details = entity.getDetails();
        if (details != null) {
            stmt.bindString(1, detailsConverter.convertToDatabaseValue(details));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryIconsEntity entity) {
        stmt.clearBindings();
        java.util.List details = entity.getDetails();
        if (details != null) {
            stmt.bindString(1, detailsConverter.convertToDatabaseValue(details));
        }
    }

    /**
     * No key exists, so this, getKey and updateKeyAfterInsert return null, and hasKey is always
     * false.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public CategoryIconsEntity readEntity(Cursor cursor, int offset) {
        CategoryIconsEntity entity = new CategoryIconsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryIconsEntity entity, int offset) {
        // A NULL column yields a null list; the converter only sees non-null text.
        entity.setDetails(cursor.isNull(offset + 0) ? null : detailsConverter.convertToEntityProperty(cursor.getString(offset + 0)));
    }

    @Override
    protected final Void updateKeyAfterInsert(CategoryIconsEntity entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(CategoryIconsEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(CategoryIconsEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
