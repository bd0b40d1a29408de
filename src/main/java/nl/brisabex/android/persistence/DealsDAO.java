/*
 * Stores deals in a SQLite table and reads them back. A Deal is flattened to id, title, thumbnail
 * URL and page URL, and rows are rebuilt into Deal objects in reverse query order. The column set
 * comes from the Columns enum, which also feeds the CREATE TABLE statement, so editing an enum
 * entry changes the schema. The deprecated columns are created but never written or read here.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.brisabex.android.capi.json.Deal;

public class DealsDAO extends MpDAO {

	public static final String TABLE_NAME = "deals";

	/**
	 * Built once when the class loads, from the same column list that fetchAll queries.
	 */
	private static final String CREATE_DEALS =
			"CREATE TABLE if not exists "
					+ TABLE_NAME
					+ " ("
					+ getColumnsAsSqliteString(getTableColumns())
					+ ");";

	public enum Columns implements MpTableColumns{
		/**
		 * The id is written from deal.id into this integer primary key.
		 */
		ID("_rowid_", "integer", "primary key"),
		TITLE("title", "text"),
		THUMBNAIL("thumbnail", "text"),
		@Deprecated LOCAL_THUMBNAIL("local_thumbnail", "text"),
		URL("url", "text"),
		/**
		 * Constant names do not match the SQL names here; the stored column is category_id. Code
		 * must use the name field.
		 */
		@Deprecated WORTH("category_id", "integer"),
		@Deprecated COST("attributes", "text"),
		@Deprecated SAVINGS("description", "text"),
		@Deprecated EXPIRATION_DATE("expiration_date", "integer"),
		@Deprecated PUBLISH_DATE("order_timestamp", "integer");

		final String name;
		final String type;
		private final String extra;

		Columns(final String name, final String type) { this(name, type, ""); }
		Columns(final String name, final String type, final String extra) {
			this.name = name;
			this.type = type;
			this.extra = extra;
		}

		@Override public String getColumnName() { return name; }
		@Override public String getColumnType()	{ return type; }
		@Override public String getColumnExtra() { return extra; }
	}

	public static ContentValues getContentValues(Deal deal) {
		final ContentValues columnValues = new ContentValues();

		// ".name" is the enum's own field, not Enum.name(), so it yields the SQL column name, for
		// example _rowid_ rather than ID.
		columnValues.put(Columns.ID.name, deal.id);
		columnValues.put(Columns.TITLE.name, deal.title);
		Deal.SizedDealImage thumbnailImage = deal.featuredImage;
		columnValues.put(
				Columns.THUMBNAIL.name,
				thumbnailImage == null ? null : thumbnailImage.thumbnail.url);
		columnValues.put(Columns.URL.name, deal.url);

		return columnValues;
	}

	public static String getCreateTableStatement() {
		return CREATE_DEALS;
	}
	public static MpTableColumns[] getTableColumns() {
		return Columns.values();
	}

	public static void deleteAll(SQLiteDatabase db) {
		// The where clause "1" is always true, so every row is removed.
		db.delete(TABLE_NAME, "1", null);
	}

	public static Cursor fetchAll(SQLiteDatabase db) {
		return db.query(
				TABLE_NAME,
				MpDAO.getColumnsAsArray(getTableColumns()),
				null,
				null,
				null,
				null,
				null);
	}

	public static long storeDeal(SQLiteDatabase db, Deal deal) {
		final ContentValues values = getContentValues(deal);

		// SQLiteDatabase.insert returns the new row id, or -1 on failure such as a duplicate
		// primary key.
		return db.insert(TABLE_NAME, null, values);
	}

	public static List<Deal> getAllDeals(SQLiteDatabase db){
		final List<Deal> result = new ArrayList<>();
		final Cursor cursor = fetchAll(db);

		// An empty or null cursor yields an empty list; a non-null cursor is closed on both
		// branches.
		if(cursor != null && cursor.getCount() > 0){
			final int idIdx = cursor.getColumnIndex(Columns.ID.name);
			final int titleIdx = cursor.getColumnIndex(Columns.TITLE.name);
			final int urlIdx = cursor.getColumnIndex(Columns.URL.name);
			final int thumbnailIdx = cursor.getColumnIndex(Columns.THUMBNAIL.name);

			cursor.moveToFirst();

			do {
				final Deal deal = new Deal();
				deal.id = cursor.getInt(idIdx);
				deal.title = cursor.getString(titleIdx);
				deal.url = cursor.getString(urlIdx);
				deal.setThumbnailUrl(cursor.getString(thumbnailIdx));

				result.add(deal);
			}
			while(cursor.moveToNext());

			cursor.close();
		} else if(cursor != null) {
			cursor.close();
		}

		// Most recently inserted deals come first.
		Collections.reverse(result);

		return result;
	}
}
