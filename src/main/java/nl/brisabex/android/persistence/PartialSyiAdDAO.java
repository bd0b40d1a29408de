/*
 * Stores in-progress ad drafts (PartialSyiAd) as rows of one SQLite table and rebuilds them on
 * read. The table's schema comes from the Columns enum. Writing goes through storePartialAd, which
 * calls storeTranslationsInExtras and then flattens the draft into ContentValues. Features and
 * extra data are encoded as delimited strings, and shipping details go through Mapper. Reading
 * goes through getAllPartialSyiAds or getPartialSyiAdById, which decode each row field by field
 * and then attach pictures and attributes from PartialSyiAdPictureDAO and
 * PartialSyiAdAttributeDAO, keyed by the draft id. Every member is static and takes the database
 * from the caller, so opening it and any transactions are the caller's concern.
 */
package nl.brisabex.android.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtetec.android.base.Mapper;
import com.evtetec.android.core.datamodel.AdFeatureType;
import com.evtetec.android.core.datamodel.PriceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.datamodel.SyiSelectedAttribute;
import nl.brisabex.android.features.placing.SyiLegacy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SyiLegacy
public class PartialSyiAdDAO extends MpDAO {
    public static final String TABLE_NAME = "partial_syi_ads";

    /**
     * Separates entries in both the feature string and the extra-data string, so a feature name,
     * key or value containing a comma does not round-trip as one piece.
     */
    private static final String ENTRY_SEPARATOR = ",";
    /**
     * Separates key from value inside one extra-data entry. The readers keep only the first two
     * pieces, so a value containing a colon is cut at it: "k:a:b" loads as k=a.
     */
    private static final String EXTRA_DATA_SEPARATOR = ":";

    /**
     * Built once at class load from every Columns constant, the deprecated ones included. Because
     * of "if not exists", a table that already exists is left untouched, so a constant added to
     * the enum later is not added to an existing table by this statement.
     */
    private static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + " ("
            + MpDAO.getColumnsAsSqliteString(getTableColumns()) + ");";

    /**
     * Reverses getEnabledFeaturesString. It splits on the entry separator and adds each entry
     * AdFeatureType.forString resolves. Null results are skipped, so an empty string or an unknown
     * name adds nothing instead of failing.
     */
    private static void addFeatures(final PartialSyiAd ad, final String featureTypesString) {
        final String[] enabledFeatures = TextUtils.split(featureTypesString, ENTRY_SEPARATOR);

        for (String feature : enabledFeatures) {
            AdFeatureType adFeatureType = AdFeatureType.forString(feature);
            if (adFeatureType != null) {
                ad.addFeature(adFeatureType);
            }
        }
    }

    static void deleteAll(final SQLiteDatabase db) {
        // The literal "1" where-clause matches every row, and with a where-clause Android's delete
        // returns the number of rows removed.
        db.delete(TABLE_NAME, "1", null);
    }

    /**
     * Returns true when at least one row with this id was deleted and false when none matched.
     * Only this table is touched; picture and attribute rows are not deleted by this method.
     */
    static boolean deletePartialAd(final SQLiteDatabase db, final Long id) {
        return db.delete(TABLE_NAME, Columns.ID.name + " = ?", new String[]{id + ""}) > 0;
    }

    /**
     * Has no selection and no ORDER BY, so rows come back in whatever order SQLite yields;
     * getAllPartialSyiAds reverses that order afterwards.
     */
    private static Cursor fetchAll(final SQLiteDatabase db) {
        return db.query(TABLE_NAME, getColumnsAsArray(getTableColumns()), null, null, null, null, null);
    }

