/*
 * Builds the Room SQLite database behind a single locoGroup table. createOpenHelper sets up a
 * RoomOpenHelper delegate that creates, drops, opens and checks the schema at version 3, then
 * hands it to the configured SQLite helper factory. The invalidation tracker watches locoGroup so
 * the DAO's LiveData queries rerun after writes. locoGroupDAO lazily creates one DAO that all
 * callers share.
 */
package nl.brisabex.android.datamodel;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The mDatabase below is the SQLite Database. For now we're only using the LocoGroup database.
 * If you want to store any other values to Room you're going to have to add them to the DB!
 * Do not forget to increase the versioning when extending it and also implement the proper migration path!
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Set once under the lock and read without it; volatile makes a DAO built on one thread fully
     * visible to other threads.
     */
    private volatile LocoGroupDAO _locoGroupDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares the version and the first hash with what is stored on disk to decide
        // whether to create or migrate the database, and to detect a schema that differs from this
        // code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns must stay in step with validateMigration and the DAO's SQL; only
                // groupId, the primary key, is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `locoGroup` (`groupId` TEXT NOT NULL, `userId` TEXT, `link` TEXT, `name` TEXT, `avatarUrl` TEXT, `badge` INTEGER, PRIMARY KEY(`groupId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash that a later open checks against this code.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '144da5b354fc4391e252b62ad49908f4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `locoGroup`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker initialised before user callbacks run, so
                // invalidation is already active when the callbacks receive the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers before migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {

            }

            // Describes the expected locoGroup table and compares it with the one on disk after a
            // migration. Any difference in columns, types, nullability or key position throws, so
            // a wrong migration fails at open rather than in a later query.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsLocoGroup = new HashMap<String, TableInfo.Column>(6);
                // The last argument is the primary key position: 1 for groupId, 0 for the other
                // columns.
                _columnsLocoGroup.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
                _columnsLocoGroup.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
                _columnsLocoGroup.put("link", new TableInfo.Column("link", "TEXT", false, 0));
                _columnsLocoGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsLocoGroup.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0));
                _columnsLocoGroup.put("badge", new TableInfo.Column("badge", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocoGroup = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocoGroup = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocoGroup = new TableInfo("locoGroup", _columnsLocoGroup, _foreignKeysLocoGroup, _indicesLocoGroup);
                final TableInfo _existingLocoGroup = TableInfo.read(_db, "locoGroup");
                if (!_infoLocoGroup.equals(_existingLocoGroup)) {
                    throw new IllegalStateException("Migration didn't properly handle locoGroup(nl.brisabex.android.datamodel.LocoGroup).\n"
                            + " Expected:\n" + _infoLocoGroup + "\n"
                            + " Found:\n" + _existingLocoGroup);
                }
            }
        }, "144da5b354fc4391e252b62ad49908f4", "7934e5f50605dc5218c5752f472debce");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only locoGroup is tracked; a new table must be listed here for queries on it to refresh.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "locoGroup");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Deletes every row in one transaction. Afterwards a full WAL checkpoint runs, and VACUUM
        // runs only when no outer transaction is open, because SQLite refuses VACUUM inside a
        // transaction.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `locoGroup`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LocoGroupDAO locoGroupDAO() {
        // The second null check under the lock stops two threads that both saw null from each
        // creating a DAO.
        if (_locoGroupDAO != null) {
            return _locoGroupDAO;
        } else {
            synchronized(this) {
                if(_locoGroupDAO == null) {
                    _locoGroupDAO = new LocoGroupDAO_Impl(this);
                }
                return _locoGroupDAO;
            }
        }
    }
}
