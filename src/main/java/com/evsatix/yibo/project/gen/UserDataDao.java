/*
 * Maps UserData to the two-column table USER_DATA, with the token as text and the nested User as
 * JSON text. bindValues serialises User with JsonUtil's Gson, and readUser parses it back, so both
 * sides must agree on field names. With no primary key, each key method returns null or false.
 */
package com.evsatix.yibo.project.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elderix.libbase.http.json.JsonUtil;
import com.evsatix.yibo.project.model.data.UserData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DATA": the token, and the nested user kept as JSON text.
 */
public class UserDataDao extends AbstractDao<UserData, Void> {

    public static final String TABLENAME = "USER_DATA";

    /**
     * Properties of entity UserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indices 0 and 1 are cursor offsets; statement bind positions are 1 and 2.
         */
        public final static Property Token = new Property(0, String.class, "token", false, "TOKEN");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
    }

    public UserDataDao(DaoConfig config) {
        super(config);
    }

    public UserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA\" (" +
                "\"TOKEN\" TEXT," + // 0: token
                "\"USER\" TEXT);"); // 1: user
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserData entity) {
        // Clearing first makes a null token or user bind as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        if (entity.getToken() != null) {
            stmt.bindString(1, entity.getToken());
        }
        if (entity.getUser() != null) {
            // Only the User object is serialised; the token is bound as it is.
            stmt.bindString(2, JsonUtil.getGson().toJson(entity.getUser()));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public UserData readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor, with token from offset and user from the
        // next column.
        return new UserData(cursor.isNull(offset) ? null : cursor.getString(offset), readUser(cursor, offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, UserData entity, int offset) {
        entity.setToken(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setUser(readUser(cursor, offset + 1));
    }

    /**
     * SQL NULL gives a null user; otherwise the stored JSON text is parsed back into a User.
     */
    private static UserData.User readUser(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : JsonUtil.fromJsonToBean(cursor.getString(index), UserData.User.class);
    }

    @Override
    protected final Void updateKeyAfterInsert(UserData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UserData entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