    /**
     * Loads every draft. Pictures and attributes for all drafts are fetched once, as maps keyed by
     * draft id, and looked up per row, while the shipping attribute is still queried once per
     * draft. Returns an empty list, never null, when the query yields no cursor or no rows.
     */
    @NotNull
    static List<PartialSyiAd> getAllPartialSyiAds(final SQLiteDatabase database) {
        List<PartialSyiAd> result = new ArrayList<>();
        Cursor cursor = fetchAll(database);
        if ((cursor != null) && (cursor.getCount() > 0)) {

            Map<Long, List<PartialSyiAdPicture>> mappedPartialSyiAdPicture = PartialSyiAdPictureDAO.getAllPartialSyiAdPictures(database);
            Map<Long, List<SyiSelectedAttribute>> mappedPartialSyiAttribute = PartialSyiAdAttributeDAO.getAllPartialSyiAdAttributes(database);

            // Column indices are resolved once, before the loop, and reused for every row;
            // decoding here must stay in step with getPartialSyiAdById, which repeats it field for
            // field.
            final int idIndex = cursor.getColumnIndex(Columns.ID.name);
            final int userIdIndex = cursor.getColumnIndex(Columns.USER_ID.name);
            final int categoryIndex = cursor.getColumnIndex(Columns.CATEGORY.name);
            final int titleIndex = cursor.getColumnIndex(Columns.TITLE.name);
            final int descriptionIndex = cursor.getColumnIndex(Columns.DESCRIPTION.name);
            final int microTipIndex = cursor.getColumnIndex(Columns.MICROTIP.name);
            final int priceIndex = cursor.getColumnIndex(Columns.PRICE.name);
            final int priceInCentsIndex = cursor.getColumnIndex(Columns.PRICE_IN_CENTS.name);
            // Ignore atributes..
            final int userNameIndex = cursor.getColumnIndex(Columns.USER_NAME.name);
            final int postcodeIndex = cursor.getColumnIndex(Columns.POSTCODE.name);
            final int url = cursor.getColumnIndex(Columns.URL.name);
            final int runningSubscriptionDaysIndex = cursor.getColumnIndex(Columns.RUNNING_SUBSCRIPTIONS_PERIOD_IN_DAYS.name);
            final int featureTypesIndex = cursor.getColumnIndex(Columns.FEATURE_TYPES.name);
            final int phonenumberIndex = cursor.getColumnIndex(Columns.PHONENUMBER.name);
            final int progressIndex = cursor.getColumnIndex(Columns.PROGRESS.name);
            final int priceTypeIndex = cursor.getColumnIndex(Columns.PRICE_TYPE.name);
            final int biddingEnabledIndex = cursor.getColumnIndex(Columns.BIDDING_ENABLED.name);
            final int initialMinBidIndex = cursor.getColumnIndex(Columns.INITIAL_MIN_BID.name);
            final int orderIdIndex = cursor.getColumnIndex(Columns.ORDER_ID.name);
            final int orderTimeStampIndex = cursor.getColumnIndex(Columns.ORDER_TIMESTAMP.name);
            final int extraDataIndex = cursor.getColumnIndex(Columns.EXTRA_DATA.name);
            final int postNlShippingDetailsIndex = cursor.getColumnIndex(Columns.POSTNL_SHIPPING_DETAILS.name);
            final int syiSessionIdIndex = cursor.getColumnIndex(Columns.SYI_SESSION_ID.name);
            final int syiAdStatusIndex = cursor.getColumnIndex(Columns.SYI_AD_STATUS.name);

            // getCount() was checked above, so moveToFirst lands on a row and the do-while reads
            // at least one row before moveToNext returns false at the end.
            cursor.moveToFirst();
            do {
                final PartialSyiAd ad = new PartialSyiAd();
                // The price fields are gathered into one PriceUpdate and applied by a single
                // setPrice call, after price type, bidding flag and minimum bid are read too.
                UpdateAdData.PriceUpdate update = new UpdateAdData.PriceUpdate();
                ad.id = cursor.getLong(idIndex);
                ad.userId = cursor.getString(userIdIndex);
                ad.setCategoryId(cursor.getInt(categoryIndex));
                // Seeds lastSendGACategory with the stored category, so a freshly loaded draft
                // starts with the two equal.
                ad.lastSendGACategory = ad.getCategoryId();
                ad.setTitle(cursor.getString(titleIndex));
                ad.setDescription(cursor.getString(descriptionIndex));
                ad.microTip = cursor.getString(microTipIndex);
                // A NULL column becomes null here rather than the 0 that getDouble or getLong
                // would return; the same pattern is used for both price columns and the minimum
                // bid.
                if (cursor.isNull(priceIndex)) {
                    ad.oldPriceDeprecated = null;
                } else {
                    ad.oldPriceDeprecated = cursor.getDouble(priceIndex);
                }
                if (cursor.isNull(priceInCentsIndex)) {
                    update.priceInCents = null;
                } else {
                    update.priceInCents = cursor.getLong(priceInCentsIndex);
                }
                ad.sellerName = cursor.getString(userNameIndex);
                ad.phoneNumber = cursor.getString(phonenumberIndex);
                ad.postcode = cursor.getString(postcodeIndex);
                ad.url = cursor.getString(url);
                // getInt yields 0 for a NULL column, so a row without a subscription period loads
                // as 0 days.
                ad.runningSubscriptionPeriodInDays = cursor.getInt(runningSubscriptionDaysIndex);
                if (!cursor.isNull(featureTypesIndex)) {
                    addFeatures(ad, cursor.getString(featureTypesIndex));
                }
                ad.progress = cursor.getInt(progressIndex);
                ad.orderId = cursor.getString(orderIdIndex);
                // The timestamp is assigned only when stored, otherwise the field keeps the value
                // a new PartialSyiAd starts with.
                if (!cursor.isNull(orderTimeStampIndex)) {
                    ad.orderTimeStamp = cursor.getLong(orderTimeStampIndex);
                }

                update.priceType = PriceType.fromId(cursor.getInt(priceTypeIndex));
                // ContentValues writes the Boolean from isBiddingEnabled as 1 or 0, so 1 reads
                // back as true and 0 or NULL as false.
                update.biddingEnabled = cursor.getInt(biddingEnabledIndex) == 1;
                if (cursor.isNull(initialMinBidIndex)) {
                    update.initialMinimumBid = null;
                } else {
                    update.initialMinimumBid = cursor.getLong(initialMinBidIndex);
                }
                ad.setPrice(update);

                // A draft without pictures has no map key and skips arrangeLocalePictures, whereas
                // getPartialSyiAdById calls it unconditionally.
                if (mappedPartialSyiAdPicture.containsKey(ad.id)) {
                    for (PartialSyiAdPicture pic : mappedPartialSyiAdPicture.get(ad.id)) {
                        ad.setLocalePicture(pic, pic.sequenceNumber);
                    }
                    ad.arrangeLocalePictures();
                }
                if (mappedPartialSyiAttribute.containsKey(ad.id)) {
                    for (SyiSelectedAttribute attribute : mappedPartialSyiAttribute.get(ad.id)) {
                        ad.addAttribute(attribute);
                    }
                }

                ad.setShippingAttribute(PartialSyiAdAttributeDAO.getShippingAttributeByAdId(database, ad.id));

                // Example: "color:red,size:M," splits into "color:red", "size:M" and a trailing
                // empty entry. The empty one splits into no parts and is dropped, giving
                // {color=red, size=M}. When the column is NULL, extraData keeps the new ad's
                // initial value.
                if (!cursor.isNull(extraDataIndex)) {
                    HashMap<String, String> extraData = new HashMap<>();
                    final String[] rawEntries =
                            TextUtils.split(cursor.getString(extraDataIndex), ENTRY_SEPARATOR);
                    for (String rawEntry : rawEntries) {
                        final String[] keyValue = TextUtils.split(rawEntry, EXTRA_DATA_SEPARATOR);
                        if (keyValue.length >= 2) {
                            extraData.put(keyValue[0], keyValue[1]);
                        }
                    }
                    // extraData must be in place before restoreTranslationsFromExtras runs next,
                    // because that step works from the extras.
                    ad.extraData = extraData;
                }
                // Restore the translations
                ad.restoreTranslationsFromExtras();

                // Set the PostNl shipping details
                ad.setShippingDetails(Mapper.object(cursor.getString(postNlShippingDetailsIndex), ShippingDetails.class));

                ad.syiSessionId = cursor.getString(syiSessionIdIndex);
                // CREATING is the fallback handed to parse for the stored status text; storing
                // goes through status.toString().
                ad.status = PartialSyiAd.SyiAdStatus.parse(cursor.getString(syiAdStatusIndex), PartialSyiAd.SyiAdStatus.CREATING);
                result.add(ad);
            } while (cursor.moveToNext());
            // The cursor is closed on both branches. An exception while decoding a row would skip
            // this close, since there is no finally block.
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reverses the list built in cursor order, so the last row read comes first in the result.
        Collections.reverse(result);
        return result;
    }

    /**
     * Flattens a draft into one row. The id is left out when it is null or -1, so insert lets
     * SQLite assign the next rowid. With a real id, replace overwrites the row that has that
     * primary key.
     */
    private static ContentValues getContentValues(final PartialSyiAd ad) {
        final ContentValues values = new ContentValues();
        if (ad.id != null && ad.id != -1) {
            values.put(Columns.ID.name, ad.id);
        }
        // Only counts go into the images and attributes columns; both readers ignore them and load
        // the pictures and attributes through PartialSyiAdPictureDAO and PartialSyiAdAttributeDAO.
        values.put(Columns.UPLOADED_IMAGES.name, ad.pictures.size());
        values.put(Columns.USER_ID.name, ad.userId);
        values.put(Columns.CATEGORY.name, ad.getCategoryId());
        values.put(Columns.ATTRIBUTES.name, ad.getAttributes().size());
        values.put(Columns.TITLE.name, ad.getTitle());
        values.put(Columns.DESCRIPTION.name, ad.getDescription());
        values.put(Columns.MICROTIP.name, ad.microTip);
        // The deprecated PRICE column is cleared; the price is stored in cents.
        values.put(Columns.PRICE.name, "");
        values.put(Columns.PRICE_IN_CENTS.name, ad.getPriceInCents());
        // Stores the integer id that PriceType.fromId turns back into a price type on read.
        values.put(Columns.PRICE_TYPE.name, ad.getPriceType().getId());
        values.put(Columns.BIDDING_ENABLED.name, ad.isBiddingEnabled());
        values.put(Columns.INITIAL_MIN_BID.name, ad.getInitialMinimumBid());
        values.put(Columns.USER_NAME.name, ad.sellerName);
        values.put(Columns.POSTCODE.name, ad.postcode);
        values.put(Columns.PHONENUMBER.name, ad.phoneNumber);
        values.put(Columns.URL.name, ad.url);
        values.put(Columns.RUNNING_SUBSCRIPTIONS_PERIOD_IN_DAYS.name, ad.runningSubscriptionPeriodInDays);
        values.put(Columns.FEATURE_TYPES.name, getEnabledFeaturesString(ad));
        values.put(Columns.PROGRESS.name, ad.progress);
        values.put(Columns.ORDER_ID.name, ad.orderId);
        values.put(Columns.ORDER_TIMESTAMP.name, ad.orderTimeStamp);
        // storePartialAd calls storeTranslationsInExtras before this runs, so the serialized
        // string includes whatever that call placed in extraData.
        values.put(Columns.EXTRA_DATA.name, getExtraDataAsString(ad.extraData));
        // Shipping details go through Mapper.string and come back through Mapper.object with
        // ShippingDetails.class in both readers.
        values.put(Columns.POSTNL_SHIPPING_DETAILS.name, getPostNlShippingDetailsAsString(ad.getShippingDetails()));
        values.put(Columns.SYI_SESSION_ID.name, ad.syiSessionId);
        values.put(Columns.SYI_AD_STATUS.name, ad.status.toString());
        return values;
    }

    public static String getCreateTableStatement() {
        return CREATE_TABLE;
    }

    /**
     * Joins the feature enum names with commas, e.g. features A and B give "A,B". No features, or
     * a null list, give "".
     */
    private static String getEnabledFeaturesString(final PartialSyiAd ad) {
        final List<String> features = new ArrayList<>();
        List<AdFeatureType> selectedFeatures = ad.getSelectedFeatures();
        if (selectedFeatures != null) {
            for (AdFeatureType featureType : selectedFeatures) {
                features.add(featureType.name());
            }
        }
        return TextUtils.join(ENTRY_SEPARATOR, features);
    }

    /**
     * Writes each entry as key, colon, value, then a comma, so {a=1, b=2} becomes "a:1,b:2," with
     * order following HashMap iteration; an empty map gives "". The trailing comma is harmless
     * because the readers drop the resulting empty entry.
     */
    private static String getExtraDataAsString(final HashMap<String, String> aExtraData) {
        final Set<Map.Entry<String, String>> entries = aExtraData.entrySet();
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey());
            sb.append(EXTRA_DATA_SEPARATOR);
            sb.append(entry.getValue());
            sb.append(ENTRY_SEPARATOR);
        }
        return sb.toString();
    }

    @Nullable
    static PartialSyiAd getPartialSyiAdById(final SQLiteDatabase db, final Long id) {
        if (id == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_NAME, getColumnsAsArray(getTableColumns()), Columns.ID.name + " =  ? ",
                new String[]{id + ""}, null, null, null);
        PartialSyiAd returnLocalAd = null;
        if ((cursor != null) && (cursor.getCount() > 0)) {

            final int idIndex = cursor.getColumnIndex(Columns.ID.name);
            final int userIdIndex = cursor.getColumnIndex(Columns.USER_ID.name);
            final int categoryIndex = cursor.getColumnIndex(Columns.CATEGORY.name);
            final int titleIndex = cursor.getColumnIndex(Columns.TITLE.name);
            final int descriptionIndex = cursor.getColumnIndex(Columns.DESCRIPTION.name);
            final int microTipIndex = cursor.getColumnIndex(Columns.MICROTIP.name);
            final int priceIndex = cursor.getColumnIndex(Columns.PRICE.name);
            final int priceInCentsIndex = cursor.getColumnIndex(Columns.PRICE_IN_CENTS.name);
            // Ignore atributes..
            final int userNameIndex = cursor.getColumnIndex(Columns.USER_NAME.name);
            final int postcodeIndex = cursor.getColumnIndex(Columns.POSTCODE.name);
            final int phonenumberIndex = cursor.getColumnIndex(Columns.PHONENUMBER.name);
            final int url = cursor.getColumnIndex(Columns.URL.name);
            final int runningSubscriptionDaysIndex = cursor.getColumnIndex(Columns.RUNNING_SUBSCRIPTIONS_PERIOD_IN_DAYS.name);
            final int featureTypesIndex = cursor.getColumnIndex(Columns.FEATURE_TYPES.name);
            final int progressIndex = cursor.getColumnIndex(Columns.PROGRESS.name);
            final int priceTypeIndex = cursor.getColumnIndex(Columns.PRICE_TYPE.name);
            final int biddingEnabledIndex = cursor.getColumnIndex(Columns.BIDDING_ENABLED.name);
            final int initialMinBidIndex = cursor.getColumnIndex(Columns.INITIAL_MIN_BID.name);
            final int orderIdIndex = cursor.getColumnIndex(Columns.ORDER_ID.name);
            final int orderTimeStampIndex = cursor.getColumnIndex(Columns.ORDER_TIMESTAMP.name);
            final int extraDataIndex = cursor.getColumnIndex(Columns.EXTRA_DATA.name);
            final int postNlShippingDetailsIndex = cursor.getColumnIndex(Columns.POSTNL_SHIPPING_DETAILS.name);
            final int syiSessionIdIndex = cursor.getColumnIndex(Columns.SYI_SESSION_ID.name);
            final int syiAdStatusIndex = cursor.getColumnIndex(Columns.SYI_AD_STATUS.name);

            // Only the first row is read; the id is the primary key, so at most one row matches.
            cursor.moveToFirst();
            returnLocalAd = new PartialSyiAd();
            final PartialSyiAd ad = returnLocalAd;
            UpdateAdData.PriceUpdate update = new UpdateAdData.PriceUpdate();

            ad.id = cursor.getLong(idIndex);
            ad.userId = cursor.getString(userIdIndex);
            ad.setCategoryId(cursor.getInt(categoryIndex));
            ad.lastSendGACategory = ad.getCategoryId();
            ad.setTitle(cursor.getString(titleIndex));
            ad.setDescription(cursor.getString(descriptionIndex));
            ad.microTip = cursor.getString(microTipIndex);
            if (cursor.isNull(priceIndex)) {
                ad.oldPriceDeprecated = null;
            } else {
                ad.oldPriceDeprecated = cursor.getDouble(priceIndex);
            }
            if (cursor.isNull(priceInCentsIndex)) {
                update.priceInCents = null;
            } else {
                update.priceInCents = cursor.getLong(priceInCentsIndex);
            }
            ad.sellerName = cursor.getString(userNameIndex);
            ad.phoneNumber = cursor.getString(phonenumberIndex);
            ad.postcode = cursor.getString(postcodeIndex);
            ad.url = cursor.getString(url);
            ad.runningSubscriptionPeriodInDays = cursor.getInt(runningSubscriptionDaysIndex);
            if (!cursor.isNull(featureTypesIndex)) {
                addFeatures(ad, cursor.getString(featureTypesIndex));
            }
            ad.progress = cursor.getInt(progressIndex);
            ad.orderId = cursor.getString(orderIdIndex);
            if (!cursor.isNull(orderTimeStampIndex)) {
                ad.orderTimeStamp = cursor.getLong(orderTimeStampIndex);
            }

            update.priceType = PriceType.fromId(cursor.getInt(priceTypeIndex));
            update.biddingEnabled = cursor.getInt(biddingEnabledIndex) == 1;
            if (cursor.isNull(initialMinBidIndex)) {
                update.initialMinimumBid = null;
            } else {
                update.initialMinimumBid = cursor.getLong(initialMinBidIndex);
            }
            ad.setPrice(update);

            // Looked up by the requested id, which equals ad.id for the matched row.
            List<PartialSyiAdPicture> allPictures = PartialSyiAdPictureDAO.getPicturesByAdId(db, id);
            for (PartialSyiAdPicture picture : allPictures) {
                ad.setLocalePicture(picture, picture.sequenceNumber);
            }
            // Called even when the draft has no pictures.
            ad.arrangeLocalePictures();
            List<SyiSelectedAttribute> attributes = PartialSyiAdAttributeDAO.getAttributesByAdId(db, id);
            for (SyiSelectedAttribute attribute : attributes) {
                ad.addAttribute(attribute);
            }

            ad.setShippingAttribute(PartialSyiAdAttributeDAO.getShippingAttributeByAdId(db, id));

            // Same decoding as in getAllPartialSyiAds: split on commas, then on colons, keeping
            // entries with at least a key and a value.
            if (!cursor.isNull(extraDataIndex)) {
                HashMap<String, String> extraData = new HashMap<>();
                final String[] rawEntries =
                        TextUtils.split(cursor.getString(extraDataIndex), ENTRY_SEPARATOR);
                for (String rawEntry : rawEntries) {
                    final String[] keyValue = TextUtils.split(rawEntry, EXTRA_DATA_SEPARATOR);
                    if (keyValue.length >= 2) {
                        extraData.put(keyValue[0], keyValue[1]);
                    }
                }
                ad.extraData = extraData;
            }
            // Restore the translations
            ad.restoreTranslationsFromExtras();

            // Set the PostNl shipping details
            ad.setShippingDetails(Mapper.object(cursor.getString(postNlShippingDetailsIndex), ShippingDetails.class));

            ad.syiSessionId = cursor.getString(syiSessionIdIndex);
            // Falls back to CREATING through parse, as in getAllPartialSyiAds.
            ad.status = PartialSyiAd.SyiAdStatus.parse(cursor.getString(syiAdStatusIndex), PartialSyiAd.SyiAdStatus.CREATING);
            // Closed here and in the else branch; an exception before this line would leave the
            // cursor open.
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnLocalAd;
    }

    private static String getPostNlShippingDetailsAsString(ShippingDetails aShippingDetails) {
        return Mapper.string(aShippingDetails);
    }

    public static MpTableColumns[] getTableColumns() {
        return Columns.values();
    }

    /**
     * Calls storeTranslationsInExtras first, so getContentValues serializes extraData with its
     * result. An id of -1 marks a new draft and uses insert; any other id uses replace, which
     * removes a row with the same primary key and inserts the new values. Both return the row id,
     * or -1 on error. The returned id is not assigned to ad.id here, so callers that keep the
     * draft must take it from the return value.
     */
    public static long storePartialAd(final SQLiteDatabase db, final PartialSyiAd ad) {
        ad.storeTranslationsInExtras();
        if (ad.id == -1) {
            return db.insert(TABLE_NAME, null, getContentValues(ad));
        }
        return db.replace(TABLE_NAME, null, getContentValues(ad));
    }

    public enum Columns implements MpTableColumns {
        /**
         * Declared integer primary key under the name _rowid_, so it is SQLite's rowid; both
         * readers load it with getLong into ad.id.
         */
        ID("_rowid_", "integer", "primary key"),
        UPLOADED_IMAGES("images", "integer"),
        USER_ID("user_id", "text"),
        CATEGORY("category_id", "integer"),
        ATTRIBUTES("attributes", "text"),
        TITLE("title", "text"),
        DESCRIPTION("description", "text"),
        MICROTIP("microtip", "text"),
        /**
         * Still part of values(), so it is still created and queried. It is written only as an
         * empty string, and read into oldPriceDeprecated.
         */
        @Deprecated
        PRICE("price", "text"),
        PRICE_IN_CENTS("price_in_cents", "text"),
        PRICE_TYPE("price_type", "integer"),
        BIDDING_ENABLED("bidding_enabled", "integer"),
        INITIAL_MIN_BID("initial_min_bid", "text"),
        USER_NAME("user_name", "text"),
        POSTCODE("postcode", "text"),
        PHONENUMBER("phonenumber", "text"),
        URL("url", "text"),
        RUNNING_SUBSCRIPTIONS_PERIOD_IN_DAYS("running_subscription_days", "integer"),
        FEATURE_TYPES("feature_types", "text"),
        PROGRESS("progress", "integer"),
        ORDER_ID("order_id", "text"),
        ORDER_TIMESTAMP("order_timestamp", "integer"),
        EXTRA_DATA("extra_data", "text"),
        POSTNL_SHIPPING_DETAILS("postnl_shipping_details", "text"),
        /**
         * Still created and selected by every query, but neither written nor read by this class.
         */
        @Deprecated
        SHOW_ON_MAP("show_on_map", "integer"),
        SYI_SESSION_ID("syi_session_id", "text"),
        SYI_AD_STATUS("syi_ad_status", "text");

        /**
         * Read directly by this class when building queries and ContentValues, and exposed through
         * getColumnName and getColumnType for the MpDAO column helpers reached via
         * getTableColumns.
         */
        final String name;
        final String type;
        private final String extra;

        Columns(final String aName, final String aType, final String aExtra) {
            this.name = aName;
            this.type = aType;
            this.extra = aExtra;
        }

        /**
         * Columns without a constraint get an empty extra string.
         */
        Columns(final String aName, final String aType) {
            this(aName, aType, "");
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
}
