/*
 * Keeps one row per listing, keyed by its urn, holding the title, price, thumbnail url and the
 * time it was viewed. Storing replaces any row with the same urn and then trims the table to the
 * newest MAX_ENTRIES by view time. Reading returns every row newest first as MpRecentViewsDO
 * objects.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.MpAd;

/**
 * The listings the user viewed, newest first, at most MAX_ENTRIES of them.
 */
class RecentViewsDAO extends MpDAO {

    static final String TABLE_NAME = "recent_views";
    static final int MAX_ENTRIES = 50;

    enum Columns implements MpTableColumns {
        /**
         * Being the primary key is what makes a second view of the same ad conflict and replace
         * the old row.
         */
        AD_ID("ad_id", "text", "primary key"),
        TITLE("title", "text"),
        DISPLAY_PRICE("display_price", "text"),
        IMAGE("image", "text"),
        VIEWED_AT("viewed_at", "integer");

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
     * Stores the ad as viewed now; viewing it again moves it to the top. The oldest entries beyond
     * MAX_ENTRIES are dropped.
     */
    static void storeRecentView(SQLiteDatabase db, MpAd ad) {
        ContentValues values = new ContentValues();
        values.put(Columns.AD_ID.name, ad.getAdUrn());
        values.put(Columns.TITLE.name, ad.getTitle());
        values.put(Columns.DISPLAY_PRICE.name, ad.getPriceString());
        values.put(Columns.IMAGE.name, ad.getThumbUrl());
        values.put(Columns.VIEWED_AT.name, System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the earlier row with this urn and inserts the new one with the
        // current time, so that ad moves to the top.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Runs as a separate statement after the insert. For example, a 51st distinct ad causes
        // the least recently viewed one to be removed.
        db.delete(TABLE_NAME, Columns.AD_ID.name + " NOT IN (SELECT " + Columns.AD_ID.name + " FROM " + TABLE_NAME
                + " ORDER BY " + Columns.VIEWED_AT.name + " DESC LIMIT ?)", new String[]{String.valueOf(MAX_ENTRIES)});
    }

    static List<MpRecentViewsDO> getRecentViews(SQLiteDatabase db) {
        List<MpRecentViewsDO> result = new ArrayList<>();
        // No limit is given, since the trim keeps the table at MAX_ENTRIES.
        Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(Columns.values()), null, null, null, null,
                Columns.VIEWED_AT.name + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result.add(new MpRecentViewsDO(
                        cursor.getString(cursor.getColumnIndexOrThrow(Columns.AD_ID.name)),
                        cursor.getString(cursor.getColumnIndexOrThrow(Columns.TITLE.name)),
                        cursor.getString(cursor.getColumnIndexOrThrow(Columns.DISPLAY_PRICE.name)),
                        cursor.getString(cursor.getColumnIndexOrThrow(Columns.IMAGE.name)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(Columns.VIEWED_AT.name))));
            }
            cursor.close();
        }
        return result;
    }

    static boolean deleteRecentView(SQLiteDatabase db, String adId) {
        // Returns true only when a row with this urn existed and was removed.
        return db.delete(TABLE_NAME, Columns.AD_ID.name + " = ?", new String[]{adId}) > 0;
    }

    static void deleteAll(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }
}
