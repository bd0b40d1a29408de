/*
 * Stores one fee-and-duration pair per category in an SQLite table and reads it back by category
 * id. The nested Columns enum defines the schema. storeInsertionFees empties the table and
 * rewrites it from a category map inside a transaction. getInsertion returns a new Insertion for
 * one category, or null when that category has no row.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;

import nl.brisabex.android.datamodel.Insertion;
import nl.brisabex.android.datamodel.MpCategory;

public class InsertionDAO {
    public static final String TABLE_NAME = "insertion";

    /**
     * Built at class load, and UNIQUE allows at most one row per category. Full text: 'CREATE
     * TABLE if not exists insertion (category_id integer ,insertion_fee integer ,duration integer
     * , UNIQUE(category_id));'.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists "
            + TABLE_NAME
            + " (" + getColumnsAsSqliteString() + ", UNIQUE(" + InsertionDAO.Columns.CATEGORY_ID.getName() + "));";


    /**
     * categoryId is written as passed. Fee and duration come from insertion, which is read without
     * a null check.
     */
    public static ContentValues getContentValues(int categoryId, Insertion insertion) {
        ContentValues values = new ContentValues();
        values.put(Columns.CATEGORY_ID.getName(), categoryId);
        values.put(Columns.INSERTION_FEE.getName(), insertion.feeInCents);
        values.put(Columns.DURATION.getName(), insertion.durationInDays);
        return values;
    }

    public static String getCreateTableStatement() {
        return CREATE_TABLE;
    }

    public static String[] getColumnsAsArray() {
        Columns[] columns = Columns.values();
        String[] columnsStringArray = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            columnsStringArray[i] = columns[i].getName();
        }
        return columnsStringArray;
    }

    /**
     * Terms come out in enum order as 'name type extra'. With empty extras this gives 'category_id
     * integer ,insertion_fee integer ,duration integer '.
     */
    public static String getColumnsAsSqliteString() {
        /*Build the column terms*/
        StringBuilder columnsSb = new StringBuilder();
        boolean first = true;

        for (InsertionDAO.Columns column : InsertionDAO.Columns.values()) {
            if (first) {
                first = false;
            } else {
                columnsSb.append(",");
            }
            columnsSb.append(column.getName()).append(" ").append(column.type).append(" ").append(column.extra);
        }

        return columnsSb.toString();
    }

    private static void deleteAllInsertions(SQLiteDatabase mpCategoriesDB) {
        // '1' matches every row, so this empties the table.
        mpCategoriesDB.delete(InsertionDAO.TABLE_NAME, "1", null);
    }

    /**
     * Returns null, not an empty Insertion, when no row has this category id, so callers must
     * check for it. Only the first row is read, and UNIQUE ensures there is at most one.
     */
    public static Insertion getInsertion(SQLiteDatabase mpCategoriesDB, int categoryId) {
        Insertion insertion = null;
        Cursor selectCursor = mpCategoriesDB.
                query(InsertionDAO.TABLE_NAME, InsertionDAO.getColumnsAsArray(),
                        Columns.CATEGORY_ID.getName() + " = " + categoryId,
                        null, null, null, null);
        if (selectCursor != null && selectCursor.getCount() > 0) {
            insertion = new Insertion();
            int colIndexFee = selectCursor.getColumnIndex(Columns.INSERTION_FEE.getName());
            int colIndexDuration = selectCursor.getColumnIndex(Columns.DURATION.getName());
            // Moves from before the first row to the single row before reading.
            selectCursor.moveToFirst();
            insertion.feeInCents = selectCursor.getInt(colIndexFee);
            insertion.durationInDays = selectCursor.getInt(colIndexDuration);
            selectCursor.close();
        } else if (selectCursor != null) {
            selectCursor.close();
        }
        return insertion;
    }

    /**
     * Rewrites the table from allCategories, adding a row only for categories whose hasInsertion
     * is true. Parameters are bound by fixed positions 1 to 3, which must match the column order
     * in the INSERT text. The reused statement is cleared after each row and closed in finally.
     * endTransaction commits the inserts only if the loop finished and setTransactionSuccessful
     * ran.
     */
    public static void storeInsertionFees(SQLiteDatabase mpCategoriesDB, Map<Integer, MpCategory> allCategories) {
        // remove all
        deleteAllInsertions(mpCategoriesDB);
        // insert
        SQLiteStatement insertStmt = mpCategoriesDB.compileStatement(
                "INSERT INTO " + TABLE_NAME + "("
                        + Columns.CATEGORY_ID.getName()
                        + "," + InsertionDAO.Columns.INSERTION_FEE.getName()
                        + "," + Columns.DURATION.getName() + ") VALUES(?,?,?)");
        mpCategoriesDB.beginTransaction();

        try {
            for (MpCategory mpCategory : allCategories.values()) {
                if (mpCategory.hasInsertion()) {
                    DatabaseUtils.bindObjectToProgram(insertStmt, 1, mpCategory.getCategoryId());
                    DatabaseUtils.bindObjectToProgram(insertStmt, 2,
                            mpCategory.getInsertion().feeInCents);
                    DatabaseUtils.bindObjectToProgram(insertStmt, 3,
                            mpCategory.getInsertion().durationInDays
                    );
                    insertStmt.executeInsert();
                    insertStmt.clearBindings();
                }

            }
            mpCategoriesDB.setTransactionSuccessful();
        } finally {
            if (insertStmt != null) {
                insertStmt.close();
            }
            mpCategoriesDB.endTransaction();
        }
    }


    /**
     * Table schema in declaration order. The SQL names are the stored column names, so renaming
     * one changes the schema.
     */
    private enum Columns implements TableColumns {
        CATEGORY_ID("category_id", "integer"),
        INSERTION_FEE("insertion_fee", "integer"),
        DURATION("duration", "integer");

        private final String name;
        private final String type;
        private final String extra;

        Columns(String name, String type) {
            this(name, type, "");

        }

        Columns(String name, String type, String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }

        public String getName() {
            return name;
        }

    }
}
