/*
 * Saves the attribute choices of a partially entered ad to SQLite and reads them back, with at
 * most one row per ad and attribute name. Multi-select choices for one name are collapsed into a
 * single row joined by "::" on write and split back into one attribute per value on read. The
 * shipping attribute shares the same table but is told apart by a flag column or by the name "8".
 * The regular and shipping reads use complementary selections, so each row comes back from exactly
 * one of them. storeAttributes deletes every row for the ad, the shipping row included, so the
 * shipping attribute has to be stored after the regular ones.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.datamodel.SyiSelectedAttribute;

public class PartialSyiAdAttributeDAO {

    public static final String TABLE_NAME = "partial_syi_attributes";
    /**
     * Separates multiple values of one multi-select attribute inside a single value cell, for
     * example "red::blue".
     */
    private static final String MS_VALUES_SEPARATOR = "::";

    /**
     * All five columns are declared with the two-argument constructor, so the extra text is empty
     * for each of them.
     */
    public static enum Columns {
        PARTIAL_AD_ID("partial_ad_id", "integer"),
        NAME("name", "text"),
        TYPE("type", "text"),
        VALUE("value", "text"),
        IS_SHIPPING_ATTRIBUTE("is_shipping_attr", "integer");

        public final String name;
        public final String type;
        private final String extra;


        Columns(String name, String type) {
            this(name, type, "");
        }

        Columns(String name, String type, String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }
    }

    /**
     * The UNIQUE pair makes a second write for the same ad and name replace the first when it goes
     * through db.replace.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists " +
            TABLE_NAME + " (" + getColumnsAsSqliteString() + ", UNIQUE(" + Columns.PARTIAL_AD_ID.name +
            "," + Columns.NAME.name + "));";


    private static List<SyiSelectedAttribute> createSyiSelectedAttributesFromDbEntry(final long partialAdId,
                                                                                     final String name,
                                                                                     final String value,
                                                                                     final String type) {

        // Converts the older type names ENUM and INTEGER to SINGLE_SELECT and NUMERIC before the
        // attribute is built, and passes any other type through unchanged.
        String actualatAttrType = type;
        if ("ENUM".equals(actualatAttrType)) {
            actualatAttrType = "SINGLE_SELECT";
        } else if ("INTEGER".equals(actualatAttrType)) {
            actualatAttrType = "NUMERIC";
        }

        final List<SyiSelectedAttribute> attrs = new ArrayList<SyiSelectedAttribute>();
        // A multi-select value such as "red::blue" expands into two attributes with the same ad id
        // and name. Every other type yields a list with exactly one element.
        if ("MULTI_SELECT".equals(actualatAttrType)) {
            final String[] axValues = value.split(MS_VALUES_SEPARATOR);
            for (String attrValue : axValues) {
                attrs.add(new SyiSelectedAttribute(partialAdId, name, attrValue, actualatAttrType));
            }
        } else {
            attrs.add(new SyiSelectedAttribute(partialAdId, name, value, actualatAttrType));
        }
        return attrs;
    }

    public static void deleteAll(final SQLiteDatabase db) {
        db.delete(TABLE_NAME, "1", null);
    }

    public static boolean deletePartialAdAttributes(final SQLiteDatabase db, final Long partialAdId) {
        // Deletes by ad id alone, so the shipping row goes too. Returns true only when at least
        // one row was removed.
        return db.delete(TABLE_NAME, Columns.PARTIAL_AD_ID.name + " = ?", new String[]{partialAdId + ""}) > 0;
    }

    public static Cursor fetchAll(final SQLiteDatabase db) {
        return db.query(TABLE_NAME, getColumnsAsArray(), null, null, null, null, null);
    }

    /**
     * Reads the whole table, skips shipping rows in memory, and groups the rest by ad id. An ad
     * whose only rows are shipping rows gets no entry in the map.
     */
    public static Map<Long, List<SyiSelectedAttribute>> getAllPartialSyiAdAttributes(SQLiteDatabase db) {
        final Map<Long, List<SyiSelectedAttribute>> results = new HashMap<Long, List<SyiSelectedAttribute>>();
        Cursor cursor = fetchAll(db);
        if (cursor != null && cursor.getCount() > 0) {

            // Get column indices
            final int colPartialAdId = cursor.getColumnIndex(Columns.PARTIAL_AD_ID.name);
            final int colName = cursor.getColumnIndex(Columns.NAME.name);
            final int colType = cursor.getColumnIndex(Columns.TYPE.name);
            final int colValue = cursor.getColumnIndex(Columns.VALUE.name);

            cursor.moveToFirst();
            do {
                final long partialAdId = cursor.getLong(colPartialAdId);

                if (!isShippingAttribute(cursor)) {

                    final List<SyiSelectedAttribute> attrs = createSyiSelectedAttributesFromDbEntry(partialAdId, cursor.getString(colName),
                            cursor.getString(colValue), cursor.getString(colType));

                    // The first row seen for an ad creates its list, and later rows for that ad
                    // are appended to it.
                    if (!results.containsKey(partialAdId)) {
                        results.put(partialAdId, new ArrayList<SyiSelectedAttribute>());
                    }
                    results.get(partialAdId).addAll(attrs);
                }
            } while (cursor.moveToNext());
            cursor.close();

        } else if (cursor != null) {
            cursor.close();
        }
        return results;
    }

    public static List<SyiSelectedAttribute> getAttributesByAdId(final SQLiteDatabase db, final Long partialAdId) {
        // A null id returns null, while an id with no matching rows returns an empty list.
        if (partialAdId == null) {
            return null;
        }
        // Passing false selects the non-shipping rows for this ad, using the same name-or-flag
        // test that getAllPartialSyiAdAttributes applies in memory.
        final Pair<String, String[]> sqlSelection = sqlSelection(partialAdId, false);
        Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(), sqlSelection.first, sqlSelection.second,
                null, null, null);

        final List<SyiSelectedAttribute> results = new ArrayList<SyiSelectedAttribute>();

        if (cursor != null && cursor.getCount() > 0) {

            // Get column indices
            final int colPartialAdId = cursor.getColumnIndex(Columns.PARTIAL_AD_ID.name);
            final int colName = cursor.getColumnIndex(Columns.NAME.name);
            final int colType = cursor.getColumnIndex(Columns.TYPE.name);
            final int colValue = cursor.getColumnIndex(Columns.VALUE.name);

            cursor.moveToFirst();

            do {
                results.addAll(createSyiSelectedAttributesFromDbEntry(cursor.getLong(colPartialAdId), cursor.getString(colName),
                        cursor.getString(colValue), cursor.getString(colType)));
            } while (cursor.moveToNext());
            cursor.close();

        } else if (cursor != null) {
            cursor.close();
        }
        return results;
    }

    public static String[] getColumnsAsArray() {
        final Columns[] columns = Columns.values();
        String[] columnNames = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            columnNames[i] = columns[i].name;
        }

        return columnNames;
    }

    /**
     * Produces entries such as "partial_ad_id integer " joined by commas, with a trailing space
     * left by the empty extra text.
     */
    public static String getColumnsAsSqliteString() {
        final StringBuilder sb = new StringBuilder();

        boolean first = true;
        for (Columns col : Columns.values()) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(col.name);
            sb.append(" ");
            sb.append(col.type);
            sb.append(" ");
            sb.append(col.extra);
        }
        return sb.toString();
    }

    public static ContentValues getContentValues(SyiSelectedAttribute attribute, boolean isShippingAttribute) {
        final ContentValues values = new ContentValues();

        values.put(Columns.PARTIAL_AD_ID.name, attribute.partialAdId);
        values.put(Columns.NAME.name, attribute.key);
        values.put(Columns.TYPE.name, attribute.attributeType);
        values.put(Columns.VALUE.name, attribute.value);
        // The flag is stored as 1 or 0 so that both the SQL selection and isShippingAttribute can
        // compare it with 1.
        values.put(Columns.IS_SHIPPING_ATTRIBUTE.name, isShippingAttribute ? 1: 0);
        return values;
    }

    public static String getCreateTableStatement() {
        return CREATE_TABLE;
    }

    public static SyiSelectedAttribute getShippingAttributeByAdId(final SQLiteDatabase db, final Long partialId) {
        if (partialId == null) {
            return null;
        }
        // Passing true selects rows for this ad that are named "8" or flagged as shipping.
        final Pair<String, String[]>sqlSelection = sqlSelection(partialId, true);
        Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(), sqlSelection.first, sqlSelection.second,
                null, null, null);

        SyiSelectedAttribute shippingAttribute = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                // Get column indices
                final int colPartialAdId = cursor.getColumnIndex(Columns.PARTIAL_AD_ID.name);
                final int colName = cursor.getColumnIndex(Columns.NAME.name);
                final int colType = cursor.getColumnIndex(Columns.TYPE.name);
                final int colValue = cursor.getColumnIndex(Columns.VALUE.name);

                cursor.moveToFirst();

                // Uses only the first matching row and the first attribute built from it. If no
                // row matches, or the id is null, the result is null.
                shippingAttribute = createSyiSelectedAttributesFromDbEntry(cursor.getLong(colPartialAdId), cursor.getString(colName),
                        cursor.getString(colValue), cursor.getString(colType)).get(0);
            }
            cursor.close();
        }
        return shippingAttribute;
    }

    private static void insertAttribute(SQLiteDatabase db, SyiSelectedAttribute attribute, boolean isShippingAttribute) {
        // Insert-or-replace means an existing row with the same ad id and name is overwritten, not
        // duplicated.
        db.replace(TABLE_NAME, null, getContentValues(attribute, isShippingAttribute));
    }

    // A row counts as shipping when flagged as such or when its name is the shipping attribute id
    private static boolean isShippingAttribute(Cursor cursor) {
        Integer isShipped = cursor.getInt(cursor.getColumnIndex(Columns.IS_SHIPPING_ATTRIBUTE.name));
        // The name "8" and the flag value 1 here match the arguments in sqlSelection, so the
        // in-memory test and the SQL filter agree.
        if (Integer.valueOf(1).equals(isShipped) || "8".equals(cursor.getString(cursor.getColumnIndex(Columns.NAME.name)))) {
            return true;
        }
        return false;
    }

    private static Pair<String, String[]> sqlSelection(Long partialId, boolean selectShipping) {
        String selectionStatement = null;
        // The three arguments fill the placeholders in order: ad id, name "8", flag 1. Both
        // branches use the same values, and only the NOT in the SQL makes their selections
        // complementary.
        String[] whereClause = {String.valueOf(partialId), "8", String.valueOf(1)};
        if (selectShipping) {
            selectionStatement = Columns.PARTIAL_AD_ID.name + " =  ? AND " + "(" + Columns.NAME.name + " = ? OR " +
                    Columns.IS_SHIPPING_ATTRIBUTE.name + " = ?)";
            whereClause = new String[]{String.valueOf(partialId), "8", String.valueOf(1)};
        } else {
            selectionStatement = Columns.PARTIAL_AD_ID.name + " =  ? AND NOT (" + Columns.NAME.name + " = ? OR " +
                    Columns.IS_SHIPPING_ATTRIBUTE.name + " = ?)";
        }
        return new Pair<String, String[]>(selectionStatement, whereClause);
    }

    public static void storeAttributes(SQLiteDatabase db, final Long partialAdId, List<SyiSelectedAttribute> attrs) {
        // Clears all earlier rows for this ad, shipping row included, so the stored set matches
        // attrs exactly.
        deletePartialAdAttributes(db, partialAdId);
        final HashMap<String, String> multiSelects = new HashMap<String, String>();
        for (SyiSelectedAttribute attr : attrs) {
            // Attributes without a value are skipped. Single-value attributes are written
            // immediately under their own partialAdId, while multi-select values are gathered by
            // name first.
            if (attr.hasValue()) {
                if (attr.isMultiSelect()) {
                    final String prevValue = multiSelects.get(attr.key);
                    // Appends each further value for a name, so "red" and then "blue" for "color"
                    // accumulate as "red::blue".
                    if (!TextUtils.isEmpty(prevValue)) {
                        multiSelects.put(attr.key, prevValue + MS_VALUES_SEPARATOR + attr.value);
                    } else {
                        multiSelects.put(attr.key, attr.value);
                    }
                } else {
                    insertAttribute(db, attr, false);
                }
            }
        }
        // Writes one MULTI_SELECT row per collected name, under the partialAdId passed to this
        // method.
        for (Map.Entry<String, String> entry : multiSelects.entrySet()) {
            insertAttribute(db,
                            new SyiSelectedAttribute(partialAdId, entry.getKey(), entry.getValue(),
                                    "MULTI_SELECT"),
                                    false);
        }
    }
    public static void storeShippingAttribute(SQLiteDatabase db, @Nullable SyiSelectedAttribute shippingAttribute) {
        // A null attribute writes nothing. Otherwise the row is flagged as shipping and replaces
        // any row with the same ad and name.
        if (shippingAttribute != null) {
            insertAttribute(db, shippingAttribute, true);
        }
    }
}
