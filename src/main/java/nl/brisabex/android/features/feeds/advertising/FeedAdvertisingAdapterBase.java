/*
 * Base type for feed adapters that place advertising between feed items. Subclasses decide which
 * positions are adverts, map adapter positions to advert offsets, accept targeting updates and
 * handle clicks and view teardown.
 */
package nl.brisabex.android.features.feeds.advertising;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.BannerTargetingPosition;
import com.evtetec.android.core.datamodel.TargetingConfiguration;

import java.util.Map;

import nl.brisabex.android.features.feeds.FeedDelegateAdapter;

public abstract class FeedAdvertisingAdapterBase implements FeedDelegateAdapter {

    /**
     * Returns the collapsed feed view type for every position, whatever the argument; subclasses
     * override this to report advert-specific types.
     */
    @Override
    public int getItemViewType(int position) {
        return R.id.viewTypeFeedCollapsed;
    }

    @Override
    public abstract void onDestroyView();

    public abstract void notifyItemCountChanged(int position);

    public abstract boolean isAdvertisingPosition(int position);

    public abstract AdvertisingPositionData getAdvertisingPositionData();

    public abstract void updateTargeting(Map<BannerTargetingPosition, TargetingConfiguration> map);

    /**
     * Empty by default, so only subclasses that react to search terms need to override it.
     */
    public void updateSearchTerm(String searchTerm, int position, boolean reloadIfLoaded) {
    }

    public abstract int getAdvertisingOffsetForAdapterItem(int adapterItemPosition);

    public abstract void onClick(int position);

}
