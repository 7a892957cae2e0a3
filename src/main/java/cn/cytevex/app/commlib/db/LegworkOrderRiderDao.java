/*
 * Maps LegworkOrderRider objects to rows of one seven-column SQLite table for greenDAO. Each
 * column has a Property whose ordinal is also its cursor offset and one less than its statement
 * bind index. createTable and dropTable manage the schema; the two bindValues overloads write an
 * entity into a statement, and readKey and the readEntity pair turn a cursor row back into
 * objects. On insert without an id, SQLite assigns the row id and updateKeyAfterInsert copies it
 * back into the entity.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LEGWORK_ORDER_RIDER".
*/
public class LegworkOrderRiderDao extends AbstractDao<LegworkOrderRider, Long> {

    /**
     * Matches the quoted table name in the CREATE and DROP statements, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "LEGWORK_ORDER_RIDER";

    /**
     * Properties of entity LegworkOrderRider.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must follow the column order in createTable, bindValues and readEntity.
         * Only Id is the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property OrderWay = new Property(2, Integer.class, "orderWay", false, "ORDER_WAY");
        public final static Property RiderScore = new Property(3, Float.class, "riderScore", false, "RIDER_SCORE");
        public final static Property RiderPortrait = new Property(4, String.class, "riderPortrait", false, "RIDER_PORTRAIT");
        public final static Property RiderName = new Property(5, String.class, "riderName", false, "RIDER_NAME");
        public final static Property RiderPhone = new Property(6, String.class, "riderPhone", false, "RIDER_PHONE");
    }


    public LegworkOrderRiderDao(DaoConfig config) {
        super(config);
    }
    
    public LegworkOrderRiderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LEGWORK_ORDER_RIDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: orderId
                "\"ORDER_WAY\" INTEGER," + // 2: orderWay
                "\"RIDER_SCORE\" REAL," + // 3: riderScore
                "\"RIDER_PORTRAIT\" TEXT," + // 4: riderPortrait
                "\"RIDER_NAME\" TEXT," + // 5: riderName
                "\"RIDER_PHONE\" TEXT);"); // 6: riderPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEGWORK_ORDER_RIDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LegworkOrderRider entity) {
        // Statements can be reused across entities, so old bindings are cleared first. A null
        // field is then left unbound and goes in as NULL, rather than keeping the previous
        // entity's value. Bind indices are 1-based: id (ordinal 0) binds at 1 and riderPhone
        // (ordinal 6) at 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so on insert SQLite's AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Integer orderWay = entity.getOrderWay();
        if (orderWay != null) {
            stmt.bindLong(3, orderWay);
        }
 
        Float riderScore = entity.getRiderScore();
        if (riderScore != null) {
            // The Float widens to double for the REAL column, and readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(4, riderScore);
        }
 
        String riderPortrait = entity.getRiderPortrait();
        if (riderPortrait != null) {
            stmt.bindString(5, riderPortrait);
        }
 
        String riderName = entity.getRiderName();
        if (riderName != null) {
            stmt.bindString(6, riderName);
        }
 
        String riderPhone = entity.getRiderPhone();
        if (riderPhone != null) {
            stmt.bindString(7, riderPhone);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's own SQLiteStatement; the
     * two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LegworkOrderRider entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Integer orderWay = entity.getOrderWay();
        if (orderWay != null) {
            stmt.bindLong(3, orderWay);
        }
 
        Float riderScore = entity.getRiderScore();
        if (riderScore != null) {
            stmt.bindDouble(4, riderScore);
        }
 
        String riderPortrait = entity.getRiderPortrait();
        if (riderPortrait != null) {
            stmt.bindString(5, riderPortrait);
        }
 
        String riderName = entity.getRiderName();
        if (riderName != null) {
            stmt.bindString(6, riderName);
        }
 
        String riderPhone = entity.getRiderPhone();
        if (riderPhone != null) {
            stmt.bindString(7, riderPhone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, and a NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LegworkOrderRider readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so a row can carry other
        // columns first. With offset 3, id is read from column 3 and riderPhone from column 9.
        // Each isNull check keeps SQL NULL as a null field instead of 0 or 0.0.
        LegworkOrderRider entity = new LegworkOrderRider( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderWay
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // riderScore
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // riderPortrait
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // riderName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // riderPhone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LegworkOrderRider entity, int offset) {
        // Refreshes an existing object in place with the same column mapping, overwriting every
        // field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrderWay(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRiderScore(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setRiderPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRiderName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRiderPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LegworkOrderRider entity, long rowId) {
        // rowId is the key SQLite gave the new row. Writing it into the entity lets a later update
        // or delete by key find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LegworkOrderRider entity) {
        // Returns null for a null entity, whereas hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(LegworkOrderRider entity) {
        return entity.getId() != null;
    }

    /**
     * True, matching the settable fields that readEntity and updateKeyAfterInsert write into.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
