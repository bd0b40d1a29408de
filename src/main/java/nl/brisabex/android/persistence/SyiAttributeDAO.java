/*
 * Stores and reads attributes used when entering an ad, one SQLite row per category and attribute
 * name. Each row holds type, unit, mandatory and editable flags, and optional numeric bounds. The
 * Columns enum drives the table definition, the projection and the ContentValues keys. Bulk
 * storing writes each attribute row and calls SyiAttributeValuesDAO to delete and then store its
 * values, all in one transaction. Reading a category rebuilds each attribute in sort_order and
 * attaches its values from SyiAttributeValuesDAO.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.DisplayAttribute;

public class SyiAttributeDAO {

    public static final String TABLE_NAME = "syi_attributes";
    /**
     * UNIQUE(category,name) allows one row per attribute name within a category, so replace
     * overwrites an earlier row for the same pair.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + " " +
            "(" + getColumnsAsSqliteString()+ ", UNIQUE("+ Columns.CATEGORY.name +"," + Columns.NAME.name + "));";

    /**
     * MIN_ALLOWED_VALUE and MAX_ALLOWED_VALUE map to the columns minValue and maxValue.
     * Declaration order sets both the column order and the projection order.
     */
    private enum Columns {
        CATEGORY("category", "integer"),
        SORT_ORDER("sort_order", "integer"),
        NAME("name", "text"),
        LABEL("label", "text"),
        TYPE("type", "text"),
        MANDATORY("mandatory", "integer"),
        UNIT("unit", "text"),
        MIN_ALLOWED_VALUE("minValue", "integer"),
        MAX_ALLOWED_VALUE("maxValue", "integer"),
        ETAG("etag", "text"),
        EDITABLE("editable", "integer");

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
     * The key goes to name and the display name to label, and etag is always empty. The reader
     * treats mandatory and editable as true only when the stored integer is 1.
     */
    public static ContentValues getContentValues(final DisplayAttribute data) {
        final ContentValues values = new ContentValues();
        values.put(Columns.CATEGORY.name, data.categoryId);
        values.put(Columns.SORT_ORDER.name, data.sortOrder);
        values.put(Columns.NAME.name, data.key);
        values.put(Columns.LABEL.name, data.name);
        values.put(Columns.TYPE.name, data.attributeType);
        values.put(Columns.ETAG.name, "");
        values.put(Columns.MANDATORY.name, data.mandatory);
        values.put(Columns.UNIT.name, data.unit);
        values.put(Columns.MIN_ALLOWED_VALUE.name, data.minAllowedValue);
        values.put(Columns.MAX_ALLOWED_VALUE.name, data.maxAllowedValue);
        values.put(Columns.EDITABLE.name, data.editable);
        return values;
    }

    /**
     * Writes only the attribute row; the values table is not touched.
     */
    public static void storePartialAdAttribute(final SQLiteDatabase db, final DisplayAttribute data) {
        db.beginTransaction();
        try {
            db.replace(TABLE_NAME, null, getContentValues(data));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void storePartialAdAttributes(final SQLiteDatabase db, final List<DisplayAttribute> attributes) {
        // For each attribute, the row is replaced first, then SyiAttributeValuesDAO is asked to
        // delete and then store its values, in that order. An exception at any step skips
        // setTransactionSuccessful, so endTransaction rolls back every attribute written in the
        // loop.
        db.beginTransaction();
        try {
            for (final DisplayAttribute attribute : attributes) {
                db.replace(TABLE_NAME, null, getContentValues(attribute));
                SyiAttributeValuesDAO.deletePartialAdAttributes(db, attribute);
                SyiAttributeValuesDAO.storePartialAdAttribute(db, attribute);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteAll(final SQLiteDatabase db) {
        // The where clause "1" is always true, so every row is deleted.
        db.delete(TABLE_NAME, "1", null);
    }

    public static Cursor fetchAll(final SQLiteDatabase db) {
        return db.query(TABLE_NAME, SyiAttributeDAO.getColumnsAsArray(), null, null, null, null, null);
    }

    public static List<DisplayAttribute> getAttributesByCategoryId(final SQLiteDatabase db, final Integer id) {
        // A null id and a category with no rows both return null rather than an empty list.
        if (id == null) {
            return null;
        }
        // The query is ordered by sort_order, so attributes come back in their stored order.
        final Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(), Columns.CATEGORY.name + " =  ? ", new String[]{"" + id}, null, null, Columns.SORT_ORDER.name);
        List<DisplayAttribute> attributes = null;
        if (cursor != null && cursor.getCount() > 0) {
            attributes = new ArrayList<>();
            final int sortOrderIndex = cursor.getColumnIndex(Columns.SORT_ORDER.name);
            final int keyIndex = cursor.getColumnIndex(Columns.NAME.name);
            final int nameIndex = cursor.getColumnIndex(Columns.LABEL.name);
            final int typeIndex = cursor.getColumnIndex(Columns.TYPE.name);
            final int mandatoryIndex = cursor.getColumnIndex(Columns.MANDATORY.name);
            final int unitIndex = cursor.getColumnIndex(Columns.UNIT.name);
            cursor.getColumnIndex(Columns.ETAG.name);
            final int minAllowedValueIndex = cursor.getColumnIndex(Columns.MIN_ALLOWED_VALUE.name);
            final int maxAllowedValueIndex = cursor.getColumnIndex(Columns.MAX_ALLOWED_VALUE.name);
            final int editableIndex = cursor.getColumnIndex(Columns.EDITABLE.name);
            // Etag is not used
            cursor.moveToFirst();
            do {
                final DisplayAttribute attribute = new DisplayAttribute();
                attribute.categoryId = id;
                attribute.key = cursor.getString(keyIndex);
                attribute.name = cursor.getString(nameIndex);
                attribute.attributeType = cursor.getString(typeIndex);
                // Only a stored 1 counts as true; any other integer gives false.
                attribute.mandatory = cursor.getInt(mandatoryIndex) == 1;
                attribute.unit = cursor.getString(unitIndex);
                attribute.attributeType = cursor.getString(typeIndex);
                attribute.sortOrder = cursor.getInt(sortOrderIndex);
                attribute.editable = cursor.getInt(editableIndex) == 1;
                // A bound is set only when its column holds a value. For NULL the attribute keeps
                // its initial field value, so an unset bound is not read as 0.
                if(!cursor.isNull(minAllowedValueIndex)) {
                    attribute.minAllowedValue = cursor.getLong(minAllowedValueIndex);
                }

                if(!cursor.isNull(maxAllowedValueIndex)) {
                    attribute.maxAllowedValue = cursor.getLong(maxAllowedValueIndex);
                }

                // Runs one more query per attribute against the values table, filtered by this
                // category and key.
                attribute.supportedValues = SyiAttributeValuesDAO.getAttributesByName(db, id, attribute.key);
                attributes.add(attribute);
            } while (cursor.moveToNext());
            cursor.close();

        } else if(cursor != null) {
            // The cursor is closed on the empty branch as well.
            cursor.close();
        }
        return attributes;
    }

}
