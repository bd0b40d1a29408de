package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class ThemeLandingViewHelper {
    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    private static final List<String> SUPPORTED_MEDIA_TYPES = CollectionsKt.listOf("image");

    /**
     * Manages the promoted items on the theme page, according to their official positions
     * and their availability.
     *
     *
     * Promoted items positioning rules:
     * 1. positions and advertisements should be the same size
     * 2. a promoted items cannot be first in the list, the 1st position is reserved for promoted groups
     * 3. if any positions are obsolete, it is preferred to show no promoted items at all,
     * rather than showing them not in their actual positions
     * 4. if there are no active advertisements, no promoted items should be shown at all
     *
     * @param nativeAds A group of actively promoted advertisements and their positions.
     * @return A Pair where:
     *  - First: A list of validated positions. Returns an empty list if any of the promoted items rules are broken
     *          or the supported promoted items are unavailable.
     *  - Second: All advertisements as items. Returns an empty list if any of the promoted items rules are broken
     *          or none of the advertisements has a supported media type.
     */
    private final Pair<List<Integer>, List<ThemeLandingItem.ThemeNativeAdItem>> getThemeNativeAdvertisements(ThemeNativeAds nativeAds) {
        Object supportedAd;
        if (nativeAds == null) {
            return new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());
        }
        List<Integer> positions = nativeAds.getPositions();
        // Without positions nothing can be placed, so both lists come back empty.
        if (positions != null) {
            Iterable positionValues = positions;
            Collection shiftedDestination = new ArrayList(CollectionsKt.collectionSizeOrDefault(positionValues, 10));
            Iterator positionIterator = positionValues.iterator();
            while (positionIterator.hasNext()) {
                // Positions arrive one-based and are shifted down by one, e.g. [3, 6] becomes [2,
                // 5]. A shifted value p places the ad right after the p-th theme group.
                shiftedDestination.add(Integer.valueOf(((Number) positionIterator.next()).intValue() - 1));
            }
            List shiftedPositions = (List) shiftedDestination;
            List advertisements = nativeAds.getAdvertisements();
            if (advertisements == null) {
                return new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());
            }
            Iterator adIterator = advertisements.iterator();
            // Stops at the first ad whose media type is "image". A single supported ad is enough
            // to keep the whole set.
            while (true) {
                if (!adIterator.hasNext()) {
                    supportedAd = null;
                    break;
                }
                Object candidate = adIterator.next();
                List supportedTypes = SUPPORTED_MEDIA_TYPES;
                AdMedia media = ((NativeAdvertisement) candidate).getMedia();
                if (CollectionsKt.contains(supportedTypes, media != null ? media.getType() : null)) {
                    supportedAd = candidate;
                    break;
                }
            }
            boolean hasSupportedMediaType = supportedAd != null;
            if (!hasSupportedMediaType) {
                return new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());
            }
            // Positions and ads are matched by index, so any count mismatch drops all promoted
            // items.
            if (advertisements.size() != shiftedPositions.size()) {
                return new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());
            }
            // Every ad becomes an item, including those without a supported media type.
            Iterable adValues = advertisements;
            Collection nativeAdDestination = new ArrayList(CollectionsKt.collectionSizeOrDefault(adValues, 10));
            Iterator nativeAdIterator = adValues.iterator();
            while (nativeAdIterator.hasNext()) {
                NativeAdvertisement advertisement = (NativeAdvertisement) nativeAdIterator.next();
                nativeAdDestination.add(new ThemeLandingItem.ThemeNativeAdItem(advertisement));
            }
            List nativeAdItems = (List) nativeAdDestination;
            return new Pair<>(shiftedPositions, nativeAdItems);
        }
        return new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());
    }

    /**
     * Only the first and last positions are range-checked, so positions must be in ascending
     * order. On any rejection the input group list itself is returned.
     */
    private final List<ThemeLandingItem> orderThemeGroupsAndNativeAds(List<ThemeLandingItem.ThemeNativeAdItem> nativeAdItems, List<Integer> positions, List<ThemeLandingItem.ThemeGroupItem> themeGroups) {
        if (positions.isEmpty()) {
            return (List<ThemeLandingItem>) (List) themeGroups;
        }
        int firstPosition = ((Number) positions.get(0)).intValue();
        int lastPosition = ((Number) positions.get(positions.size() - 1)).intValue();
        // A last position equal to the group count is allowed and puts that ad after the final
        // group.
        boolean positionsRangeIsInvalid = firstPosition < 0 || lastPosition > themeGroups.size();
        if (positionsRangeIsInvalid) {
            return (List<ThemeLandingItem>) (List) themeGroups;
        }
        List returnList = new ArrayList();
        int currentItemIndex = 0;
        for (Object group : themeGroups) {
            int index = currentItemIndex + 1;
            // Guards against the running index overflowing int.
            if (currentItemIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ThemeLandingItem.ThemeGroupItem item = (ThemeLandingItem.ThemeGroupItem) group;
            returnList.add(item);
            // index counts the groups added so far, so a shifted position of 0 never matches and
            // that ad is not shown. With duplicate positions, only the first matching ad is
            // inserted.
            int promotedItemIndex = positions.indexOf(index);
            if (promotedItemIndex >= 0) {
                returnList.add(nativeAdItems.get(promotedItemIndex));
            }
            currentItemIndex = index;
        }
        return returnList;
    }

    @NotNull
    public final List<ThemeLandingItem> getThemePageItems(@NotNull List<ThemeLandingItem.ThemeGroupItem> themeGroups, @KotlinNullable ThemeNativeAds nativeAds) {
        Pair<List<Integer>, List<ThemeLandingItem.ThemeNativeAdItem>> validatedNativeAdPositions = getThemeNativeAdvertisements(nativeAds);
        List nativeAdPositions = validatedNativeAdPositions.getFirst();
        List nativeAdItems = validatedNativeAdPositions.getSecond();
        return orderThemeGroupsAndNativeAds(nativeAdItems, nativeAdPositions, themeGroups);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
