/*
 * Stores the list of values an attribute supports in the SQLite table syi_attribute_values, one
 * row per value with its label and its position in the list, keyed by category and attribute name.
 * The table SQL and the column list are both built from the Columns enum in declaration order, so
 * a column added there changes the schema, queries and inserts together. The store methods write
 * rows with replace inside one transaction. getAttributesByName reads one attribute's values back
 * in stored order, and the delete methods clear one attribute or the whole table.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.DisplayAttribute.Value;

public class SyiAttributeValuesDAO {

	/**
	 * The UNIQUE triple is what db.replace matches on, so storing a value id that already exists
	 * for the same category and name overwrites that row instead of adding a second one.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE if not exists "+SyiAttributeValuesDAO.TABLE_NAME + " ("+
			getColumnsAsSqliteString()+", UNIQUE(" +
			Columns.CATEGORY_ID.name + "," +
			Columns.NAME.name + "," +
			Columns.VALUE_ID.name +
			"));";

	public static String getCreateTableStatement(){
		return CREATE_TABLE;
	}

	public static void deleteAll(final SQLiteDatabase db) {
		db.delete(TABLE_NAME, "1", null);
	}

	/**
	 * Returns true when at least one row matched both the attribute key and its category id.
	 */
	public static boolean deletePartialAdAttributes(final SQLiteDatabase db,
													final DisplayAttribute attribute) {
		return db.delete(TABLE_NAME,
				Columns.NAME.name + " =  ? AND " + Columns.CATEGORY_ID.name + " = ?",
				new String[] { attribute.key, attribute.categoryId + "" }
		) > 0;

	}

	public static Cursor fetchAll(final SQLiteDatabase db) {
		return db.query(TABLE_NAME, getColumnsAsArray(), null, null, null, null, null);
	}

	/**
	 * Returns null, not an empty list, both for a null key and when no rows match. categoryId must
	 * be non-null because toString turns it into the query argument.
	 */
	public static List<Value> getAttributesByName(final SQLiteDatabase db, Integer categoryId, final String key) {
		if (key == null) {
			return null;
		}
		final Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(),
				Columns.NAME.name + " =  ? AND " + Columns.CATEGORY_ID.name + " = ?",
				new String[] { key, categoryId.toString() },
				null,
				null,
				Columns.VALUE_SORT_ORDER.name
		);
		List<Value> list = null;

		// A count above zero means moveToFirst lands on a row, so the do-while reads at least one
		// row without checking that result.
		if (cursor != null && cursor.getCount() > 0) {
			list = new ArrayList<Value>();
			final int valueColumn = cursor.getColumnIndex(Columns.VALUE_ID.name);
			final int labelColumn = cursor.getColumnIndex(Columns.VALUE_LABEL.name);
			cursor.moveToFirst();

			do {
				final Value value = new Value();
				value.id = cursor.getString(valueColumn);

				value.name = cursor.getString(labelColumn);
				list.add(value);
			} while (cursor.moveToNext());

			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	public static String[] getColumnsAsArray() {
		final Columns[] columns = Columns.values();
		final String[] output = new String[columns.length];

		for (int i = 0; i < columns.length; i++) {
			output[i] = columns[i].name;
		}

		return output;
	}

	/**
	 * Each column becomes name, type and extra separated by spaces, and columns are joined with
	 * commas. Since every extra is empty, the result is "name text ,category integer ,sort_order
	 * integer ,value text ,value_label text ".
	 */
	public static String getColumnsAsSqliteString() {
		final StringBuilder output = new StringBuilder();
		boolean first = true;

		for (final Columns column: Columns.values()) {
			if (first) {
				first = false;
			} else {
				output.append(",");
			}

			output.append(column.name);
			output.append(" ");
			output.append(column.type);
			output.append(" ");
			output.append(column.extra);
		}

		return output.toString();
	}

	public static ContentValues getContentValues(final DisplayAttribute attribute, final Value value, int sort) {
		final ContentValues values = new ContentValues();
		values.put(Columns.NAME.name, attribute.key);
		values.put(Columns.CATEGORY_ID.name, attribute.categoryId);
		values.put(Columns.VALUE_SORT_ORDER.name, sort);
		values.put(Columns.VALUE_ID.name, value.id);
		values.put(Columns.VALUE_LABEL.name, value.name);
		return values;
	}

	/**
	 * Runs every replace in one transaction, so if one throws, setTransactionSuccessful is skipped
	 * and endTransaction rolls back all rows. The list index becomes sort_order, so values read
	 * back in list order. Rows for value ids no longer in the list stay until
	 * deletePartialAdAttributes removes them.
	 */
	public static void storePartialAdAttribute(final SQLiteDatabase db,
											   final DisplayAttribute attribute) {

		db.beginTransaction();

		try {
			if(attribute.supportedValues != null) {
				for (int i = 0; i<attribute.supportedValues.size(); i++) {
					db.replace(TABLE_NAME, null,
							getContentValues(attribute, attribute.supportedValues.get(i), i)
					);
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static void storePartialAdAttributes(final SQLiteDatabase db,
			final List<DisplayAttribute> attributes) {

		db.beginTransaction();

		try {
			for (final DisplayAttribute attribute: attributes) {
				if (attribute.supportedValues == null) {
					continue;
				}
				for (int i = 0; i < attribute.supportedValues.size(); i++) {
					db.replace(TABLE_NAME, null,
							getContentValues(attribute, attribute.supportedValues.get(i), i)
					);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static final String TABLE_NAME = "syi_attribute_values";

	private enum Columns {
		NAME("name", "text"),
		CATEGORY_ID("category", "integer"),
		VALUE_SORT_ORDER("sort_order", "integer"),
		VALUE_ID("value", "text"),
		VALUE_LABEL("value_label", "text");

		private Columns(final String name, final String type) {
			this(name, type, "");
		}

		private Columns(final String name, final String type, final String extra) {
			this.name = name;
			this.type = type;
			this.extra = extra;
		}

		private final String name;
		private final String type;
		private final String extra;
	}
}
