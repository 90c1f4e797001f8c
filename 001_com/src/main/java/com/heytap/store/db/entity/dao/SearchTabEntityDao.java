package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.MetaBean;
import com.heytap.store.db.entity.converter.IconsDetailsListConverter;
import com.heytap.store.db.entity.converter.MetaBeanConverter;
import com.heytap.store.db.entity.search.SearchTabEntity;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// The DAO greenDAO generates for the entity SearchTabEntity (table "SEARCH_TAB_ENTITY"), written in its form.
public class SearchTabEntityDao extends AbstractDao<SearchTabEntity, Long> {
    public static final String TABLENAME = "SEARCH_TAB_ENTITY";

    /**
     * Each ordinal is the column's place in a row read from a cursor (Id 0, Meta 1, Details 2).
     * The bind index is ordinal + 1, so reordering the properties means changing both bindValues
     * and readEntity.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Meta = new Property(1, String.class, "meta", false, "META");
        public static final Property Details = new Property(2, String.class, "details", false, "DETAILS");
    }

    /**
     * These converters turn the MetaBean and the details list into TEXT for the META and DETAILS
     * columns, and back again when reading.
     */
    private final MetaBeanConverter metaConverter = new MetaBeanConverter();
    private final IconsDetailsListConverter detailsConverter = new IconsDetailsListConverter();

    public SearchTabEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchTabEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement leaves an existing table alone instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_TAB_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + //
                "\"META\" TEXT," + //
                "\"DETAILS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_TAB_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchTabEntity entity) {
        // The statement is reused, and a null field leaves its slot unbound (SQL NULL). Without
        // clearing, the previous entity's value would be written instead.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so on insert the INTEGER PRIMARY KEY column takes a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(2, metaConverter.convertToDatabaseValue(meta));
        }
        List<IconsDetailsBean> details = entity.getDetails();
        if (details != null) {
            stmt.bindString(3, detailsConverter.convertToDatabaseValue(details));
        }
    }

    /**
     * This is the same binding as above for Android's SQLiteStatement. Both overloads must stay in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchTabEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        MetaBean meta = entity.getMeta();
        if (meta != null) {
            stmt.bindString(2, metaConverter.convertToDatabaseValue(meta));
        }
        List<IconsDetailsBean> details = entity.getDetails();
        if (details != null) {
            stmt.bindString(3, detailsConverter.convertToDatabaseValue(details));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchTabEntity readEntity(Cursor cursor, int offset) {
        SearchTabEntity entity = new SearchTabEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchTabEntity entity, int offset) {
        // A NULL column gives a null field. The converters are never called with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeta(cursor.isNull(offset + 1) ? null : metaConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setDetails(cursor.isNull(offset + 2) ? null : detailsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchTabEntity entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity holds the key it was saved under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchTabEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchTabEntity entity) {
        // Unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
