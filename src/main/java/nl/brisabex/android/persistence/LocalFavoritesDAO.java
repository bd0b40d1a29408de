/*
 * Stores favorite ads in a local SQLite table and reads them back as lightweight ad records. The
 * table schema, the read projection and the column names all come from the Columns enum, so the
 * table definition and every query stay in step. An ad is flattened into ContentValues for
 * insert-or-replace keyed on its ad id, and each row is rebuilt into a PartialAd with its picture
 * and address objects. Every method is static and takes an already opened database, so the caller
 * owns the database's lifecycle and threading.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import nl.brisabex.android.datamodel.MpAd;
import com.evtetec.android.core.datamodel.MpPicture;
import nl.brisabex.android.datamodel.PartialAd;
import com.evtetec.android.core.datamodel.PriceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalFavoritesDAO {

    public static final String FAVORITES_TABLE = "local_favorites";

    /**
     * Built once, when the class is initialised. The UNIQUE constraint on ad_id makes a second
     * store of the same ad a conflict, which storeFavorite resolves by replacing the old row.
     */
    private static final String CREATE_FAVORITES = "CREATE TABLE if not exists " + FAVORITES_TABLE + " ("
            + getColumnsAsSqliteString() + ", UNIQUE(" + Columns.AD_ID.name + "));";

    /**
     * Declaration order fixes the column order in the CREATE statement and in the projection from
     * getColumnsAsArray. The name field is the SQL identifier that every query uses.
     */
    public enum Columns {
        ID("_id", "integer", "primary key autoincrement"),
        AD_ID("ad_id", "text", "NOT NULL"),
        TITLE("title", "text", "NOT NULL"),
        PRICE("price", "integer"),
        PRICE_TYPE("price_type", "integer"),
        DISPLAY_PRICE("display_price", "text"),
        THUMB_URL("thumb_url", "text"),
        CITY("city", "text"),
        LATITUDE("latitude", "real"),
        LONGITUDE("longtitude", "real"),
        START_DATE("start_date", "integer", "NOT NULL");

        protected final String name;
        protected final String type;
        private String extra;

        Columns(String name, String type) {
            this(name, type, "");
        }

        Columns(String name, String type, String extra) {
            this.name = name;
            this.type = type;
            this.extra = extra;
        }

        static String getExtra(Columns col) {
            return col.extra;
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
     * Joins each column as "name type extra" with commas. For example, ID gives "_id integer
     * primary key autoincrement", and PRICE, which has an empty extra, gives "price integer " with
     * a trailing space that SQLite ignores.
     */
    private static String getColumnsAsSqliteString() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Columns col : Columns.values()) {
            if (!first) {
                sb.append(",");
            }
            first = false;
            sb.append(col.name)
                    .append(" ")
                    .append(col.type)
                    .append(" ")
                    .append(Columns.getExtra(col));
        }
        return sb.toString();
    }

    /**
     * No _id value is put, so SQLite assigns a new row id on each insert or replace.
     */
    public static ContentValues getContentValues(MpAd favoriteAd) {
        ContentValues items = new ContentValues();
        items.put(Columns.AD_ID.name, favoriteAd.getAdUrn());
        items.put(Columns.TITLE.name, favoriteAd.getTitle());
        items.put(Columns.PRICE.name, favoriteAd.getPriceInCents());
        // The price type is stored as its enum ordinal, and getAllFavorites maps it back by
        // indexing PriceType.values().
        items.put(Columns.PRICE_TYPE.name, favoriteAd.getPriceTypeOrdinal());
        items.put(Columns.DISPLAY_PRICE.name, favoriteAd.getPriceString());
        items.put(Columns.THUMB_URL.name, favoriteAd.getThumbUrl());
        items.put(Columns.CITY.name, favoriteAd.getCity());
        items.put(Columns.LATITUDE.name, favoriteAd.getLatitude());
        items.put(Columns.LONGITUDE.name, favoriteAd.getLongitude());
        // A missing sort date is stored as 0, so it reads back as a Date at the epoch, never as
        // null.
        items.put(Columns.START_DATE.name, (favoriteAd.getSortDate() == null ? 0
                : favoriteAd.getSortDate().getTime()));
        return items;
    }

    /**
     * Returns every favorite, newest first, and an empty list when the table is empty or the query
     * gives no cursor. SQLite's REPLACE deletes the conflicting row and inserts a new one with a
     * higher autoincrement _id, so storing an existing favorite again moves it to the front.
     */
    public static List<PartialAd> getAllFavorites(SQLiteDatabase database) {
        List<PartialAd> result = new ArrayList<PartialAd>();

        String tableName = FAVORITES_TABLE;
        String sortOrder = Columns.ID.name + " DESC";

        Cursor cursor = database.query(tableName, LocalFavoritesDAO.getColumnsAsArray(), null, null, null,
                null, sortOrder);

        if (cursor != null && cursor.getCount() > 0) {
            int _idColumn = cursor.getColumnIndex(Columns.AD_ID.name);
            int titleIndex = cursor.getColumnIndex(Columns.TITLE.name);
            int priceIndex = cursor.getColumnIndex(Columns.PRICE.name);
            int priceTypeIndex = cursor.getColumnIndex(Columns.PRICE_TYPE.name);
            int displayPriceIndex = cursor.getColumnIndex(Columns.DISPLAY_PRICE.name);
            int thumbUrlIndex = cursor.getColumnIndex(Columns.THUMB_URL.name);
            int cityIndex = cursor.getColumnIndex(Columns.CITY.name);
            int latitudeIndex = cursor.getColumnIndex(Columns.LATITUDE.name);
            int longitudeIndex = cursor.getColumnIndex(Columns.LONGITUDE.name);
            int startDateIndex = cursor.getColumnIndex(Columns.START_DATE.name);
            // A fresh cursor sits before the first row. The getCount check guarantees that the
            // do-while body runs on a real row.
            cursor.moveToFirst();
            do {
                PartialAd partialAd = new PartialAd();
                partialAd.urn = cursor.getString(_idColumn);
                partialAd.title = cursor.getString(titleIndex);
                partialAd.setPriceAmount(cursor.getLong(priceIndex));
                // This lookup depends on PriceType keeping the same declaration order as when the
                // row was written. An ordinal outside the current values throws
                // ArrayIndexOutOfBoundsException.
                partialAd.setPriceType(PriceType.values()[cursor.getInt(priceTypeIndex)]);
                partialAd.setDisplayPrice(cursor.getString(displayPriceIndex));
                partialAd.picture = new MpPicture();
                partialAd.picture.medium = cursor.getString(thumbUrlIndex);
                partialAd.adAddress = new PartialAd.Address();
                partialAd.adAddress.city = cursor.getString(cityIndex);
                partialAd.adAddress.latitude = cursor.getDouble(latitudeIndex);
                partialAd.adAddress.longitude = cursor.getDouble(longitudeIndex);
                partialAd.placeDate = new Date(cursor.getLong(startDateIndex));
                result.add(partialAd);
            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Store an ad in the database, replace on conflict with existing record.
     *
     * @param database The database to store the ad to.
     * @param ad       The ad to be stored.
     * @return <code>true</code> - if the ad was stored successfully
     * <p> <code>false</code>
     * if an error occurred
     */
    public static boolean storeFavorite(SQLiteDatabase database, MpAd ad) {
        // SQLiteDatabase.replace returns -1 when the insert fails, and the new row id otherwise.
        return database.replace(FAVORITES_TABLE, null, getContentValues(ad)) != -1;
    }

    /**
     * Returns true only if a row was removed. Because ad_id is UNIQUE, at most one row can match.
     */
    public static boolean deleteFavorite(SQLiteDatabase database, String urn) {
        String[] whereArgs = new String[1];
        whereArgs[0] = urn;
        return database.delete(FAVORITES_TABLE, Columns.AD_ID.name + " = ?", whereArgs) > 0;
    }

    public static void deleteAllFavorites(SQLiteDatabase database) {
        // The where clause "1" matches every row, which empties the table without dropping it.
        database.delete(FAVORITES_TABLE, "1", null);
    }

    public static boolean hasFavoriteWithId(SQLiteDatabase database, String urn) {
        // A null urn cannot be bound as a query argument, so it is answered as not found without
        // querying.
        if (null == urn) {
            return false;
        }

        List<String> params = new ArrayList<String>();
        params.add(urn);
        String[] paramsArray = params.toArray(new String[params.size()]);

        String limit = "1";

        // Only the existence of a row matters. The constant projection "1" and a limit of one stop
        // at the first match without reading any columns.
        Cursor cursor = database.query(FAVORITES_TABLE, new String[]{ "1" },
                Columns.AD_ID.name + " =  ? ", paramsArray, null, null, null, limit);
        try {
            if (cursor != null) {
                return cursor.getCount() > 0;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Because of IF NOT EXISTS, running this statement against a database that already has the
     * table changes nothing.
     */
    public static String getCreateTableStatement() {
        return CREATE_FAVORITES;
    }
}
