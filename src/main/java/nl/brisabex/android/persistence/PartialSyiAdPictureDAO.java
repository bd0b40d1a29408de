/*
 * Stores and reads picture rows for partial ads in one SQLite table keyed by ad id and sequence
 * number. The Columns enum is the single source of column names and types: it feeds the CREATE
 * TABLE text, the query projection and the ContentValues keys, so a column added there appears in
 * all three. Writes go through replace, so a second picture with the same ad id and sequence
 * number overwrites the first row. Reads turn cursor rows back into PartialSyiAdPicture objects,
 * either for one ad or grouped by ad id across the whole table.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.datamodel.PartialSyiAdPicture;

public class PartialSyiAdPictureDAO {

    public static final String TABLE_NAME = "partial_syi_pictures";
    /**
     * Built from the enum when the class initialises, giving "CREATE TABLE if not exists
     * partial_syi_pictures (partial_ad_id integer ,sequence_number integer ,upload_id text
     * ,location text , UNIQUE(partial_ad_id,sequence_number));". The UNIQUE pair is what makes
     * replace in storePartialAd overwrite a row instead of adding one.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + " " +
            "(" + getColumnsAsSqliteString()+ ", UNIQUE("+ Columns.PARTIAL_AD_ID.name +"," + Columns.SEQUENCE_NUMBER.name + "));";

    /**
     * Declaration order fixes both the column order in the table definition and the projection
     * order from getColumnsAsArray.
     */
    private enum Columns {
        PARTIAL_AD_ID("partial_ad_id", "integer"),
        SEQUENCE_NUMBER("sequence_number", "integer"),
        UPLOAD_ID("upload_id", "text"),
        LOCATION("location", "text");

        private final String name;
        private final String type;
        /**
         * SQL appended after the type. Every column here uses the two-argument constructor, so it
         * is empty and each definition ends in a space.
         */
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

    /**
     * Column names in enum order, used as the projection for every query in this class.
     */
    public static String[] getColumnsAsArray() {
        final Columns[] columns = Columns.values();
        final String[] columnNames = new String[columns.length];
        for(int i = 0; i < columns.length; i++) {
            columnNames[i] = columns[i].name;
        }
        return columnNames;
    }

    /**
     * Joins the column definitions with commas. The first flag skips the separator only before the
     * first entry, so there is no leading comma.
     */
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
     * Maps the picture's fields one to one onto columns; the fileLocation field goes to the
     * location column.
     */
    public static ContentValues getContentValues(final PartialSyiAdPicture picture) {
        final ContentValues values = new ContentValues();
        values.put(Columns.PARTIAL_AD_ID.name, picture.partialAdId);
        values.put(Columns.SEQUENCE_NUMBER.name, picture.sequenceNumber);
        values.put(Columns.UPLOAD_ID.name, picture.uploadId);
        values.put(Columns.LOCATION.name, picture.fileLocation);
        return values;
    }

    /**
     * Returns the row ID from SQLiteDatabase.replace, or -1 on error. An existing row with the
     * same ad id and sequence number is deleted and the new one is inserted.
     */
    public static long storePartialAd(final SQLiteDatabase db, final PartialSyiAdPicture data) {
        return db.replace(TABLE_NAME, null, getContentValues(data));
    }

    public static void deleteAll(final SQLiteDatabase db) {
        // The where clause "1" is always true, so every row is deleted.
        db.delete(TABLE_NAME, "1", null);
    }

    public static boolean deletePartialAdPictures(final SQLiteDatabase db, final Long partialAdId) {
        // The id is bound as text. A null id becomes "null", which matches no integer ad id, so
        // the result is false. Returns true when at least one row was removed.
        return db.delete(TABLE_NAME, Columns.PARTIAL_AD_ID.name + " = ?", new String[]{""+partialAdId}) > 0;
    }

    public static Cursor fetchAll(final SQLiteDatabase db) {
        return db.query(TABLE_NAME, PartialSyiAdPictureDAO.getColumnsAsArray(), null, null, null, null, null);
    }

    public static List<PartialSyiAdPicture> getPicturesByAdId(final SQLiteDatabase db, final Long id) {
        // A null id gives null, while an id with no rows gives an empty list, so callers must tell
        // the two apart.
        if (id == null) {
            return null;
        }

        // There is no ORDER BY, so pictures are not guaranteed to come back sorted by sequence
        // number.
        final Cursor cursor = db.query(TABLE_NAME, PartialSyiAdPictureDAO.getColumnsAsArray(), Columns.PARTIAL_AD_ID.name + " =  ? ", new String[]{"" + id}, null, null, null);
        final List<PartialSyiAdPicture> pictures = new ArrayList<PartialSyiAdPicture>();

        // The count check is needed because the do-while reads the first row before it tests
        // moveToNext; reading with zero rows would fail.
        if (cursor != null && cursor.getCount() > 0) {
            final int partialAdIdColumnIndex = cursor.getColumnIndex(Columns.PARTIAL_AD_ID.name);
            final int sequenceNumberColumnIndex = cursor.getColumnIndex(Columns.SEQUENCE_NUMBER.name);
            final int uploadIdColumnIndex = cursor.getColumnIndex(Columns.UPLOAD_ID.name);
            final int fileLocationColumnIndex = cursor.getColumnIndex(Columns.LOCATION.name);
            cursor.moveToFirst();
            do {
                // The location is passed through the constructor; the other fields are set
                // afterwards.
                final PartialSyiAdPicture picture = new PartialSyiAdPicture(cursor.getString(fileLocationColumnIndex));
                picture.partialAdId = cursor.getLong(partialAdIdColumnIndex);
                picture.sequenceNumber = cursor.getInt(sequenceNumberColumnIndex);
                picture.uploadId = cursor.getString(uploadIdColumnIndex);
                pictures.add(picture);
            } while (cursor.moveToNext());
            cursor.close();

        } else if(cursor != null) {
            // The cursor is closed on the empty branch too, so no path leaves it open.
            cursor.close();
        }
        return pictures;
    }

    public static Map<Long, List<PartialSyiAdPicture>> getAllPartialSyiAdPictures(final SQLiteDatabase db) {
        // The map is never null: an empty table yields an empty map.
        final Map<Long, List<PartialSyiAdPicture>> partialSyiAdPictures = new HashMap<Long, List<PartialSyiAdPicture>>();
        final Cursor cursor = fetchAll(db);

        if (cursor != null && cursor.getCount() > 0) {
            final int partialAdIdColumnIndex = cursor.getColumnIndex(Columns.PARTIAL_AD_ID.name);
            final int sequenceNumberColumnIndex = cursor.getColumnIndex(Columns.SEQUENCE_NUMBER.name);
            final int uploadIdColumnIndex = cursor.getColumnIndex(Columns.UPLOAD_ID.name);
            final int fileLocationColumnIndex = cursor.getColumnIndex(Columns.LOCATION.name);
            cursor.moveToFirst();
            do {
                final PartialSyiAdPicture picture = new PartialSyiAdPicture(cursor.getString(fileLocationColumnIndex));
                picture.partialAdId = cursor.getLong(partialAdIdColumnIndex);
                picture.sequenceNumber = cursor.getInt(sequenceNumberColumnIndex);
                picture.uploadId = cursor.getString(uploadIdColumnIndex);
                // Groups rows by ad id, and the first row for an id creates its list. For rows
                // (7,0), (7,1) and (9,0), the map ends with 7 mapped to two pictures and 9 to one,
                // each list in cursor order.
                if (!partialSyiAdPictures.containsKey(picture.partialAdId)) {
                    partialSyiAdPictures.put(picture.partialAdId, new ArrayList<PartialSyiAdPicture>());
                }
                partialSyiAdPictures.get(picture.partialAdId).add(picture);
            } while (cursor.moveToNext());
            cursor.close();

        } else if(cursor != null) {
            cursor.close();
        }
        return partialSyiAdPictures;
    }
}
