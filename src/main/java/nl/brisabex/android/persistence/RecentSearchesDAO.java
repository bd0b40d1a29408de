/*
 * Stores serialized SearchParams with their search term and time, and keeps at most the fifty
 * newest. storeSearch removes equal earlier searches, inserts the new one, sets its id from the
 * row id and trims the table, all in one transaction. Every read goes through readAll, which
 * deserializes each row's blob and overwrites the id and timestamp with the row's columns; rows
 * whose blob cannot be read are left out.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.activity.search.SearchParams;

/**
 * The searches the user made, newest first. Each search is kept whole (serialized); its row id
 * becomes its id.
 */
class RecentSearchesDAO extends MpDAO {

    static final String TABLE_NAME = "recent_searches";
    /**
     * The cap used by the trim in storeSearch.
     */
    static final int MAX_ENTRIES = 50;

    enum Columns implements MpTableColumns {
        /**
         * An "integer primary key" column is SQLite's rowid itself, so the insert's returned row
         * id is this column's value.
         */
        ID("_rowid_", "integer", "primary key"),
        SEARCH_TERM("search_term", "text"),
        SEARCHED_AT("searched_at", "integer"),
        PARAMS("params", "blob");

        final String name;
        final String type;
        private final String extra;

        Columns(String name, String type) {
            this(name, type, "");
        }

        Columns(String name, String type, String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }

        @Override
        public String getColumnName() {
            return name;
        }

        @Override
        public String getColumnType() {
            return type;
        }

        @Override
        public String getColumnExtra() {
            return extra;
        }
    }

    static String getCreateTableStatement() {
        return "CREATE TABLE if not exists " + TABLE_NAME + " (" + getColumnsAsSqliteString(Columns.values()) + ");";
    }

    /**
     * Stores the search as the newest; an equal search stored before is replaced.
     */
    static void storeSearch(SQLiteDatabase db, SearchParams searchParams) {
        db.beginTransaction();
        try {
            // Every stored search is deserialized and compared with SearchParams.equals. Each
            // equal one is deleted, so re-running a search moves it to the top instead of
            // duplicating it.
            for (SearchParams stored : getAll(db, null)) {
                if (stored.equals(searchParams)) {
                    deleteById(db, stored.id);
                }
            }
            ContentValues values = new ContentValues();
            values.put(Columns.SEARCH_TERM.name, searchParams.getSearchTerm());
            values.put(Columns.SEARCHED_AT.name, System.currentTimeMillis());
            // If serialization fails, the blob is null and the row is skipped when read back.
            values.put(Columns.PARAMS.name, toBytes(searchParams));
            long id = db.insert(TABLE_NAME, null, values);
            if (id >= 0) {
                // db.insert returns -1 on failure, and then the caller's id is left unchanged.
                searchParams.id = String.valueOf(id);
            }
            // Keeps only the MAX_ENTRIES newest rows by searched_at. For example, with 51 rows
            // after the insert, the oldest one is deleted.
            db.delete(TABLE_NAME, Columns.ID.name + " NOT IN (SELECT " + Columns.ID.name + " FROM " + TABLE_NAME
                    + " ORDER BY " + Columns.SEARCHED_AT.name + " DESC LIMIT ?)", new String[]{String.valueOf(MAX_ENTRIES)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static List<SearchParams> getAll(SQLiteDatabase db, Integer limit) {
        List<SearchParams> result = new ArrayList<>();
        // A null limit adds no LIMIT clause, so all rows are returned.
        Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(Columns.values()), null, null, null, null,
                Columns.SEARCHED_AT.name + " DESC", limit == null ? null : String.valueOf(limit));
        readAll(cursor, result);
        return result;
    }

    static SearchParams getById(SQLiteDatabase db, String id) {
        List<SearchParams> result = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(Columns.values()), Columns.ID.name + " = ?",
                new String[]{id}, null, null, null);
        readAll(cursor, result);
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * The newest search that has a search term, or null.
     */
    static SearchParams getMostRecentWithSearchTerm(SQLiteDatabase db) {
        List<SearchParams> result = new ArrayList<>();
        // Both null and empty search terms are excluded, and only the newest matching row is read.
        Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(Columns.values()),
                Columns.SEARCH_TERM.name + " IS NOT NULL AND " + Columns.SEARCH_TERM.name + " != ?", new String[]{""},
                null, null, Columns.SEARCHED_AT.name + " DESC", "1");
        readAll(cursor, result);
        return result.isEmpty() ? null : result.get(0);
    }

    static void deleteById(SQLiteDatabase db, String id) {
        // TextUtils.isEmpty covers null too, so a search without an id deletes nothing.
        if (!TextUtils.isEmpty(id)) {
            db.delete(TABLE_NAME, Columns.ID.name + " = ?", new String[]{id});
        }
    }

    static void deleteAll(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * A null cursor yields nothing. The cursor is closed after every row has been read.
     */
    private static void readAll(Cursor cursor, List<SearchParams> result) {
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            SearchParams params = fromBytes(cursor.getBlob(cursor.getColumnIndexOrThrow(Columns.PARAMS.name)));
            if (params != null) {
                // The id and time come from the row, not from the blob, so they match what
                // storeSearch and the trim act on.
                params.id = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(Columns.ID.name)));
                params.searchTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow(Columns.SEARCHED_AT.name));
                result.add(params);
            }
        }
        cursor.close();
    }

    private static byte[] toBytes(SearchParams searchParams) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of this block flushes its buffer, so toByteArray below
        // sees the whole object.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(searchParams);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    private static SearchParams fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (SearchParams) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }
}
