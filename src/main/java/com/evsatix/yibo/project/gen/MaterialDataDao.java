/*
 * Maps MaterialData to the six-column table MATERIAL_DATA for greenDAO. createTable and dropTable
 * manage the table. bindValues writes an entity into an insert or update statement, and readEntity
 * fills one from a cursor row. Column order is fixed by Properties: path, desc, resourceId,
 * materialType, pathType, isChecked. The table has no primary key, so each key method returns null
 * or false and rows cannot be looked up by key.
 */
package com.evsatix.yibo.project.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evsatix.yibo.project.model.data.MaterialData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATERIAL_DATA": the materials of the live screen's library.
 */
public class MaterialDataDao extends AbstractDao<MaterialData, Void> {

    public static final String TABLENAME = "MATERIAL_DATA";

    /**
     * Properties of entity MaterialData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's index relative to the cursor offset in readEntity;
         * statement bind positions are one higher.
         */
        public final static Property Path = new Property(0, String.class, "path", false, "PATH");
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
        public final static Property ResourceId = new Property(2, int.class, "resourceId", false, "RESOURCE_ID");
        public final static Property MaterialType = new Property(3, int.class, "materialType", false, "MATERIAL_TYPE");
        public final static Property PathType = new Property(4, int.class, "pathType", false, "PATH_TYPE");
        public final static Property IsChecked = new Property(5, boolean.class, "isChecked", false, "IS_CHECKED");
    }

    public MaterialDataDao(DaoConfig config) {
        super(config);
    }

    public MaterialDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left alone; without it, creating the table a
        // second time fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_DATA\" (" +
                "\"PATH\" TEXT," + // 0: path
                "\"DESC\" TEXT," + // 1: desc
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 2: resourceId
                "\"MATERIAL_TYPE\" INTEGER NOT NULL ," + // 3: materialType
                "\"PATH_TYPE\" INTEGER NOT NULL ," + // 4: pathType
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 5: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialData entity) {
        // Clearing first matters because null strings are skipped below: a cleared slot binds as
        // SQL NULL instead of keeping the previous entity's path or desc.
        stmt.clearBindings();
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(1, path);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
        // Bind positions start at 1, one above the cursor index; resourceId is cursor column
        // offset + 2 but bind position 3.
        stmt.bindLong(3, entity.getResourceId());
        stmt.bindLong(4, entity.getMaterialType());
        stmt.bindLong(5, entity.getPathType());
        // The boolean becomes 1 or 0 because the column is INTEGER NOT NULL.
        stmt.bindLong(6, entity.getIsChecked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialData entity) {
        // Wraps the raw SQLite statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MaterialData readEntity(Cursor cursor, int offset) {
        MaterialData entity = new MaterialData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialData entity, int offset) {
        // Text columns turn SQL NULL back into null; integer columns need no null check because
        // the table forbids NULL there.
        entity.setPath(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceId(cursor.getInt(offset + 2));
        entity.setMaterialType(cursor.getInt(offset + 3));
        entity.setPathType(cursor.getInt(offset + 4));
        // Any nonzero stored value reads as true.
        entity.setIsChecked(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(MaterialData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MaterialData entity) {
        return null;
    }

    @Override
    public boolean hasKey(MaterialData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
