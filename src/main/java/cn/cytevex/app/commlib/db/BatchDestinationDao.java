/*
 * Maps BatchDestination objects to and from rows of the BATCH_DESTINATION SQLite table through
 * greenDAO's AbstractDao. The nested Properties, the CREATE TABLE text, the bind indices in
 * bindValues and the cursor offsets in readEntity all describe the same 19 columns in the same
 * order, so a column change must be made in all four places at once. Inserts and updates bind
 * entity fields to parameters 1–19. Reads rebuild or refresh entities from a cursor. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity. A lazily built, cached
 * query lists the rows of one order sorted by SEQUENCE.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "BATCH_DESTINATION".
 */
public class BatchDestinationDao extends AbstractDao<BatchDestination, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "BATCH_DESTINATION";

    /**
     * Properties of entity BatchDestination.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0–18) equals the cursor offset used in readEntity, and the statement bind
         * index is ordinal + 1. Id is the only property flagged as primary key and maps to the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uses primitive long, unlike the other numeric properties, matching the NOT NULL ORDER_ID
         * column: it is always bound and is read with no isNull check.
         */
        public final static Property OrderId = new Property(1, long.class, "orderId", false, "ORDER_ID");
        public final static Property Sequence = new Property(2, Integer.class, "Sequence", false, "SEQUENCE");
        public final static Property Status = new Property(3, Integer.class, "Status", false, "STATUS");
        public final static Property StartingLatitude = new Property(4, Double.class, "startingLatitude", false, "STARTING_LATITUDE");
        public final static Property StartingLongitude = new Property(5, Double.class, "startingLongitude", false, "STARTING_LONGITUDE");
        public final static Property DestinationLatitude = new Property(6, Double.class, "destinationLatitude", false, "DESTINATION_LATITUDE");
        public final static Property DestinationLongitude = new Property(7, Double.class, "destinationLongitude", false, "DESTINATION_LONGITUDE");
        public final static Property DestinationAddress = new Property(8, String.class, "destinationAddress", false, "DESTINATION_ADDRESS");
        public final static Property StartingAddress = new Property(9, String.class, "startingAddress", false, "STARTING_ADDRESS");
        public final static Property ReceiverName = new Property(10, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(11, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property OwnerPhone = new Property(13, String.class, "ownerPhone", false, "OWNER_PHONE");
        public final static Property LoadPhone = new Property(14, String.class, "loadPhone", false, "LOAD_PHONE");
        public final static Property LoadName = new Property(15, String.class, "loadName", false, "LOAD_NAME");
        public final static Property CreateTime = new Property(16, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(17, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property EndTime = new Property(18, Long.class, "endTime", false, "END_TIME");
    }

    /**
     * Built on the first call to _queryWalkOrder_BatchList and reused after that; it is null until
     * then.
     */
    private Query<BatchDestination> walkOrder_BatchListQuery;

    public BatchDestinationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao along with the config.
     */
    public BatchDestinationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert that
        // leaves it NULL gets a fresh id. ORDER_ID is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"BATCH_DESTINATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 1: orderId
                "\"SEQUENCE\" INTEGER," + // 2: Sequence
                "\"STATUS\" INTEGER," + // 3: Status
                "\"STARTING_LATITUDE\" REAL," + // 4: startingLatitude
                "\"STARTING_LONGITUDE\" REAL," + // 5: startingLongitude
                "\"DESTINATION_LATITUDE\" REAL," + // 6: destinationLatitude
                "\"DESTINATION_LONGITUDE\" REAL," + // 7: destinationLongitude
                "\"DESTINATION_ADDRESS\" TEXT," + // 8: destinationAddress
                "\"STARTING_ADDRESS\" TEXT," + // 9: startingAddress
                "\"RECEIVER_NAME\" TEXT," + // 10: receiverName
                "\"RECEIVER_PHONE\" TEXT," + // 11: receiverPhone
                "\"REMARK\" TEXT," + // 12: remark
                "\"OWNER_PHONE\" TEXT," + // 13: ownerPhone
                "\"LOAD_PHONE\" TEXT," + // 14: loadPhone
                "\"LOAD_NAME\" TEXT," + // 15: loadName
                "\"CREATE_TIME\" INTEGER," + // 16: createTime
                "\"UPDATE_TIME\" INTEGER," + // 17: updateTime
                "\"END_TIME\" INTEGER);"); // 18: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BATCH_DESTINATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BatchDestination entity) {
        // Statements can be reused, and null fields are skipped below rather than bound. Clearing
        // first makes every skipped parameter NULL instead of a value left over from the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
        // Bound with no null check because getOrderId yields a primitive that is written to the
        // NOT NULL ORDER_ID column.
        stmt.bindLong(2, entity.getOrderId());
 
        Integer Sequence = entity.getSequence();
        if (Sequence != null) {
            // Integer values widen to long for bindLong; SQLite stores them in the INTEGER column.
            stmt.bindLong(3, Sequence);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(4, Status);
        }
 
        Double startingLatitude = entity.getStartingLatitude();
        if (startingLatitude != null) {
            // Coordinates use bindDouble to fill the REAL columns; a null Double leaves the
            // parameter NULL.
            stmt.bindDouble(5, startingLatitude);
        }
 
        Double startingLongitude = entity.getStartingLongitude();
        if (startingLongitude != null) {
            stmt.bindDouble(6, startingLongitude);
        }
 
        Double destinationLatitude = entity.getDestinationLatitude();
        if (destinationLatitude != null) {
            stmt.bindDouble(7, destinationLatitude);
        }
 
        Double destinationLongitude = entity.getDestinationLongitude();
        if (destinationLongitude != null) {
            stmt.bindDouble(8, destinationLongitude);
        }
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            // String fields follow the same pattern: bindString when present, otherwise the
            // cleared parameter stays NULL.
            stmt.bindString(9, destinationAddress);
        }
 
        String startingAddress = entity.getStartingAddress();
        if (startingAddress != null) {
            stmt.bindString(10, startingAddress);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(11, receiverName);
        }
 
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(12, receiverPhone);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(14, ownerPhone);
        }
 
        String loadPhone = entity.getLoadPhone();
        if (loadPhone != null) {
            stmt.bindString(15, loadPhone);
        }
 
        String loadName = entity.getLoadName();
        if (loadName != null) {
            stmt.bindString(16, loadName);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(17, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(18, updateTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            // Index 19 is the last column, END_TIME, which is ordinal 18 plus one.
            stmt.bindLong(19, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BatchDestination entity) {
        // Duplicates the DatabaseStatement overload for a raw Android SQLiteStatement. Both must
        // bind the same indices, or rows written through the two paths would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrderId());
 
        Integer Sequence = entity.getSequence();
        if (Sequence != null) {
            stmt.bindLong(3, Sequence);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(4, Status);
        }
 
        Double startingLatitude = entity.getStartingLatitude();
        if (startingLatitude != null) {
            stmt.bindDouble(5, startingLatitude);
        }
 
        Double startingLongitude = entity.getStartingLongitude();
        if (startingLongitude != null) {
            stmt.bindDouble(6, startingLongitude);
        }
 
        Double destinationLatitude = entity.getDestinationLatitude();
        if (destinationLatitude != null) {
            stmt.bindDouble(7, destinationLatitude);
        }
 
        Double destinationLongitude = entity.getDestinationLongitude();
        if (destinationLongitude != null) {
            stmt.bindDouble(8, destinationLongitude);
        }
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(9, destinationAddress);
        }
 
        String startingAddress = entity.getStartingAddress();
        if (startingAddress != null) {
            stmt.bindString(10, startingAddress);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(11, receiverName);
        }
 
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(12, receiverPhone);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
 
        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(14, ownerPhone);
        }
 
        String loadPhone = entity.getLoadPhone();
        if (loadPhone != null) {
            stmt.bindString(15, loadPhone);
        }
 
        String loadName = entity.getLoadName();
        if (loadName != null) {
            stmt.bindString(16, loadName);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(17, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(18, updateTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(19, endTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. The offset lets the entity's columns start partway through a
        // wider cursor row; with offset 3, for example, the id is read from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BatchDestination readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the entity constructor's parameter order
        // exactly. Each nullable column is checked with isNull first, so SQL NULL becomes a Java
        // null rather than 0 or 0.0.
        BatchDestination entity = new BatchDestination( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Sequence
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Status
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // startingLatitude
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // startingLongitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // destinationLatitude
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // destinationLongitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // destinationAddress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startingAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receiverName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // receiverPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ownerPhone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // loadPhone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // loadName
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // createTime
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // updateTime
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // endTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BatchDestination entity, int offset) {
        // Refreshes an existing entity in place using the same offset-to-field mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read with no isNull check; ORDER_ID is NOT NULL, so a value is always present.
        entity.setOrderId(cursor.getLong(offset + 1));
        entity.setSequence(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStartingLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setStartingLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setDestinationLatitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setDestinationLongitude(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setDestinationAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartingAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceiverName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReceiverPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOwnerPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLoadPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLoadName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setUpdateTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setEndTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BatchDestination entity, long rowId) {
        // Stores the SQLite rowid in the entity so that later updates and deletes can find the
        // row, and returns the same value as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BatchDestination entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BatchDestination entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing rows of this entity may be updated.
        return true;
    }
    
    /** Internal query to resolve the "walkOrder_BatchList" to-many relationship. */
    public List<BatchDestination> _queryWalkOrder_BatchList(long orderId) {
        // The lock makes sure only one thread builds and stores the cached query; the per-call
        // work below runs outside it.
        synchronized (this) {
            if (walkOrder_BatchListQuery == null) {
                QueryBuilder<BatchDestination> queryBuilder = queryBuilder();
                // The null is a placeholder for query parameter 0, which is filled with the real
                // orderId on each call.
                queryBuilder.where(Properties.OrderId.eq(null));
                // Raw ORDER BY on table alias T. In ascending order SQLite sorts NULL SEQUENCE
                // values before all numbers.
                queryBuilder.orderRaw("T.'SEQUENCE' ASC");
                walkOrder_BatchListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not clash with other threads using the cached query.
        Query<BatchDestination> query = walkOrder_BatchListQuery.forCurrentThread();
        // For example, orderId 42 makes the query return rows WHERE ORDER_ID = 42, sorted by
        // SEQUENCE.
        query.setParameter(0, orderId);
        // Runs the query and returns the matching entities; if no row has that ORDER_ID the list
        // is empty.
        return query.list();
    }

}
