/*
 * Holds an ad together with an optional title, seller ID and category ID and a required
 * VipItemCache.Source. It is an immutable value read through getters.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import com.evtetec.android.core.datamodel.MpAd;

import nl.brisabex.android.features.vip.VipItemCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class VipItemData {
    public static final int $stable = 8;

    @NotNull
    private final MpAd item;

    @Nullable
    private final String title;

    @Nullable
    private final String sellerId;

    /**
     * A boxed Integer, so an absent category is null rather than a sentinel number.
     */
    @Nullable
    private final Integer categoryId;

    @NotNull
    private final VipItemCache.Source source;

    public VipItemData(@NotNull MpAd item, @Nullable String title, @Nullable String sellerId, @Nullable Integer categoryId, @NotNull VipItemCache.Source source) {
        // Only item and source are checked for null. title, sellerId and categoryId may be null,
        // so their getters can return null.
        ms6.checkNotNullParameter(item, "item");
        ms6.checkNotNullParameter(source, "source");
        this.item = item;
        this.title = title;
        this.sellerId = sellerId;
        this.categoryId = categoryId;
        this.source = source;
    }

    @Nullable
    public final Integer getCategoryId() {
        return categoryId;
    }

    @NotNull
    public final MpAd getItem() {
        return item;
    }

    @Nullable
    public final String getSellerId() {
        return sellerId;
    }

    @NotNull
    public final VipItemCache.Source getSource() {
        return source;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }
}
