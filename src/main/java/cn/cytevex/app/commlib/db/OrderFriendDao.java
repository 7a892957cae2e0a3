/*
 * Maps OrderFriend objects to the ORDER_FRIEND SQLite table for greenDAO's AbstractDao, which
 * drives insert, load, update and delete through the overrides here. Properties fixes each field's
 * ordinal and column name. That order must match the column order in createTable and the offsets
 * read in readEntity. Shifted by one, it must also match the parameter indexes in bindValues. On
 * insert the fields are bound to a statement and the new rowid is written back as the id; on load
 * a cursor row fills a fresh or reused entity.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_FRIEND".
 */
public class OrderFriendDao extends AbstractDao<OrderFriend, Long> {

    public static final String TABLENAME = "ORDER_FRIEND";

    /**
     * Properties of entity OrderFriend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as primary key; it maps to _id, which createTable declares INTEGER
         * PRIMARY KEY, so it is SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property Seq = new Property(2, Integer.class, "seq", false, "SEQ");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public final static Property Portrait = new Property(5, String.class, "portrait", false, "PORTRAIT");
        public final static Property StartLat = new Property(6, Double.class, "startLat", false, "START_LAT");
        public final static Property StartLng = new Property(7, Double.class, "startLng", false, "START_LNG");
        public final static Property EndLat = new Property(8, Double.class, "endLat", false, "END_LAT");
        public final static Property EndLng = new Property(9, Double.class, "endLng", false, "END_LNG");
    }

    public OrderFriendDao(DaoConfig config) {
        super(config);
    }

    public OrderFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets startup code call this on every open without failing when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_FRIEND\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ORDER_ID\" INTEGER," +
                "\"SEQ\" INTEGER," +
                "\"STATUS\" INTEGER," +
                "\"MSG\" TEXT," +
                "\"PORTRAIT\" TEXT," +
                "\"START_LAT\" REAL," +
                "\"START_LNG\" REAL," +
                "\"END_LAT\" REAL," +
                "\"END_LNG\" REAL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderFriend entity) {
        // Statements are reused and a null field is simply skipped below, so without this clear
        // the parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one above the Property ordinal: id (ordinal 0) binds
            // at 1 and endLng (ordinal 9) binds at 10. An unbound null id lets SQLite pick the
            // rowid.
            stmt.bindLong(1, id);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }

        Integer seq = entity.getSeq();
        if (seq != null) {
            // Integer seq and status are widened to long here and read back with getInt.
            stmt.bindLong(3, seq);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(6, portrait);
        }

        Double startLat = entity.getStartLat();
        if (startLat != null) {
            stmt.bindDouble(7, startLat);
        }

        Double startLng = entity.getStartLng();
        if (startLng != null) {
            stmt.bindDouble(8, startLng);
        }

        Double endLat = entity.getEndLat();
        if (endLat != null) {
            stmt.bindDouble(9, endLat);
        }

        Double endLng = entity.getEndLng();
        if (endLng != null) {
            stmt.bindDouble(10, endLng);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderFriend entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0; a NULL key yields
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrderFriend readEntity(Cursor cursor, int offset) {
        OrderFriend entity = new OrderFriend();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderFriend entity, int offset) {
        // Each column is checked with isNull first, because getLong, getInt and getDouble would
        // turn a SQL NULL into 0. The offset lets the row sit after other columns: with offset 5,
        // id is read from column 5 and endLng from column 14.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSeq(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPortrait(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartLat(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStartLng(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setEndLat(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setEndLng(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderFriend entity, long rowId) {
        // rowId is the value SQLite assigned; because _id aliases the rowid, copying it back keeps
        // the object's id equal to its row key for later update or delete.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderFriend entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument and so
        // expects a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderFriend entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update() on these entities.
        return true;
    }

}
