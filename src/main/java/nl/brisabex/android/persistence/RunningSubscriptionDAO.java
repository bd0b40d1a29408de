/*
 * Stores a list of subscription options per category (fee, duration in days and two flags) in an
 * SQLite table and reads one category's list back. The table has no UNIQUE constraint, so a
 * category can own several rows. storeRunningSubscriptions rebuilds the whole table from a
 * category map in one transaction that also covers the delete. getRunningSubscriptions turns the
 * rows for one category id into new RunningSubscription objects.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.RunningSubscription;

public class RunningSubscriptionDAO {
    public static final String TABLE_NAME = "running_subscription";

    /**
     * Resulting text: 'CREATE TABLE if not exists running_subscription (category_id integer ,fee
     * integer ,duration integer ,defaultSubscription integer ,preferred_choice integer );'.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists "
            + TABLE_NAME
            + " (" + getColumnsAsSqliteString() + ");";


    /**
     * Builds one row's values. categoryId is written as passed, not taken from
     * runningSubscription.
     */
    public static ContentValues getContentValues(int categoryId, RunningSubscription runningSubscription) {
        ContentValues values = new ContentValues();
        values.put(Columns.CATEGORY_ID.getName(), categoryId);
        values.put(Columns.FEE.getName(), runningSubscription.feeInCents);
        values.put(Columns.DURATION.getName(), runningSubscription.durationInDays);
        values.put(Columns.DEFAULT_SUBSCRIPTION.getName(), runningSubscription.defaultSubscription);
        values.put(Columns.PREFERRED_CHOICE.getName(), runningSubscription.preferredChoice);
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
     * The first flag keeps a comma out of the front of the list. Every term is 'name type ' with a
     * trailing space because extra is empty.
     */
    public static String getColumnsAsSqliteString() {
        /*Build the column terms*/
        StringBuilder columnsSb = new StringBuilder();
        boolean first = true;

        for (RunningSubscriptionDAO.Columns column : RunningSubscriptionDAO.Columns.values()) {
            if (first) {
                first = false;
            } else {
                columnsSb.append(",");
            }
            columnsSb.append(column.getName()).append(" ").append(column.type).append(" ").append(column.extra);
        }

        return columnsSb.toString();
    }

    private static void deleteAllRunningSubscriptions(SQLiteDatabase mpCategoriesDB) {
        // '1' is true for every row, so the subscriptions of all categories are removed.
        mpCategoriesDB.delete(TABLE_NAME, "1", null);
    }

    /**
     * Returns null, not an empty list, when the category has no rows. Otherwise each matching row
     * becomes one RunningSubscription, in the order the cursor returns them, since the query
     * passes no orderBy.
     */
    public static List<RunningSubscription> getRunningSubscriptions(SQLiteDatabase mpCategoriesDB, int categoryId) {
        List<RunningSubscription> runningSubscriptionList = null;
        Cursor selectCursor = mpCategoriesDB.
                query(TABLE_NAME, getColumnsAsArray(),
                        Columns.CATEGORY_ID.getName() + " = " + categoryId,
                        null, null, null, null);
        if (selectCursor != null && selectCursor.getCount() > 0) {
            runningSubscriptionList = new ArrayList<>();
            int colIndexFee = selectCursor.getColumnIndex(Columns.FEE.getName());
            int colIndexDuration = selectCursor.getColumnIndex(Columns.DURATION.getName());
            int colIndexDefaultSubscription = selectCursor.getColumnIndex(Columns.DEFAULT_SUBSCRIPTION.getName());
            int colIndexPreferredChoice = selectCursor.getColumnIndex(Columns.PREFERRED_CHOICE.getName());
            // The do-while reads the first row before it calls moveToNext, which is why
            // moveToFirst is needed. The getCount check above ensures that first row exists.
            // Example: three rows give three reads, and moveToNext returns false after the third.
            selectCursor.moveToFirst();
            do {
                RunningSubscription runningSubscription = new RunningSubscription();
                runningSubscription.feeInCents = selectCursor.getInt(colIndexFee);
                runningSubscription.durationInDays = selectCursor.getInt(colIndexDuration);
                // Flags are stored as integers: 0 reads as false and any other value as true.
                runningSubscription.defaultSubscription = selectCursor.getInt(colIndexDefaultSubscription) == 0 ? false : true;
                runningSubscription.preferredChoice = selectCursor.getInt(colIndexPreferredChoice) == 0 ? false : true;
                runningSubscriptionList.add(runningSubscription);
            } while (selectCursor.moveToNext());
            selectCursor.close();
        } else if (selectCursor != null) {
            selectCursor.close();
        }
        return runningSubscriptionList;
    }

    /**
     * Rebuilds the table from allCategories, writing one row per RunningSubscription of each
     * category whose hasRunningSubscriptions is true. A category with two options yields two rows
     * that share its category_id. The statement is compiled before the transaction starts and
     * reused for every row.
     */
    public static void storeRunningSubscriptions(SQLiteDatabase mpCategoriesDB, Map<Integer, MpCategory> allCategories) {
        // insert
        SQLiteStatement insertStmt = mpCategoriesDB.compileStatement(
                "INSERT INTO " + TABLE_NAME + "("
                        + Columns.CATEGORY_ID.getName()
                        + "," + Columns.FEE.getName()
                        + "," + Columns.DURATION.getName()
                        + "," + Columns.DEFAULT_SUBSCRIPTION.getName()
                        + "," + Columns.PREFERRED_CHOICE.getName()
                        + ") VALUES(?,?,?,?,?)");
        mpCategoriesDB.beginTransaction();

        try {
            // remove all
            deleteAllRunningSubscriptions(mpCategoriesDB);
            for (MpCategory mpCategory : allCategories.values()) {
                if (mpCategory.hasRunningSubscriptions()) {
                    for (RunningSubscription runningSubscription : mpCategory.getRunningSubscriptions()) {
                        // Positions 1 to 5 must follow the column order in the INSERT text. The
                        // category id is bound again for each subscription because clearBindings
                        // below resets all parameters.
                        DatabaseUtils.bindObjectToProgram(insertStmt, 1, mpCategory.getCategoryId());
                        DatabaseUtils.bindObjectToProgram(insertStmt, 2,
                                runningSubscription.feeInCents);
                        DatabaseUtils.bindObjectToProgram(insertStmt, 3,
                                runningSubscription.durationInDays
                        );
                        // bindObjectToProgram binds the Boolean flags as 1 or 0.
                        DatabaseUtils.bindObjectToProgram(insertStmt, 4,
                                runningSubscription.defaultSubscription
                        );
                        DatabaseUtils.bindObjectToProgram(insertStmt, 5,
                                runningSubscription.preferredChoice
                        );
                        insertStmt.executeInsert();
                        insertStmt.clearBindings();
                    }
                }
            }
            mpCategoriesDB.setTransactionSuccessful();
        } finally {
            if (insertStmt != null) {
                insertStmt.close();
            }
            // Rolls back the delete and every insert of this call unless setTransactionSuccessful
            // was reached.
            mpCategoriesDB.endTransaction();
        }
    }


    /**
     * Table schema in declaration order. The SQL names, including the camel-case
     * defaultSubscription, are the stored column names, so changing one changes the table.
     */
    private enum Columns implements TableColumns {
        CATEGORY_ID("category_id", "integer"),
        FEE("fee", "integer"),
        DURATION("duration", "integer"),
        DEFAULT_SUBSCRIPTION("defaultSubscription", "integer"),
        PREFERRED_CHOICE("preferred_choice", "integer");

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
