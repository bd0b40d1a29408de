/*
 * Merges listing rows and advertising slots into one RecyclerView list and routes view types,
 * binding and clicks to whichever delegate owns a position. FeedAdvertisingAdapter decides which
 * adapter positions hold ads, and FeedDataAdapter supplies the listings. Listing positions are
 * turned into data indexes by subtracting the ad offset, while ad positions stay in adapter
 * coordinates. update replaces the data and refreshes everything, while a finished ad load
 * refreshes only its own slot.
 */
package nl.brisabex.android.themepage.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.TargetingConfiguration;
import nl.brisabex.android.datamodel.FeedItem;
import nl.brisabex.android.themepage.feeds.advertising.AdvertisingAdapterContentsChangedListener;
import nl.brisabex.android.themepage.feeds.advertising.FeedAdvertisingAdapter;
import nl.brisabex.android.themepage.feeds.advertising.FeedAdvertisingAdapterBase;
import nl.brisabex.android.utils.BannerTargetingPosition;

public class FeedAdapter extends RecyclerView.Adapter<FeedItemViewHolder> implements AdvertisingAdapterContentsChangedListener {
    private OnListingClickedListener listingClickedListener;
    private final FeedDataAdapter dataAdapter;
    private final FeedAdvertisingAdapterBase feedAdvertisingAdapter;

    /**
     * The ad adapter is sized from the starting list, which the public constructor makes empty;
     * update reports the real count later.
     */
    private FeedAdapter(@NonNull List<FeedItem> items, OnListingClickedListener listingClickedListener) {
        this.listingClickedListener = listingClickedListener;
        dataAdapter = new FeedDataAdapter(items);
        feedAdvertisingAdapter = new FeedAdvertisingAdapter(items.size(), this);
    }

    public FeedAdapter(OnListingClickedListener onListingClickedListener) {
        this(new ArrayList<FeedItem>(), onListingClickedListener);
    }

    /**
     * Turns an adapter position into an index into the listing data: if the ad adapter reports an
     * offset of 2 at position 10, listing 8 is bound.
     */
    private int getDataPositionFor(int position) {
        return position - feedAdvertisingAdapter.getAdvertisingOffsetForAdapterItem(position);
    }

    @Override
    public int getItemCount() {
        return dataAdapter.getItemCount() + feedAdvertisingAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (feedAdvertisingAdapter.isAdvertisingPosition(position)) {
            return feedAdvertisingAdapter.getItemViewType(position);
        }
        return R.id.viewTypeFeedData;
    }

    /**
     * Clears the click target and hands teardown to the ad adapter when the hosting view is
     * destroyed.
     */
    public void onDestroyView() {
        listingClickedListener = null;
        feedAdvertisingAdapter.onDestroyView();
    }

    @Override
    public void onPositionFailed(final int position) {
    }

    @Override
    public void onPositionLoaded(final int position) {
        notifyItemChanged(position);
    }

    /**
     * The data adapter is updated first so the ad adapter sizes itself from the new count; a full
     * refresh follows because both the listings and the ad layout changed.
     */
    public void update(List<FeedItem> ads, Map<BannerTargetingPosition, TargetingConfiguration> targetingConfigurations) {
        dataAdapter.update(ads);
        feedAdvertisingAdapter.notifyItemCountChanged(dataAdapter.getItemCount());
        feedAdvertisingAdapter.updateTargeting(targetingConfigurations);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FeedItemViewHolder holder, int position) {
        // Binds by the holder's own type: listings use the translated data index, custom banners
        // the raw adapter position, and any other type binds nothing.
        int type = holder.getItemViewType();
        switch (type) {
            case R.id.viewTypeFeedData:
                dataAdapter.bindViewHolder(holder, getDataPositionFor(position), type);
                break;
            case R.id.viewTypeFeedCustomBanner:
                feedAdvertisingAdapter.bindViewHolder(holder, position, type);
                break;
            default:
                break;
        }
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Collapsed slots get an empty placeholder view, custom banners a view from the ad
        // adapter, and every other type the inflated listing layout; all holders share one click
        // listener.
        switch (viewType) {
            case R.id.viewTypeFeedCollapsed:
                return new FeedItemViewHolder(new NullView(parent.getContext()), onAdClickedListener);
            case R.id.viewTypeFeedCustomBanner:
                return new FeedItemViewHolder(feedAdvertisingAdapter.createView(parent, viewType), onAdClickedListener);
            default:
                return new FeedItemViewHolder(dataAdapter.createView(parent, viewType), onAdClickedListener);
        }
    }

    /**
     * Listing clicks reach the fragment with a data index; all other clicks go to the ad adapter
     * with the adapter position.
     */
    private FeedItemViewHolder.AdapterItemClickListener onAdClickedListener = new FeedItemViewHolder.AdapterItemClickListener() {
        @Override
        public void onClick(int position, int viewType, View view) {
            if (viewType == R.id.viewTypeFeedData) {
                listingClickedListener.onListingClicked(view, getDataPositionFor(position));
            } else {
                feedAdvertisingAdapter.onClick(position);
            }
        }
    };

    public interface OnListingClickedListener {
        void onListingClicked(View clickedView, int position);
    }

    protected class NullView extends View {
        public NullView(Context context) {
            super(context);
        }
    }
}
