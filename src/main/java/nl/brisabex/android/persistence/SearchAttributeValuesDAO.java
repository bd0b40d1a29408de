/*
 * Keeps the allowed values for each attribute in a SQLite table, one row per category, attribute
 * name and value id. Writes expand a DisplayAttribute's supportedValues into rows, using each
 * value's list position as its sort order, and run inside a transaction. Reads return the values
 * for one attribute ordered by that sort order, which restores the original list order.
 * SearchAttributeDAO calls this once per attribute when it loads a category.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;

public class SearchAttributeValuesDAO {

    public static final String TABLE_NAME = "search_attribute_values";
    private static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + " " +
            "(" + getColumnsAsSqliteString()+ ", UNIQUE("+ Columns.CATEGORY_ID.name +"," + Columns.NAME.name + "," + Columns.VALUE_ID.name  + "));";

    /**
     * Constant names differ from column names: CATEGORY_ID maps to category, VALUE_ID to value and
     * VALUE_SORT_ORDER to sort_order.
     */
    private enum Columns {
        NAME("name", "text"),
        CATEGORY_ID("category", "integer"),
        VALUE_SORT_ORDER("sort_order", "integer"),
        VALUE_ID("value", "text"),
        VALUE_LABEL("value_label", "text");

        private final String name;
        private final String type;
        private final String extra;

        Columns(final String name, final String type) {
            this(name, type, "");
        }

        Columns(final String name, final String type, final String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }
    }

    public static String[] getColumnsAsArray() {
        final Columns[] columns = Columns.values();
        final String[] columnNames = new String[columns.length];
        for(int i = 0; i < columns.length; i++) {
            columnNames[i] = columns[i].name;
        }
        return columnNames;
    }

    public static String getColumnsAsSqliteString() {
        final StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (final Columns column : Columns.values()) {
            if (first) {
                first = false;
            } else {
                builder.append(",");
            }
            builder.append(column.name);
            builder.append(" ");
            builder.append(column.type);
            builder.append(" ");
            builder.append(column.extra);
        }
        return builder.toString();
    }

    public static String getCreateTableStatement() {
        return CREATE_TABLE;
    }

    /**
     * sortOrder comes from the caller rather than from the value, so what gets stored is the
     * value's place in its list.
     */
    public static ContentValues getContentValues(final DisplayAttribute data, final DisplayAttribute.Value value, final int sortOrder) {
        final ContentValues values = new ContentValues();
        values.put(Columns.NAME.name, data.key);
        values.put(Columns.CATEGORY_ID.name, data.categoryId);
        values.put(Columns.VALUE_SORT_ORDER.name, sortOrder);
        values.put(Columns.VALUE_ID.name, value.id);
        values.put(Columns.VALUE_LABEL.name, value.name);
        return values;
    }

    public static void storePartialAdAttribute(final SQLiteDatabase db, final DisplayAttribute data) {
        // For a value list [A, B, C], the rows get sort_order 0, 1 and 2. data.supportedValues
        // must be non-null. If any step throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back the rows already written.
        db.beginTransaction();
        try {
            for(int i=0; i < data.supportedValues.size(); i++) {
                db.replace(TABLE_NAME, null, getContentValues(data, data.supportedValues.get(i), i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void storePartialAdAttributes(final SQLiteDatabase db, final List<DisplayAttribute> attributes) {
        // One transaction covers every attribute, so a failure in any of them rolls back all of
        // them. Each attribute's values restart at sort order 0.
        db.beginTransaction();
        try {
            for (final DisplayAttribute attribute : attributes) {
                for(int i=0; i < attribute.supportedValues.size(); i++) {
                    db.replace(TABLE_NAME, null, getContentValues(attribute, attribute.supportedValues.get(i), i));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteAll(final SQLiteDatabase db) {
        // The where clause "1" matches every row.
        db.delete(TABLE_NAME, "1", null);
    }

    public static boolean deletePartialAdAttributes(final SQLiteDatabase db, final DisplayAttribute data) {
        // Removes every value row of this attribute in its category, whatever its value id.
        // Returns true when at least one row was deleted.
        return db.delete(TABLE_NAME, Columns.NAME.name + " =  ? AND " + Columns.CATEGORY_ID.name + " = ?",
                new String[]{data.key, "" + data.categoryId}) > 0;
    }

    public static Cursor fetchAll(final SQLiteDatabase db) {
        return db.query(TABLE_NAME, SearchAttributeValuesDAO.getColumnsAsArray(), null, null, null, null, null);
    }

    public static List<DisplayAttribute.Value > getAttributesByName(final SQLiteDatabase db, Integer categoryId, final String name) {
        // A null name returns null. A null categoryId is bound as the text "null", finds no rows
        // and so also yields null.
        if (name == null) {
            return null;
        }
        // Ordered by sort_order, so values come back in the order of the list they were stored
        // from.
        final Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(), Columns.NAME.name + " =  ? AND " + Columns.CATEGORY_ID.name + " = ?", new String[]{name,"" +categoryId}, null, null, Columns.VALUE_SORT_ORDER.name);
        List<DisplayAttribute.Value> valueList = null;
        // With no matching rows the result stays null rather than empty. The count check also
        // keeps the do-while from reading a row that is not there.
        if (cursor != null && cursor.getCount() > 0) {
            valueList = new ArrayList<>();
            final int idIndex = cursor.getColumnIndex(Columns.VALUE_ID.name);
            final int labelIndex = cursor.getColumnIndex(Columns.VALUE_LABEL.name);
            cursor.moveToFirst();
            do {
                DisplayAttribute.Value value = new DisplayAttribute.Value();
                value.id = cursor.getString(idIndex);
                value.name = cursor.getString(labelIndex);
                valueList.add(value);
            } while (cursor.moveToNext());
            cursor.close();

        } else if(cursor != null) {
            // The cursor is closed on the empty path as well.
            cursor.close();
        }
        return valueList;
    }

}
