/*
 * Each getter builds its controller on the first call and returns that same instance afterwards,
 * so every caller shares one state per list. Logout goes through the same getters, so a controller
 * never used before is created at that moment and then emptied. Only the ads controller needs a
 * dependency, the user settings, which it takes from Koin when it is first built, so Koin must be
 * running before the first call to getMyAdsController.
 */
package nl.brisabex.android.service;

import com.evtetec.android.base.settings.HzUserSettings;

import org.koin.java.KoinJavaComponent;

/**
 * Holds the controllers of the user's lists (ads, bids, chats, favourites, saved sellers, saved
 * searches), one of each, made on first use so that the application can hold the container
 * before its modules are started.
 */
public class ControllerContainer {

    private MyAdsController myAdsController;
    private MyBidsController myBidsController;
    private MyChatsController myChatsController;
    private MyFavoritesController myFavoritesController;
    private SavedSellersController savedSellersController;
    private SearchHistoryController searchHistoryController;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * controllers, which would leave them holding different states.
     */
    public synchronized MyAdsController getMyAdsController() {
        if (myAdsController == null) {
            myAdsController = new MyAdsController(KoinJavaComponent.<HzUserSettings>get(HzUserSettings.class));
        }
        return myAdsController;
    }

    public synchronized MyBidsController getMyBidsController() {
        if (myBidsController == null) {
            myBidsController = new MyBidsController();
        }
        return myBidsController;
    }

    public synchronized MyChatsController getMyChatsController() {
        if (myChatsController == null) {
            myChatsController = new MyChatsController();
        }
        return myChatsController;
    }

    public synchronized MyFavoritesController getMyFavoritesController() {
        if (myFavoritesController == null) {
            myFavoritesController = new MyFavoritesController();
        }
        return myFavoritesController;
    }

    public synchronized SavedSellersController getSavedSellersController() {
        if (savedSellersController == null) {
            savedSellersController = new SavedSellersController();
        }
        return savedSellersController;
    }

    public synchronized SearchHistoryController getSearchHistoryController() {
        if (searchHistoryController == null) {
            searchHistoryController = new SearchHistoryController();
        }
        return searchHistoryController;
    }

    /**
     * Empties every list that belongs to the user who logged out.
     */
    public synchronized void resetControllersAfterLogout() {
        // Calls the synchronized getters while already holding the same lock; Java locks are
        // reentrant, so this does not block. The controllers are cleared one after another in this
        // order.
        getMyAdsController().handleLogout();
        getMyBidsController().handleLogout();
        getMyChatsController().handleLogout();
        getMyFavoritesController().handleLogout();
        getSavedSellersController().handleLogout();
        getSearchHistoryController().handleLogout();
    }
}
