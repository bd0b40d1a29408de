/*
 * Keeps ad-flagging configurations in a local SQLite table keyed by configuration id. The Columns
 * enum defines the schema once, and that single definition drives the CREATE statement, the query
 * projection and the names written into ContentValues. Storing replaces the whole table with the
 * given configurations. Reading walks every row back into a SparseArray keyed by id. Sub-reason
 * ids have no column type of their own, so they are written as a pipe-separated string and parsed
 * back into integers on read.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;

public class FlaggingConfigurationsDAO extends MpDAO {

    public static final String TABLE_NAME = "flaggingConfigurations";

    /**
     * The declaration order of these constants sets the column order in both the CREATE statement
     * and the query projection.
     */
    public static enum Columns implements MpTableColumns {
        CONFIGURATION_ID("id", "integer", "primary_key"),
        CONFIGURATION_LABEL("label", "text"),
        CUSTOM_TEXT_REQUIRED("custom_text_required", "integer"),
        CATEGORY_REQUIRED("category_required", "integer"),
        MORE_INFO_URL("more_info_url", "text"),
        SUB_TEXT("sub_text", "text"),
        // Store it as an | delimited string like: 213|215|216
        SUB_REASONS("sub_reasons", "text");

        final String name;
        final String type;
        private final String extra;

        Columns(final String name, final String type) {
            this(name, type, "");
        }

        /**
         * The extra text is kept per column and returned through getColumnExtra for the shared
         * column-string builder. Only the id column supplies one.
         */
        Columns(final String name, final String type, final String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }

        @Override
        public String getColumnExtra() {
            return extra;
        }

        @Override
        public String getColumnName() {
            return name;
        }

        @Override
        public String getColumnType() {
            return type;
        }
    }

    /**
     * Built once when the class is initialised, from the same column list that the reads and
     * writes use.
     */
    private static final String CREATE_FLAGGING_CONFIGURATIONS = "CREATE TABLE if not exists " +
            TABLE_NAME + " (" + getColumnsAsSqliteString(getTableColumns()) + ");";

    private static void deleteAllConfigurations(final SQLiteDatabase db) {
        // A where clause of "1" is true for every row, so this clears the whole table.
        db.delete(TABLE_NAME, "1", null);
    }

    public static Cursor fetchAll(final SQLiteDatabase db) {
        return db.query(TABLE_NAME, getColumnsAsArray(), null, null, null, null, null);
    }

    /**
     * Splits on a literal pipe, which is escaped because split takes a regular expression. For
     * example, "213|215|" yields [213, 215], since split drops the trailing empty piece. Null, an
     * empty string or any non-numeric piece contributes nothing, so the result is never null.
     */
    private static List<Integer> fromSubreasonsString(String subreasonsString) {
        final List<Integer> subreasons = new ArrayList<Integer>();
        if (subreasonsString != null) {
            String[] subreasonsAsStrings = subreasonsString.split("\\|");
            for (int i = 0; i < subreasonsAsStrings.length; i++) {
                try {
                    int subReasonId = Integer.parseInt(subreasonsAsStrings[i]);
                    subreasons.add(subReasonId);
                } catch (NumberFormatException e) {
                    // No problem, just skip this one.
                }
            }
        }
        return subreasons;
    }

    public static SparseArray<FlagAdConfiguration> getAllConfigurations(final SQLiteDatabase db) {

        SparseArray<FlagAdConfiguration> results = new SparseArray<FlagAdConfiguration>();

        Cursor cursor = fetchAll(db);
        // A null cursor or a cursor with no rows yields an empty array. Any non-null cursor is
        // closed on both branches.
        if (cursor != null && cursor.getCount() > 0) {
            // Get column indices
            final int colConfigurationId = cursor.getColumnIndex(Columns.CONFIGURATION_ID.name);
            final int colConfigurationLabel = cursor.getColumnIndex(Columns.CONFIGURATION_LABEL.name);
            final int colCustomTextRequired = cursor.getColumnIndex(Columns.CUSTOM_TEXT_REQUIRED.name);
            final int colSelectedCategoryRequired = cursor.getColumnIndex(Columns.CATEGORY_REQUIRED.name);
            final int colMoreInfoUrl = cursor.getColumnIndex(Columns.MORE_INFO_URL.name);
            final int colSubtext = cursor.getColumnIndex(Columns.SUB_TEXT.name);
            final int colSubreasonsIds = cursor.getColumnIndex(Columns.SUB_REASONS.name);
            cursor.moveToFirst();
            do {
                FlagAdConfiguration config = new FlagAdConfiguration();
                config.id = cursor.getInt(colConfigurationId);
                config.name = cursor.getString(colConfigurationLabel);
                // Flags come back as integers, and only 1 counts as true.
                config.customTextRequired = cursor.getInt(colCustomTextRequired) == 1;
                config.selectedCategoryRequired = cursor.getInt(colSelectedCategoryRequired) == 1;
                config.moreInfoUrl = cursor.getString(colMoreInfoUrl);
                config.subtext = cursor.getString(colSubtext);
                config.subreasonIds = fromSubreasonsString(cursor.getString(colSubreasonsIds));
                // Keys the result by configuration id, so if two rows share an id, the later one
                // read replaces the earlier.
                results.put(config.id, config);
            } while (cursor.moveToNext());
            cursor.close();

        } else if (cursor != null) {
            cursor.close();
        }
        return results;
    }

    /**
     * Lists the column names in enum order, and that list is used as the projection for fetchAll.
     */
    public static String[] getColumnsAsArray() {
        final Columns[] columns = Columns.values();
        String[] columnNames = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            columnNames[i] = columns[i].name;
        }

        return columnNames;
    }

    /**
     * The two flags are put as booleans, and the sub-reason list is first encoded with
     * toSubreasonsString so it fits the text column.
     */
    public static ContentValues getContentValues(FlagAdConfiguration config) {

        final ContentValues values = new ContentValues();
        values.put(Columns.CONFIGURATION_ID.name, config.id);
        values.put(Columns.CONFIGURATION_LABEL.name, config.name);
        values.put(Columns.CUSTOM_TEXT_REQUIRED.name, config.customTextRequired);
        values.put(Columns.CATEGORY_REQUIRED.name, config.selectedCategoryRequired);
        values.put(Columns.MORE_INFO_URL.name, config.moreInfoUrl);
        values.put(Columns.SUB_TEXT.name, config.subtext);
        values.put(Columns.SUB_REASONS.name, toSubreasonsString(config.subreasonIds));
        return values;
    }

    public static String getCreateTableStatement() {
        return CREATE_FLAGGING_CONFIGURATIONS;
    }

    public static MpTableColumns[] getTableColumns() {
        return Columns.values();
    }

    public static boolean storeConfigurations(SQLiteDatabase db, SparseArray<FlagAdConfiguration> flaggingConfigurations) {

        // Every existing configuration is removed before the new ones are written, so
        // configurations missing from the argument no longer exist after the call.
        deleteAllConfigurations(db);
        db.beginTransaction();
        boolean success = true;
        try {
            for (int i = 0; i < flaggingConfigurations.size(); i++) {
                final ContentValues contentValues = getContentValues(
                        flaggingConfigurations.get(flaggingConfigurations.keyAt(i)));
                // A failed insert, signalled by -1, only clears the success flag. The loop goes
                // on, and the transaction is still marked successful, so the rows that did insert
                // are committed.
                if (-1 == db.insert(TABLE_NAME, null, contentValues)) {
                    success = false;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return success;
    }

    /**
     * Appends a pipe after each id, so [213, 215] becomes "213|215|". A null or empty list gives
     * an empty string, which reads back as an empty list.
     */
    private static String toSubreasonsString(List<Integer> subreasonIds) {
        StringBuilder sb = new StringBuilder();
        if (subreasonIds != null) {
            for (Integer id : subreasonIds) {
                sb.append(id);
                sb.append("|");
            }
        }
        return sb.toString();
    }


}
