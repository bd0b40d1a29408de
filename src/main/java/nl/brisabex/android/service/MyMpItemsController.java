/*
 * Contract for a controller holding loaded items with their ETag, total count and loading state.
 */
package nl.brisabex.android.service;

import java.util.List;

public interface MyMpItemsController <T> {

    public List<T> getItems();

    public String getEtag();

    public int getTotalItemCount();

    public void reset();

    boolean canShowItemsInOfflineMode();

    boolean isLoadingDataForFirstTime();
}
