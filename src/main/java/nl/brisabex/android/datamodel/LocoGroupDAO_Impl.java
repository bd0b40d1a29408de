/*
 * Implements locoGroup data access through Room. Inserts go through a prepared INSERT OR REPLACE
 * adapter and deletes go through a shared statement. Reads return LiveData that requeries whenever
 * the invalidation tracker reports a change to locoGroup. Each write runs in its own transaction
 * on the given database, and the Boolean badge is stored as an integer and decoded the same way on
 * read.
 */
package nl.brisabex.android.datamodel;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation", "RedundantSuppression", "RawQuery"})
public final class LocoGroupDAO_Impl implements LocoGroupDAO {

    // Shared by all the statements and queries below; every transaction and every invalidation
    // goes through it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LocoGroup> __insertionAdapterOfLocoGroup;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;

    public LocoGroupDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // A row with an existing groupId is replaced rather than rejected, so inserting a group
        // again overwrites all six columns.
        __insertionAdapterOfLocoGroup = new EntityInsertionAdapter<LocoGroup>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `locoGroup`(`groupId`,`userId`,`link`,`name`,`avatarUrl`,`badge`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocoGroup value) {
                // Placeholders are 1-based and follow the column order in createQuery; a null
                // field is bound as SQL NULL.
                if (value.getGroupId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGroupId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getLink() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLink());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getAvatarUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAvatarUrl());
                }
                // The badge is stored as 1 for true, 0 for false and NULL when unset.
                final Integer _tmp;
                if (value.getBadge() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getBadge() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
            }
        };
        // The statement is compiled once and reused; acquire and release must be paired around
        // each use.
        __preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM locoGroup";
                return _query;
            }
        };
    }

    @Override
    public void insertAllGroups(List<LocoGroup> groups) {
        __db.assertNotSuspendingTransaction();
        // All rows of the list are written in one transaction, so an exception part-way through
        // leaves none of them stored.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocoGroup.insert(groups);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertGroup(LocoGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocoGroup.insert(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllGroups() {
        __db.assertNotSuspendingTransaction();
        // The statement is released in finally after the transaction ends, so it is returned even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroups.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllGroups.release(_stmt);
        }
    }

    @Override
    public LiveData<String> getGroupId(String groupId) {
        // Yields the id itself when such a row exists and null otherwise. A null argument binds
        // NULL, and because = NULL never matches in SQL, the result is then always null.
        final String _sql = "SELECT groupId FROM locoGroup WHERE groupId = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        // The query reruns after each change to locoGroup, so observers see rows added or deleted
        // later; false means it does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"locoGroup"}, false, new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final String _result;
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getString(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The acquired query goes back to Room's pool only when this callable is
            // garbage-collected, because it has to stay bound for every rerun.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<LocoGroup>> getMyGroups() {
        final String _sql = "SELECT * FROM locoGroup";
        // There are no arguments to bind; the same query object serves every rerun.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"locoGroup"}, false, new Callable<List<LocoGroup>>() {
            @Override
            public List<LocoGroup> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column indices are looked up by name on each run and throw if a column is
                    // missing, so a schema change without matching code fails at once.
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
                    final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<LocoGroup> _result = new ArrayList<LocoGroup>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _tmpGroupId;
                        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpLink;
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpAvatarUrl;
                        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        final Boolean _tmpBadge;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfBadge)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfBadge);
                        }
                        // Decodes the stored badge: NULL gives null, 0 gives false, and any other
                        // value, such as 1 or 2, gives true.
                        _tmpBadge = _tmp == null ? null : _tmp != 0;
                        _result.add(new LocoGroup(_tmpGroupId, _tmpUserId, _tmpLink, _tmpName, _tmpAvatarUrl, _tmpBadge));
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
}
