/*
 * Stores and reads user addresses in the SQLite table addresses, one row per UserAddress. The
 * Columns enum is the one column list: it feeds the CREATE TABLE string, the query projection and
 * the keys used to build ContentValues and read cursors. Writes go through getContentValues and
 * insert. Reads map each cursor row back to a UserAddress, parsing the text id and coordinates.
 * Deletes remove rows by id with a generated IN clause. Methods that touch data take an open
 * SQLiteDatabase from the caller.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.UserAddress;

/**
 * DAO (Data Access Object) for user addresses
 */
class UserAddressesDAO extends MpDAO {

    public static final String TABLE_NAME = "addresses";

    /**
     * Built once when the class loads. _ROWID_ is declared explicitly as an autoincrement integer
     * key, and the other column definitions come from the Columns enum via
     * getColumnsAsSqliteString.
     */
    private final static String CREATE_ADDRESSES = "CREATE TABLE if not exists " +
            TABLE_NAME + " ( " +
            "_ROWID_" + " integer primary key AUTOINCREMENT" + ", " +
            getColumnsAsSqliteString(getTableColumns()) + ");";

    static String getCreateTableStatement() {
        return CREATE_ADDRESSES;
    }

    // Database column definitions
    enum Columns implements MpTableColumns {
        /**
         * Each constant holds the SQL column name, its type and optional constraint text, and the
         * SQL name can differ from the constant: LABEL is stored in column name. Every column is
         * text, so ids and coordinates are stored as strings and parsed when read.
         */
        ADDRESS_ID("id", "text", "NOT NULL"),
        LABEL("name", "text"),
        STREET_NAME("street", "text", "NOT NULL"),
        HOUSE_NUMBER("house_number", "text"),
        POSTCODE("postcode", "text"),
        PLACE_NAME("place_name", "text", "NOT NULL"),
        LATITUDE("latitude", "text"),
        LONGITUDE("longitude", "text");

        /**
         * Code reads this field, not Enum.name(): Columns.ADDRESS_ID.name is id, while
         * ADDRESS_ID.name() would be ADDRESS_ID.
         */
        final String name;
        final String type;
        private final String extra;

        /**
         * The two-argument form leaves the constraint text empty, so such a column gets no NOT
         * NULL.
         */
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

    private static MpTableColumns[] getTableColumns() {
        return Columns.values();
    }

    /**
     * Projection for queries, in enum declaration order, using the SQL names; for example, the
     * first three entries are id, name and street.
     */
    public static String[] getColumnsAsArray() {
        Columns[] columns = Columns.values();
        String[] result = new String[columns.length];

        for (int i = 0; i < columns.length; i++) {
            result[i] = columns[i].name;
        }
        return result;
    }

    // Nothing to delete counts as success
    static boolean deleteAddressList(SQLiteDatabase database, String[] ids) {
        // The placeholders are built by making ids.length - 1 NUL characters, turning each into
        // "?," and appending a final "?"; for three ids that gives id IN (?,?,?). Each id is bound
        // as a string argument. When ids are given, the result is true only if at least one row
        // was removed, so ids that match no row give false.
        return ids == null ||
                ids.length <= 0 ||
                database.delete(TABLE_NAME,
                        Columns.ADDRESS_ID.name + " IN (" + new String(new char[ids.length - 1]).replace("\0", "?,") + "?)",
                        ids) > 0;
    }

    /**
     * Full-table query with no selection, grouping or having clause; sortOn is passed as the ORDER
     * BY clause.
     */
    private static Cursor fetchAllAddresses(SQLiteDatabase database, String sortOn) {
        return database.query(
                TABLE_NAME,
                getColumnsAsArray(),
                null,
                null,
                null,
                null,
                sortOn);
    }

    static List<UserAddress> getAllAddress(SQLiteDatabase database, boolean descendingOrder) {
        // The sort is on the text id column, so values compare as strings: in ascending order "10"
        // comes before "9".
        String order = descendingOrder ? Columns.ADDRESS_ID.name + " DESC" : Columns.ADDRESS_ID.name + " ASC";
        final List<UserAddress> result = new ArrayList<>();

        Cursor cursor = fetchAllAddresses(database, order);

        // A null or empty cursor yields an empty list, and the cursor is closed on both paths.
        if (cursor != null && cursor.getCount() > 0) {

            // getCount was positive, so moveToFirst lands on a row and the do-while reads it
            // before advancing.
            cursor.moveToFirst();
            do {
                UserAddress address = new UserAddress();

                String stringId = cursor.getString(cursor.getColumnIndexOrThrow(Columns.ADDRESS_ID.name));
                // An empty or non-numeric id leaves the address id unset instead of failing the
                // whole read.
                if (!TextUtils.isEmpty(stringId)) {
                    try {
                        address.setId(Long.valueOf(stringId));
                    } catch (NumberFormatException e) {
                        // Do nothing
                    }
                }
                address.setLabel(cursor.getString(cursor.getColumnIndexOrThrow(Columns.LABEL.name)));
                address.setStreetName(cursor.getString(cursor.getColumnIndexOrThrow(Columns.STREET_NAME.name)));
                address.setHouseNumber(cursor.getString(cursor.getColumnIndexOrThrow(Columns.HOUSE_NUMBER.name)));
                address.setPostCode(cursor.getString(cursor.getColumnIndexOrThrow(Columns.POSTCODE.name)));
                address.setPlaceName(cursor.getString(cursor.getColumnIndexOrThrow(Columns.PLACE_NAME.name)));

                final String stringLatitude = cursor.getString(cursor.getColumnIndexOrThrow(Columns.LATITUDE.name));
                final String stringLongitude = cursor.getString(cursor.getColumnIndexOrThrow(Columns.LONGITUDE.name));
                // Coordinates are set only as a pair. Both strings must be non-empty and both must
                // parse, because the setters run after both valueOf calls; if longitude fails to
                // parse, latitude is not set either.
                if (!TextUtils.isEmpty(stringLatitude) && !TextUtils.isEmpty(stringLongitude)) {
                    try {
                        double latitude = Double.valueOf(stringLatitude);
                        double longitude = Double.valueOf(stringLongitude);
                        address.setLatitude(latitude);
                        address.setLongitude(longitude);
                    } catch (NumberFormatException e) {
                        // Do nothing
                    }
                }

                result.add(address);

            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails, for example
     * when a NOT NULL column (id, street or place name) gets null.
     */
    static long storeAddress(SQLiteDatabase database, UserAddress address) {
        return database.insert(TABLE_NAME, null, getContentValues(address));
    }

    private static ContentValues getContentValues(UserAddress address) {
        final ContentValues values = new ContentValues();
        values.put(Columns.ADDRESS_ID.name, address.getId());
        values.put(Columns.LABEL.name, address.getLabel());
        values.put(Columns.STREET_NAME.name, address.getStreetName());
        values.put(Columns.HOUSE_NUMBER.name, address.getHouseNumber());
        values.put(Columns.POSTCODE.name, address.getPostCode());
        values.put(Columns.PLACE_NAME.name, address.getPlaceName());
        // Coordinates are written in string form, which getAllAddress parses back with
        // Double.valueOf.
        values.put(Columns.LATITUDE.name, "" + address.getLatitude());
        values.put(Columns.LONGITUDE.name, "" + address.getLongitude());
        
        return values;
    }

}
