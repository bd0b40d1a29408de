package nl.brisabex.android.themepage.feeds.advertising;

/**
 * This interface is meant to notify the outside world of changed advertisement positions for example if a new banner
 * was loaded in position X and needs to be placed inside the view.
 */
public interface AdvertisingAdapterContentsChangedListener {
    /**
     * Should be called when ads failed to load for a certain position.
     *
     * @param position the actual position
     */
    void onPositionFailed(int position);

    /**
     * Should be called when new banners are loaded for a certain position
     *
     * @param position the actual position
     */
    void onPositionLoaded(int position);
}
