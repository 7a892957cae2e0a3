/*
 * Maps BusLineSearchHistory entities to and from the BUS_LINE_SEARCH_HISTORY SQLite table for
 * greenDAO's AbstractDao. Properties gives each column an ordinal, and createTable lays the
 * columns out in that same order. bindValues writes entity fields to statement parameters 1 to 10
 * in that order, and both readEntity methods read them back from cursor positions offset to
 * offset+9. Id is the key: it can be null before insert, and updateKeyAfterInsert fills it from
 * the row id. A column added or moved must be changed at the same position in Properties,
 * createTable, both binders and both readers.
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
 * DAO for table "BUS_LINE_SEARCH_HISTORY".
*/
public class BusLineSearchHistoryDao extends AbstractDao<BusLineSearchHistory, Long> {

    /**
     * This constant must match the quoted table name in createTable and dropTable, or the SQL
     * would address different tables.
     */
    public static final String TABLENAME = "BUS_LINE_SEARCH_HISTORY";

    /**
     * Properties of entity BusLineSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, key flag and column name. The
         * ordinal equals the column's position in createTable and its bind index minus one: Type
         * has ordinal 9, is the tenth column and binds at index 10. Id is the only key property
         * and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartPointAddress = new Property(1, String.class, "startPointAddress", false, "START_POINT_ADDRESS");
        public final static Property StartPointAddressLat = new Property(2, Double.class, "startPointAddressLat", false, "START_POINT_ADDRESS_LAT");
        public final static Property StartPointAddressLon = new Property(3, Double.class, "startPointAddressLon", false, "START_POINT_ADDRESS_LON");
        public final static Property StartPointAddressCity = new Property(4, String.class, "startPointAddressCity", false, "START_POINT_ADDRESS_CITY");
        public final static Property DestPointAddress = new Property(5, String.class, "destPointAddress", false, "DEST_POINT_ADDRESS");
        public final static Property DestPointAddressLat = new Property(6, Double.class, "destPointAddressLat", false, "DEST_POINT_ADDRESS_LAT");
        public final static Property DestPointAddressLon = new Property(7, Double.class, "destPointAddressLon", false, "DEST_POINT_ADDRESS_LON");
        public final static Property DestPointAddressCity = new Property(8, String.class, "destPointAddressCity", false, "DEST_POINT_ADDRESS_CITY");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
    }


    public BusLineSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public BusLineSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds when the table already exists, so it can
        // run on every schema setup; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes _id an alias of the SQLite rowid, so inserting with a
        // null id gets a fresh row id, which updateKeyAfterInsert copies back. Column types follow
        // the Java types: Long becomes INTEGER, Double becomes REAL and String becomes TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"BUS_LINE_SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"START_POINT_ADDRESS\" TEXT," + // 1: startPointAddress
                "\"START_POINT_ADDRESS_LAT\" REAL," + // 2: startPointAddressLat
                "\"START_POINT_ADDRESS_LON\" REAL," + // 3: startPointAddressLon
                "\"START_POINT_ADDRESS_CITY\" TEXT," + // 4: startPointAddressCity
                "\"DEST_POINT_ADDRESS\" TEXT," + // 5: destPointAddress
                "\"DEST_POINT_ADDRESS_LAT\" REAL," + // 6: destPointAddressLat
                "\"DEST_POINT_ADDRESS_LON\" REAL," + // 7: destPointAddressLon
                "\"DEST_POINT_ADDRESS_CITY\" TEXT," + // 8: destPointAddressCity
                "\"TYPE\" TEXT);"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored history row; ifExists true avoids an error when the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUS_LINE_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BusLineSearchHistory entity) {
        // clearBindings resets every parameter to NULL. Null fields below skip their bind call, so
        // this reset is what stores them as NULL, and it stops a reused statement from keeping the
        // previous entity's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startPointAddress = entity.getStartPointAddress();
        if (startPointAddress != null) {
            stmt.bindString(2, startPointAddress);
        }
 
        // Coordinates are boxed Doubles, so a missing latitude or longitude is stored as NULL
        // rather than 0.0 and reads back as null.
        Double startPointAddressLat = entity.getStartPointAddressLat();
        if (startPointAddressLat != null) {
            stmt.bindDouble(3, startPointAddressLat);
        }
 
        Double startPointAddressLon = entity.getStartPointAddressLon();
        if (startPointAddressLon != null) {
            stmt.bindDouble(4, startPointAddressLon);
        }
 
        String startPointAddressCity = entity.getStartPointAddressCity();
        if (startPointAddressCity != null) {
            stmt.bindString(5, startPointAddressCity);
        }
 
        String destPointAddress = entity.getDestPointAddress();
        if (destPointAddress != null) {
            stmt.bindString(6, destPointAddress);
        }
 
        Double destPointAddressLat = entity.getDestPointAddressLat();
        if (destPointAddressLat != null) {
            stmt.bindDouble(7, destPointAddressLat);
        }
 
        Double destPointAddressLon = entity.getDestPointAddressLon();
        if (destPointAddressLon != null) {
            stmt.bindDouble(8, destPointAddressLon);
        }
 
        String destPointAddressCity = entity.getDestPointAddressCity();
        if (destPointAddressCity != null) {
            stmt.bindString(9, destPointAddressCity);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BusLineSearchHistory entity) {
        // Binds the same values as the DatabaseStatement version but to a raw Android
        // SQLiteStatement; the two must keep identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startPointAddress = entity.getStartPointAddress();
        if (startPointAddress != null) {
            stmt.bindString(2, startPointAddress);
        }
 
        Double startPointAddressLat = entity.getStartPointAddressLat();
        if (startPointAddressLat != null) {
            stmt.bindDouble(3, startPointAddressLat);
        }
 
        Double startPointAddressLon = entity.getStartPointAddressLon();
        if (startPointAddressLon != null) {
            stmt.bindDouble(4, startPointAddressLon);
        }
 
        String startPointAddressCity = entity.getStartPointAddressCity();
        if (startPointAddressCity != null) {
            stmt.bindString(5, startPointAddressCity);
        }
 
        String destPointAddress = entity.getDestPointAddress();
        if (destPointAddress != null) {
            stmt.bindString(6, destPointAddress);
        }
 
        Double destPointAddressLat = entity.getDestPointAddressLat();
        if (destPointAddressLat != null) {
            stmt.bindDouble(7, destPointAddressLat);
        }
 
        Double destPointAddressLon = entity.getDestPointAddressLon();
        if (destPointAddressLon != null) {
            stmt.bindDouble(8, destPointAddressLon);
        }
 
        String destPointAddressCity = entity.getDestPointAddressCity();
        if (destPointAddressCity != null) {
            stmt.bindString(9, destPointAddressCity);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column at offset+0, and a NULL key reads as null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BusLineSearchHistory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 3, id comes
        // from column 3 and type from column 12. A NULL column becomes a null field, not 0 or an
        // empty string. The constructor's argument order must match the column order.
        BusLineSearchHistory entity = new BusLineSearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startPointAddress
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // startPointAddressLat
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // startPointAddressLon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startPointAddressCity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // destPointAddress
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // destPointAddressLat
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // destPointAddressLon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // destPointAddressCity
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BusLineSearchHistory entity, int offset) {
        // Refills an existing instance in place, using the same column positions as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartPointAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartPointAddressLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setStartPointAddressLon(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setStartPointAddressCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDestPointAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDestPointAddressLat(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setDestPointAddressLon(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDestPointAddressCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BusLineSearchHistory entity, long rowId) {
        // The row id returned by the insert equals the _id value because _id is the rowid alias.
        // Storing it gives the entity its key without another query.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BusLineSearchHistory entity) {
        // Unlike hasKey, this accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BusLineSearchHistory entity) {
        // This dereferences entity, so callers must pass a non-null one. It is true once id is
        // set, either by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
