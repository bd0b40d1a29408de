/*
 * Stores each category's feature pricing in one SQLite table, one row per category. It flattens
 * three parts of an MpCategory (fees in cents, which features are on sale, and durations in days)
 * into fifteen integer columns. The Columns enum defines the schema: its constant order drives the
 * CREATE TABLE text and the query projection, while reads look columns up by name.
 * storeFeatureFees empties the table and rewrites it from a category map, and getFeatureFees later
 * fills one MpCategory back from its row. All methods are static and take the open database from
 * the caller.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;

import nl.brisabex.android.datamodel.FeatureFees;
import nl.brisabex.android.datamodel.FeaturesDuration;
import nl.brisabex.android.datamodel.FeaturesForSale;
import nl.brisabex.android.datamodel.MpCategory;

public class FeatureFeeDAO {
    public static final String TABLE_NAME = "feature_fee";

    /**
     * Built once at class load by calling getColumnsAsSqliteString, so the column list follows the
     * enum. The text starts 'CREATE TABLE if not exists feature_fee (category_id integer ,url_fee
     * integer ,' and ends ', UNIQUE(category_id));'. UNIQUE limits the table to one row per
     * category, which is why getFeatureFees reads only the first row.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists "
            + TABLE_NAME
            + " (" + getColumnsAsSqliteString() + ", UNIQUE(" + FeatureFeeDAO.Columns.CATEGORY_ID.getName() + "));";


    /**
     * Maps the fee, on-sale and duration objects of mpCategory to values keyed by column name, the
     * same fields the insert in storeFeatureFees binds. categoryId is stored as passed, not taken
     * from mpCategory, and all three sub-objects are read without a null check.
     */
    public static ContentValues getContentValues(int categoryId, MpCategory mpCategory) {
        ContentValues values = new ContentValues();
        values.put(Columns.CATEGORY_ID.getName(), categoryId);
        values.put(Columns.URL_FEE.getName(), mpCategory.getFeatureFees().urlFeeInCents);
        values.put(Columns.DAGTOPPER_FEE.getName(), mpCategory.getFeatureFees().dagtopperFeeInCents);
        values.put(Columns.DAGTOPPER_ENABLED.getName(), mpCategory.getFeaturesForSale().dagTopper);
        values.put(Columns.DAGTOPPER_DAYS.getName(), mpCategory.getFeaturesDuration().dagTopper);
        values.put(Columns.DAGTOPPER_3_DAYS_FEE.getName(), mpCategory.getFeatureFees().dagTopper3DaysFeeInCents);
        values.put(Columns.DAGTOPPER_3_DAYS_ENABLED.getName(), mpCategory.getFeaturesForSale().dagTopper3Days);
        values.put(Columns.UPCALL_FEE.getName(), mpCategory.getFeatureFees().upcallFeeInCents);
        values.put(Columns.TOP_AD_FEE.getName(), mpCategory.getFeatureFees().topAdFeeInCents);
        values.put(Columns.TOP_AD_ENABLED.getName(), mpCategory.getFeaturesForSale().topAd);
        values.put(Columns.TOP_AD_DAYS.getName(), mpCategory.getFeaturesDuration().topAd);
        values.put(Columns.BUMP_UP_FEE.getName(), mpCategory.getFeatureFees().bumpUpFeeInCents);
        values.put(Columns.BUMP_UP_ENABLED.getName(), mpCategory.getFeaturesForSale().bumpUp);
        values.put(Columns.BLIKVANGER_FEE.getName(), mpCategory.getFeatureFees().blikvangerFeeInCents);
        values.put(Columns.BLIKVANGER_ENABLED.getName(), mpCategory.getFeaturesForSale().blikvanger);
        return values;
    }

    public static String getCreateTableStatement() {
        return CREATE_TABLE;
    }

    /**
     * Returns the column names in enum declaration order, fifteen entries, used as the projection
     * in getFeatureFees.
     */
    public static String[] getColumnsAsArray() {
        Columns[] columns = Columns.values();
        String[] columnsStringArray = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            columnsStringArray[i] = columns[i].getName();
        }
        return columnsStringArray;
    }

    /**
     * Joins the columns as 'name type extra' terms separated by commas, and the first flag keeps a
     * comma out of the front. Every extra here is empty, so each term ends in a space, e.g.
     * 'category_id integer ,url_fee integer ,...'.
     */
    public static String getColumnsAsSqliteString() {
        /*Build the column terms*/
        StringBuilder columnsSb = new StringBuilder();
        boolean first = true;

        for (Columns column : Columns.values()) {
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
        // The where clause '1' is true for every row, so this empties the table.
        mpCategoriesDB.delete(TABLE_NAME, "1", null);
    }

    /**
     * Looks up the row whose category_id equals mpCategory.categoryId, builds new FeatureFees,
     * FeaturesForSale and FeaturesDuration objects from it and sets all three. If no row matches,
     * mpCategory is left unchanged and the cursor is still closed.
     */
    public static void getFeatureFees(SQLiteDatabase mpCategoriesDB, MpCategory mpCategory) {
        FeatureFees featureFees;
        Cursor selectCursor = mpCategoriesDB.query(TABLE_NAME, getColumnsAsArray(), "category_id = " + mpCategory.categoryId, null, null, null, null);
        if (selectCursor != null && selectCursor.getCount() > 0) {
            featureFees = new FeatureFees();
            // Indexes are resolved by name, so they stay right even if the enum order, and with it
            // the projection order, changes.
            int colIndexUrlFee = selectCursor.getColumnIndex(Columns.URL_FEE.name);
            int colIndexDagTopperFee = selectCursor.getColumnIndex(Columns.DAGTOPPER_FEE.name);
            int colIndexDagTopperEnabled = selectCursor.getColumnIndex(Columns.DAGTOPPER_ENABLED.name);
            int colIndexDagTopperDays = selectCursor.getColumnIndex(Columns.DAGTOPPER_DAYS.name);
            int colIndexDagTopper3DaysFee = selectCursor.getColumnIndex(Columns.DAGTOPPER_3_DAYS_FEE.name);
            int colIndexDagTopper3DaysEnabled = selectCursor.getColumnIndex(Columns.DAGTOPPER_3_DAYS_ENABLED.name);
            int colIndexUpCallFee = selectCursor.getColumnIndex(Columns.UPCALL_FEE.name);
            int colIndexTopadFee = selectCursor.getColumnIndex(Columns.TOP_AD_FEE.name);
            int colIndexTopadEnabled = selectCursor.getColumnIndex(Columns.TOP_AD_ENABLED.name);
            int colIndexTopadDays = selectCursor.getColumnIndex(Columns.TOP_AD_DAYS.name);
            int colIndexBumpUpFee = selectCursor.getColumnIndex(Columns.BUMP_UP_FEE.name);
            int colIndexBumpUpEnabled = selectCursor.getColumnIndex(Columns.BUMP_UP_ENABLED.name);
            int colIndexBlikvangerFee = selectCursor.getColumnIndex(Columns.BLIKVANGER_FEE.name);
            int colIndexBlikvangerEnabled = selectCursor.getColumnIndex(Columns.BLIKVANGER_ENABLED.name);


            // A new cursor sits before the first row, so getInt would fail without this move.
            selectCursor.moveToFirst();
            featureFees.urlFeeInCents = selectCursor.getInt(colIndexUrlFee);
            featureFees.dagtopperFeeInCents = selectCursor.getInt(colIndexDagTopperFee);
            featureFees.dagTopper3DaysFeeInCents = selectCursor.getInt(colIndexDagTopper3DaysFee);
            featureFees.upcallFeeInCents = selectCursor.getInt(colIndexUpCallFee);
            featureFees.topAdFeeInCents = selectCursor.getInt(colIndexTopadFee);
            featureFees.bumpUpFeeInCents = selectCursor.getInt(colIndexBumpUpFee);
            featureFees.blikvangerFeeInCents = selectCursor.getInt(colIndexBlikvangerFee);

            mpCategory.setFeatureFees(featureFees);

            FeaturesForSale featuresForSale = new FeaturesForSale();

            // Flags are stored as integers: 0 reads back as false and any other value as true.
            featuresForSale.topAd = selectCursor.getInt(colIndexTopadEnabled) == 0 ? false : true;
            featuresForSale.dagTopper = selectCursor.getInt(colIndexDagTopperEnabled) == 0 ? false : true;
            featuresForSale.dagTopper3Days = selectCursor.getInt(colIndexDagTopper3DaysEnabled) == 0 ? false : true;
            featuresForSale.bumpUp = selectCursor.getInt(colIndexBumpUpEnabled) == 0 ? false : true;
            featuresForSale.blikvanger = selectCursor.getInt(colIndexBlikvangerEnabled) == 0 ? false : true;

            mpCategory.setFeaturesForSale(featuresForSale);

            FeaturesDuration featuresDuration = new FeaturesDuration();

            // Only top ad and dagtopper have a days column, so only these two durations are set.
            featuresDuration.topAd = selectCursor.getInt(colIndexTopadDays);
            featuresDuration.dagTopper = selectCursor.getInt(colIndexDagTopperDays);

            mpCategory.setFeaturesDuration(featuresDuration);

            selectCursor.close();
        } else if (selectCursor != null) {
            selectCursor.close();
        }
    }

    /**
     * Replaces the whole table with rows for the categories in allCategories that have feature
     * fees. Categories without fees get no row, so getFeatureFees leaves them untouched. The
     * insert is compiled once and reused for each row inside a single transaction.
     */
    public static void storeFeatureFees(SQLiteDatabase mpCategoriesDB, Map<Integer, MpCategory> allCategories) {
        // remove all
        deleteAllInsertions(mpCategoriesDB);
        // insert
        SQLiteStatement insertStmt = mpCategoriesDB.compileStatement(
                "INSERT INTO " + TABLE_NAME + "("
                        + Columns.CATEGORY_ID.getName()
                        + "," + Columns.URL_FEE.getName()
                        + "," + Columns.DAGTOPPER_FEE.getName()
                        + "," + Columns.DAGTOPPER_ENABLED.getName()
                        + "," + Columns.DAGTOPPER_DAYS.getName()
                        + "," + Columns.DAGTOPPER_3_DAYS_FEE.getName()
                        + "," + Columns.DAGTOPPER_3_DAYS_ENABLED.getName()
                        + "," + Columns.UPCALL_FEE.getName()
                        + "," + Columns.TOP_AD_FEE.getName()
                        + "," + Columns.TOP_AD_ENABLED.getName()
                        + "," + Columns.TOP_AD_DAYS.getName()
                        + "," + Columns.BUMP_UP_FEE.getName()
                        + "," + Columns.BUMP_UP_ENABLED.getName()
                        + "," + Columns.BLIKVANGER_FEE.getName()
                        + "," + Columns.BLIKVANGER_ENABLED.getName()
                        + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        mpCategoriesDB.beginTransaction();

        try {
            for (MpCategory mpCategory : allCategories.values()) {
                if (mpCategory.hasFeatureFees()) {
                    // Placeholders are 1-based, and column++ returns the current index before
                    // advancing. The binds below must follow the column order in the INSERT text
                    // exactly, ending at 15. All columns are integers, so swapping two lines would
                    // store values in the wrong columns without any error.
                    int column = 1;
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getCategoryId());
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeatureFees().urlFeeInCents);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeatureFees().dagtopperFeeInCents);
                    // Boolean flags are bound as 1 or 0, which the zero test on the read side
                    // turns back into false or true.
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeaturesForSale().dagTopper);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeaturesDuration().dagTopper);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeatureFees().dagTopper3DaysFeeInCents);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeaturesForSale().dagTopper3Days);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeatureFees().upcallFeeInCents);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeatureFees().topAdFeeInCents);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeaturesForSale().topAd);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeaturesDuration().topAd);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeatureFees().bumpUpFeeInCents);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeaturesForSale().bumpUp);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeatureFees().blikvangerFeeInCents);
                    DatabaseUtils.bindObjectToProgram(insertStmt, column++, mpCategory.getFeaturesForSale().blikvanger);
                    insertStmt.executeInsert();
                    // Resets every parameter so no value from this row carries into the next one.
                    insertStmt.clearBindings();
                }
            }
            // Without this call, endTransaction in the finally block rolls back every insert made
            // in the loop.
            mpCategoriesDB.setTransactionSuccessful();
        } finally {
            if (insertStmt != null) {
                insertStmt.close();
            }
            mpCategoriesDB.endTransaction();
        }
    }


    /**
     * Each constant is a column with its SQL name and type. Declaration order sets the column
     * order in CREATE TABLE and in the projection. The SQL names are the stored column names, so
     * renaming one changes the schema. The name and type fields are package-visible and are read
     * directly elsewhere in this file.
     */
    enum Columns implements TableColumns {
        CATEGORY_ID("category_id", "integer"),
        URL_FEE("url_fee", "integer"),
        DAGTOPPER_FEE("dagtopper_fee", "integer"),
        DAGTOPPER_ENABLED("dagtopper_enabled", "integer"),
        DAGTOPPER_DAYS("dagtopper_days", "integer"),
        DAGTOPPER_3_DAYS_FEE("dag_topper_3_days_fee", "integer"),
        DAGTOPPER_3_DAYS_ENABLED("dag_topper_3_days_enabled", "integer"),
        UPCALL_FEE("upcall_fee", "integer"),
        TOP_AD_FEE("top_ad_fee", "integer"),
        TOP_AD_ENABLED("top_ad_enabled", "integer"),
        TOP_AD_DAYS("top_ad_days", "integer"),
        BUMP_UP_FEE("bump_up_fee", "integer"),
        BUMP_UP_ENABLED("bump_up_enabled", "integer"),
        BLIKVANGER_FEE("blikvanger_fee", "integer"),
        BLIKVANGER_ENABLED("blikvanger_enabled", "integer")
        ;

        final String name;
        final String type;
        private final String extra;

        /**
         * Two-argument form passes an empty extra, which every constant here uses.
         */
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
