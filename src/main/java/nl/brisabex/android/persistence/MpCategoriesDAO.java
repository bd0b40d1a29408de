/*
 * Persists the category tree in a flat SQLite table and rebuilds it as a map from category id to
 * linked MpCategory objects. Reading goes through the rows in insertion order and uses getCategory
 * to create any category on its first mention, whether as a row or as a parent, so children can
 * arrive before their parents. Writing wipes the table and inserts every category from the map
 * inside one transaction. Columns are described by an enum that the shared MpDAO helper turns into
 * the schema.
 */
package nl.brisabex.android.persistence;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import nl.brisabex.android.datamodel.MpCategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;


public class MpCategoriesDAO extends MpDAO {

    public static final String TABLE_NAME = "categories";

    /**
     * The explicit autoincrement _ROWID_ records insertion order, which getAllCategoriesMap sorts
     * by. It is left out of the enum, so it is neither part of the projection nor bound on insert.
     */
    private static final String CREATE_CATEGORIES = "CREATE TABLE if not exists " + TABLE_NAME + " ( "
        + "_ROWID_ integer primary key AUTOINCREMENT" + ", " + MpDAO.getColumnsAsSqliteString(getTableColumns()) + ");";

    public static MpTableColumns[] getTableColumns() {
        return Columns.values();
    }

    /**
     * Columns of the categories table.
     */
    public enum Columns implements MpTableColumns {
        CATEGORY_ID("category_id", "integer"),
        PARENT_CATEGORY_ID("parent_category_id", "integer"),
        TITLE("title", "text", "NOT NULL"),
        @Deprecated
        FREE("free", "integer", "NOT NULL"),
        @Deprecated
        INSERTION_FEE("insertion_fee", "integer", "NOT NULL"),
        PLACE_AD_ALLOWED("place_ad_allowed", "integer"),
        HIDE_ON_BROWSE("hide_on_browse", "integer");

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

    public static String[] getColumnsAsArray() {
        Columns[] columns = Columns.values();
        String[] result = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            result[i] = columns[i].name;
        }
        return result;
    }

    /**
     * Returns the map entry for catId, or else creates, registers and returns a category that has
     * only its id and an empty subcategory list. A parent met before its own row therefore becomes
     * a placeholder whose name is filled in later when that row is read.
     */
    private static MpCategory getCategory(Map<Integer, MpCategory> categoryMap, int catId) {
        if (categoryMap.containsKey(catId)) {
            return categoryMap.get(catId);
        } else {
            MpCategory mpCategory = new MpCategory();
            mpCategory.setCategoryId(catId);
            mpCategory.setSubCategories(new ArrayList<MpCategory>());
            categoryMap.put(catId, mpCategory);
            return mpCategory;
        }
    }

    /**
     * Package-private, and called by storeCategories inside its transaction so the wipe rolls back
     * together with the inserts.
     */
    static void deleteAllCategories(SQLiteDatabase database) {
        database.delete(TABLE_NAME, "1", null);
    }

