/*
 * Recycler adapter in which each row shows one L1PageContent as a title above a nested
 * L1PageCarouselView. The adapter owns its item list, and setItems replaces that list wholesale
 * and then rebinds every row. onCreateViewHolder inflates a fresh binding for each holder, and
 * onBindViewHolder passes the item at that position to the holder. The click and display-tracking
 * callbacks given to the constructor are forwarded unchanged to the nested carousel on every bind.
 * Either callback may be null, in which case the carousels receive null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.datamodel.feeds.L1PageContent;
import com.evtetec.android.core.datamodel.feeds.L1PageContentItem;
import com.evtetec.android.core.datamodel.feeds.L1PageContentType;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import nl.brisabex.android.features.feeds.category.L1PageCarouselView;

@StabilityInferred(parameters = 0)
public final class L1PageCarouselAdapter2 extends RecyclerView.Adapter<L1PageCarouselAdapter2.CarouselViewHolder> {
    public static final int $stable = 8;
    /**
     * Click callback receiving a Context, an integer, the content type and the clicked item. It is
     * shared by every row's carousel.
     */
    @Nullable
    private final Function4<Context, Integer, L1PageContentType, L1PageContentItem, Unit> onItemClickListener;
    /**
     * Display-tracking callback taking a string, handed to each nested carousel as-is.
     */
    @Nullable
    private final Function1<String, Unit> onTrackDisplayedListener;
    @NotNull
    private final List<L1PageContent> items;

    /**
     * Default-argument bridge: if bit value 2 of mask is set, the tracking listener was omitted and
     * null is used; mask = 2 drops the passed listener, mask = 0 keeps it.
     */
    public L1PageCarouselAdapter2(Function4 onItemClickListener, Function1 onTrackDisplayedListener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 2 of mask is tested, and all other bits are ignored. onItemClickListener is
        // always passed through as given.
        this(onItemClickListener, (mask & 2) != 0 ? null : onTrackDisplayedListener);
    }

    public L1PageCarouselAdapter2(@Nullable Function4<? super Context, ? super Integer, ? super L1PageContentType, ? super L1PageContentItem, Unit> onItemClickListener, @Nullable Function1<? super String, Unit> onTrackDisplayedListener) {
        // The unchecked casts only drop the wildcard bounds. The same callback references are
        // stored without wrapping.
        this.onItemClickListener = (Function4<Context, Integer, L1PageContentType, L1PageContentItem, Unit>) onItemClickListener;
        this.onTrackDisplayedListener = (Function1<String, Unit>) onTrackDisplayedListener;
        // The list starts empty, so getItemCount reports 0 until setItems is called.
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull CarouselViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item is read live from the adapter's list. Changes therefore have to go through
        // setItems so the RecyclerView is notified.
        holder.onBind(this.items.get(position));
    }

    @Override
    @NotNull
    public CarouselViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView attaches item views itself. Passing the
        // parent still gives the root correct layout params.
        L1PageContentBinding binding = L1PageContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new CarouselViewHolder(binding);
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to values do not reach
     * the adapter. An empty list clears every row.
     */
    public final void setItems(@NotNull List<L1PageContent> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.items.clear();
        this.items.addAll(values);
        // A full data-set change rebinds all visible rows and gives up per-item change animations.
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so onBind can read the outer adapter's callbacks.
     */
    public final class CarouselViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final L1PageContentBinding binding;

        public CarouselViewHolder(@NotNull L1PageContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NotNull
        public final L1PageContentBinding getBinding() {
            return this.binding;
        }

        public final void onBind(@NotNull L1PageContent data) {
            Intrinsics.checkNotNullParameter(data, "data");
            this.binding.txtTitle.setText(data.getDisplayTitle());
            L1PageCarouselView l1PageCarouselView = this.binding.l1PageCarouselView;
            L1PageCarouselAdapter2 adapter = L1PageCarouselAdapter2.this;
            // The callbacks are reassigned on every bind, before setData. A recycled holder
            // therefore carries this adapter's callbacks whenever it receives new data.
            l1PageCarouselView.setOnItemClickListener(adapter.onItemClickListener);
            l1PageCarouselView.setOnTrackDisplayedListener(adapter.onTrackDisplayedListener);
            l1PageCarouselView.setData(data);
        }
    }
}
