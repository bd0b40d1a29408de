/*
 * Wraps one SQLiteOpenHelper and passes its writable database to static DAO methods, one group of
 * methods per table. Nothing is cached here: every call fetches the database from the helper,
 * which opens it on first use and then returns the same connection. Writes that touch several rows
 * or tables run in one transaction, so an exception rolls all of them back; single-table calls go
 * straight to the DAO. Callers need not call open first, because any method opens the database
 * when it is needed.
 */
package nl.brisabex.android.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.evtetec.android.core.datamodel.SharedImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.json.Deal;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.datamodel.PartialSyiAd;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.datamodel.UserAddress;

/**
 * The app's local database: favourites, drafts of ads being placed, recent searches and views,
 * categories, SYI attributes, deals, flagging configurations, addresses and shared chat images.
 * Each table has its DAO; this class opens the database and runs their calls.
 */
public class PersistenceStore {

    static final String DATABASE_NAME = "brisabex.db";
    /**
     * The helper runs onCreate when the file does not exist yet, and runs onUpgrade when the
     * file's stored version is lower than this number.
     */
    static final int DATABASE_VERSION = 1;

    private final DatabaseHelper helper;

    public PersistenceStore(Context context) {
        // The application context is used so the helper keeps no reference to a shorter-lived
        // context, such as an activity that is passed in.
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file is first created, and SQLiteOpenHelper wraps it in
            // a transaction. All fourteen tables are created here, so a new table needs a line
            // here as well.
            db.execSQL(AutoCompleteDAO.getCreateTableStatement());
            db.execSQL(ChatImageDAO.getCreateTableStatement());
            db.execSQL(DealsDAO.getCreateTableStatement());
            db.execSQL(FlaggingConfigurationsDAO.getCreateTableStatement());
            db.execSQL(LocalFavoritesDAO.getCreateTableStatement());
            db.execSQL(MpCategoriesDAO.getCreateTableStatement());
            db.execSQL(PartialSyiAdDAO.getCreateTableStatement());
            db.execSQL(PartialSyiAdAttributeDAO.getCreateTableStatement());
            db.execSQL(PartialSyiAdPictureDAO.getCreateTableStatement());
            db.execSQL(SyiAttributeDAO.getCreateTableStatement());
            db.execSQL(SyiAttributeValuesDAO.getCreateTableStatement());
            db.execSQL(UserAddressesDAO.getCreateTableStatement());
            db.execSQL(RecentSearchesDAO.getCreateTableStatement());
            db.execSQL(RecentViewsDAO.getCreateTableStatement());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade only reruns the create statements and drops nothing. Tables whose
            // statement uses "if not exists", such as recent searches and recent views, are left
            // as they are, and their rows are kept.
            onCreate(db);
        }
    }

    private SQLiteDatabase db() {
        // The first call may create or upgrade the file. Later calls return the database the
        // helper already opened.
        return helper.getWritableDatabase();
    }

    /**
     * Opens (and when needed creates) the database; returns this store.
     */
    public PersistenceStore open() {
        // Opens the database early so that the creation cost falls on this call, not on the first
        // query.
        helper.getWritableDatabase();
        return this;
    }

    /**
     * The open database, for the table classes that are handed it.
     */
    public SQLiteDatabase getDb() {
        return db();
    }

    // Favourites

    public List<PartialAd> getAllFavorites() {
        return LocalFavoritesDAO.getAllFavorites(db());
    }

    public boolean addFavorite(MpAd ad) {
        return LocalFavoritesDAO.storeFavorite(db(), ad);
    }

    public boolean deleteFavoriteByAdId(String adUrn) {
        return LocalFavoritesDAO.deleteFavorite(db(), adUrn);
    }

    public void deleteAllFavorites() {
        LocalFavoritesDAO.deleteAllFavorites(db());
    }

    public boolean hasFavorite(String adUrn) {
        return LocalFavoritesDAO.hasFavoriteWithId(db(), adUrn);
    }

    // Drafts of ads being placed

    /**
     * Stores the draft and its attributes; returns its row id.
     */
    public long storePartialSyiAd(PartialSyiAd ad) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // The insert yields -1 on failure. In that case no attributes are stored and -1 is
            // returned, while the transaction still commits.
            long id = PartialSyiAdDAO.storePartialAd(db, ad);
            if (id >= 0) {
                // The new row id is written back onto the caller's draft object.
                ad.id = id;
                PartialSyiAdAttributeDAO.storeAttributes(db, id, ad.getAttributes());
                PartialSyiAdAttributeDAO.storeShippingAttribute(db, ad.getShippingAttribute());
            }
            // This is reached only if nothing above threw; an exception skips it, and
            // endTransaction then rolls back the draft and its attributes together.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public PartialSyiAd getPartialSyiAd(Long id) {
        return PartialSyiAdDAO.getPartialSyiAdById(db(), id);
    }

    public List<PartialSyiAd> getPartialSyiAdsList() {
        return PartialSyiAdDAO.getAllPartialSyiAds(db());
    }

    public int getPartialSyiAdCount() {
        // queryNumEntries returns a long, which is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(db(), PartialSyiAdDAO.TABLE_NAME);
    }

    /**
     * Deletes the draft with its attributes and pictures.
     */
    public boolean deletePartialSyiAd(Long id) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Attributes and pictures are removed before the draft row, all in one transaction.
            // The result reports only whether the draft row itself was deleted.
            PartialSyiAdAttributeDAO.deletePartialAdAttributes(db, id);
            PartialSyiAdPictureDAO.deletePartialAdPictures(db, id);
            boolean deleted = PartialSyiAdDAO.deletePartialAd(db, id);
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
        }
    }

    public long storeSyiPicture(PartialSyiAdPicture picture) {
        // Stored on its own, outside any transaction.
        return PartialSyiAdPictureDAO.storePartialAd(db(), picture);
    }

    // Recent searches

    public List<SearchParams> getAllRecentSearches() {
        // A null limit means every stored search is returned, newest first.
        return RecentSearchesDAO.getAll(db(), null);
    }

    public SearchParams getRecentSearchById(String id) {
        return RecentSearchesDAO.getById(db(), id);
    }

    public SearchParams getMostRecentSearchWithSearchTerm() {
        return RecentSearchesDAO.getMostRecentWithSearchTerm(db());
    }

    public void addRecentSearch(SearchParams searchParams) {
        RecentSearchesDAO.storeSearch(db(), searchParams);
    }

    public void deleteRecentSearch(SearchParams searchParams) {
        // A null search is ignored. The DAO also ignores a search whose id is empty.
        if (searchParams != null) {
            RecentSearchesDAO.deleteById(db(), searchParams.id);
        }
    }

    public void deleteAllRecentSearches() {
        RecentSearchesDAO.deleteAll(db());
    }

    // Recently viewed

    public void createRecentView(MpAd ad) {
        // Ads without a urn are skipped, because the urn is the primary key of the recent-views
        // table.
        if (ad != null && ad.getAdUrn() != null) {
            RecentViewsDAO.storeRecentView(db(), ad);
        }
    }

    public List<MpRecentViewsDO> getRecentViewsList() {
        return RecentViewsDAO.getRecentViews(db());
    }

    public boolean deleteRecentView(String adId) {
        // A null id returns false without touching the database.
        return adId != null && RecentViewsDAO.deleteRecentView(db(), adId);
    }

    public void deleteAllRecentViews() {
        RecentViewsDAO.deleteAll(db());
    }

    // Categories

    public Map<Integer, MpCategory> getAllCategories() {
        return MpCategoriesDAO.getAllCategoriesMap(db());
    }

    /**
     * Replaces the stored category tree.
     */
    public void storeCategories(Map<Integer, MpCategory> categories) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Delete and insert share one transaction, so if storing throws, the old category tree
            // is restored.
            MpCategoriesDAO.deleteAllCategories(db);
            MpCategoriesDAO.storeCategories(db, categories);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // SYI attributes

    public List<DisplayAttribute> getSyiAttributesForCategory(Integer categoryId) {
        return SyiAttributeDAO.getAttributesByCategoryId(db(), categoryId);
    }

    public void setSyiAttributesForCategory(List<DisplayAttribute> attributes) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Both attribute tables are written in one transaction, so they commit or roll back
            // together.
            SyiAttributeDAO.storePartialAdAttributes(db, attributes);
            SyiAttributeValuesDAO.storePartialAdAttributes(db, attributes);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Deals

    public List<Deal> getAllDeals() {
        return DealsDAO.getAllDeals(db());
    }

    /**
     * Replaces the stored deals.
     */
    public void setNewDeals(List<Deal> deals) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // The table is always cleared first. A null list therefore leaves no deals stored.
            DealsDAO.deleteAll(db);
            if (deals != null) {
                for (Deal deal : deals) {
                    DealsDAO.storeDeal(db, deal);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeDeals() {
        // A single delete, with no transaction needed.
        DealsDAO.deleteAll(db());
    }

    // Flagging configurations

    public SparseArray<FlagAdConfiguration> getAllFlaggingConfigurations() {
        return FlaggingConfigurationsDAO.getAllConfigurations(db());
    }

    public boolean storeAdFlaggingConfiguration(SparseArray<FlagAdConfiguration> configurations) {
        return FlaggingConfigurationsDAO.storeConfigurations(db(), configurations);
    }

    // Addresses

    public List<UserAddress> getAddressList(boolean descendingOrder) {
        return UserAddressesDAO.getAllAddress(db(), descendingOrder);
    }

    public long saveAddress(UserAddress address) {
        return UserAddressesDAO.storeAddress(db(), address);
    }

    public boolean removeAddressList(Long[] addressIds) {
        // Selection arguments are strings. For example, ids {3, 7} become {"3", "7"}.
        String[] ids = new String[addressIds.length];
        for (int i = 0; i < addressIds.length; i++) {
            ids[i] = String.valueOf(addressIds[i]);
        }
        return UserAddressesDAO.deleteAddressList(db(), ids);
    }

    // Shared chat images

    public long insertImageEntry(SharedImage sharedImage) {
        return ChatImageDAO.insertImageEntry(db(), sharedImage);
    }

    public ArrayList<SharedImage> fetchImageEntryForConversation(String conversationId) {
        // The boolean is passed through unchanged to the DAO.
        return ChatImageDAO.getImageEntryForConversation(db(), conversationId, true);
    }

    public void deleteImageEntry(String imageId) {
        ChatImageDAO.deleteImageFileEntry(db(), imageId);
    }
}