    /**
     * Keys are in the order each id was first met, either as a row or as a parent, in a
     * LinkedHashMap, so a parent referenced early can come before rows stored ahead of it. For
     * example, rows (5, parent 0, "Cars") then (0, parent 0, "All") create placeholder 0 at the
     * first row, give it the name "All" at the second, and make Cars one of its children. Category
     * 0 is never added as a child.
     */
    public static Map<Integer, MpCategory> getAllCategoriesMap(SQLiteDatabase database) {
        Map<Integer, MpCategory> categoryMap = new LinkedHashMap<Integer, MpCategory>();

        Cursor cursor = database.query(TABLE_NAME, MpCategoriesDAO.getColumnsAsArray(), null, null, null,
                null, "_ROWID_ ASC");

        if (cursor != null && cursor.getCount() > 0) {
            int catIdIndex = cursor.getColumnIndex(Columns.CATEGORY_ID.name);
            int parentIndex = cursor.getColumnIndex(Columns.PARENT_CATEGORY_ID.name);
            int titleIndex = cursor.getColumnIndex(Columns.TITLE.name);
            int placeAdAllowedIndex = cursor.getColumnIndex(Columns.PLACE_AD_ALLOWED.name);
            int hideOnBrowseIndex = cursor.getColumnIndex(Columns.HIDE_ON_BROWSE.name);
            cursor.moveToFirst();
            do {
                int catId = cursor.getInt(catIdIndex);
                MpCategory mpCategory = getCategory(categoryMap, catId);
                mpCategory.setName(cursor.getString(titleIndex));
                int parent = cursor.getInt(parentIndex);
                // A null flag leaves the MpCategory default unchanged instead of reading it as
                // false.
                if (!cursor.isNull(placeAdAllowedIndex)) {
                    mpCategory.placeAdAllowed = cursor.getInt(placeAdAllowedIndex) == 1;
                }
                if (!cursor.isNull(hideOnBrowseIndex)) {
                    mpCategory.hideOnBrowse = (cursor.getInt(hideOnBrowseIndex) == 1);
                }

                MpCategory parentCategory = getCategory(categoryMap, parent);
                mpCategory.setParentCategory(parentCategory);

                //if this is not the top level categories parent category, add it as a subcategory
                if (catId != 0) {
                    parentCategory.children.add(mpCategory);
                }
            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return categoryMap;
    }

    /**
     * Store the map of categories, replacing all existing categories.
     *
     * @param database   The database to store the data to.
     * @param categories The categories to be stored.
     */
    public static void storeCategories(SQLiteDatabase database, Map<Integer, MpCategory> categories) {
        // The order of the columns here must match the bind indices 1 to 7 used in the loop below.
        String sql = "INSERT INTO " + TABLE_NAME + "(" + Columns.CATEGORY_ID.name + "," + Columns.PARENT_CATEGORY_ID.name
                + "," + Columns.TITLE.name + "," + Columns.FREE.name + "," + Columns.INSERTION_FEE.name + ","
                + Columns.PLACE_AD_ALLOWED.name + "," + Columns.HIDE_ON_BROWSE.name  + ") VALUES(?,?,?,?,?,?,?)";
        SQLiteStatement statement = database.compileStatement(sql);
        // The delete and all inserts are committed together. If any insert throws, endTransaction
        // rolls back every one of them and the delete.
        database.beginTransaction();
        try {
            // deleteAll entries
            deleteAllCategories(database);

            for (MpCategory category : categories.values()) {
                int i = 1;
                DatabaseUtils.bindObjectToProgram(statement, i++, category.getCategoryId());
                // Each category must have a parent category. A null parent throws here, and the
                // whole store rolls back.
                DatabaseUtils.bindObjectToProgram(statement, i++, category.getParentCategory().getCategoryId());
                // A null name violates the title NOT NULL constraint, so executeInsert throws,
                // which is what happens for a placeholder that never got its own row.
                DatabaseUtils.bindObjectToProgram(statement, i++, category.getName());
                // The deprecated NOT NULL columns get -1 so that the insert satisfies their
                // constraint.
                DatabaseUtils.bindObjectToProgram(statement, i++, -1);
                DatabaseUtils.bindObjectToProgram(statement, i++, -1);
                // DatabaseUtils binds a Boolean as 1 or 0, which matches the == 1 test used when
                // reading.
                DatabaseUtils.bindObjectToProgram(statement, i++, category.placeAdAllowed);
                DatabaseUtils.bindObjectToProgram(statement, i, category.hideOnBrowse);

                statement.executeInsert();

                // Clears the values so none is left over when the statement is reused for the next
                // category.
                statement.clearBindings();
            }
            database.setTransactionSuccessful();
        } finally {
            if (statement != null) {
                statement.close();
            }
            database.endTransaction();
        }
    }

    public static String getCreateTableStatement() {
        return CREATE_CATEGORIES;
    }
}
