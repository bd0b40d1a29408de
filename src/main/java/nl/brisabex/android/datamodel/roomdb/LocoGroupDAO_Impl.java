/*
 * Room data-access implementation for the locoGroup table. Writes run as single-statement
 * transactions on the shared database. Reads return LiveData that re-runs its query whenever
 * locoGroup changes. Delete and badge-reset SQL is held in shared statements that are acquired and
 * released on each call. Inserts go through an adapter that binds each LocoGroup field to a
 * positional parameter. The Boolean badge is stored as an integer, and null stays SQL NULL in both
 * directions.
 */
package nl.brisabex.android.datamodel.roomdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocoGroupDAO_Impl implements LocoGroupDAO {
  // Database that every statement runs against; it also supplies the transactions and the
  // invalidation tracker used below.
  private final RoomDatabase __db;
// Each shared statement is reused across calls, so every acquire must be paired with a release in
// a finally block, as the write methods do.
private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;
private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;
private final EntityInsertionAdapter<LocoGroup> __insertionAdapterOfLocoGroup;
private final SharedSQLiteStatement __preparedStmtOfSetGroupBadgeToFalse;

  // Only builds the statement holders here; the SQL is compiled when a statement is acquired.
  public LocoGroupDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM locoGroup";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM locoGroup WHERE groupId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfLocoGroup = new EntityInsertionAdapter<LocoGroup>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an insert with an existing groupId replace the whole row, so
        // fields that are null on the new object become NULL.
        return "INSERT OR REPLACE INTO `locoGroup` (`groupId`,`userId`,`link`,`name`,`avatarUrl`,`badge`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocoGroup value) {
        // Parameters are 1-based and follow the column order of the query, from groupId at 1 to
        // badge at 6. A null field is bound as SQL NULL.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }if (value.getAvatarUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarUrl());
        }final Integer _tmp;
        // Maps true to 1, false to 0 and null to NULL; getMyGroups reverses this mapping when
        // reading.
        _tmp = value.getBadge() == null ? null : (value.getBadge() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__preparedStmtOfSetGroupBadgeToFalse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE locoGroup SET badge = 0 WHERE groupId = ?";
        return _query;
      }
    };
  }

  // No type converters are needed because every column is text or an integer-backed Boolean
  // converted inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllGroups() {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroups.acquire();
    // The delete commits only if setTransactionSuccessful is reached. An exception skips that
    // call, and endTransaction then rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement is released after the transaction ends, whether or not execution threw, so
      // it does not stay marked as in use.
      __db.endTransaction();
      __preparedStmtOfDeleteAllGroups.release(_stmt);
    }
  }

  @Override
  public void deleteGroup(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL. Because groupId = NULL is never true in SQL, no row is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  @Override
  public LiveData<String> getGroupId(final String id) {
    final String _sql = "SELECT groupId FROM locoGroup WHERE groupId = ? ";
    // Pooled query with one bind slot. It is released only when the Callable is finalized, because
    // the LiveData may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches only locoGroup. The false flag means the query does not run inside a transaction.
    // The Callable re-runs when the table is invalidated while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"locoGroup"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // An empty result and a NULL column both yield null. Since groupId is declared NOT NULL,
          // null in practice means no matching group.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the Callable is garbage-collected, since repeated LiveData
      // runs reuse it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<LocoGroup>> getMyGroups() {
    final String _sql = "SELECT `locoGroup`.`groupId` AS `groupId`, `locoGroup`.`userId` AS `userId`, `locoGroup`.`link` AS `link`, `locoGroup`.`name` AS `name`, `locoGroup`.`avatarUrl` AS `avatarUrl`, `locoGroup`.`badge` AS `badge` FROM locoGroup";
    // No bind parameters, so the same zero-slot query serves every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"locoGroup"}, false, new Callable<List<LocoGroup>>() {
      @Override
      public List<LocoGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count. An empty table gives an empty list, never null.
          final List<LocoGroup> _result = new ArrayList<LocoGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocoGroup _item;
            final String _tmpGroupId;
            if (_cursor.isNull(0)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(0);
            }
            final String _tmpUserId;
            if (_cursor.isNull(1)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(1);
            }
            final String _tmpLink;
            if (_cursor.isNull(2)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(2);
            }
            final String _tmpName;
            if (_cursor.isNull(3)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(3);
            }
            final String _tmpAvatarUrl;
            if (_cursor.isNull(4)) {
              _tmpAvatarUrl = null;
            } else {
              _tmpAvatarUrl = _cursor.getString(4);
            }
            // Reads badge through an Integer so NULL stays null. Any nonzero value is true; for
            // example 0 gives false, 1 gives true and NULL gives null.
            final Boolean _tmpBadge;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            _tmpBadge = _tmp == null ? null : _tmp != 0;
            // Column indexes 0 to 5 follow the aliased SELECT order, which must match the
            // constructor's parameter order.
            _item = new LocoGroup(_tmpGroupId,_tmpUserId,_tmpLink,_tmpName,_tmpAvatarUrl,_tmpBadge);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertAllGroups(final List<LocoGroup> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any row rolls back every
      // row in the list.
      __insertionAdapterOfLocoGroup.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroup(final LocoGroup locoGroup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row is written with the same replace-on-conflict statement as insertAllGroups.
      __insertionAdapterOfLocoGroup.insert(locoGroup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setGroupBadgeToFalse(final String id) {
    __db.assertNotSuspendingTransaction();
    // Sets badge to 0 for one group and leaves its other columns unchanged. A null or unknown id
    // updates no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetGroupBadgeToFalse.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetGroupBadgeToFalse.release(_stmt);
    }
  }
}
