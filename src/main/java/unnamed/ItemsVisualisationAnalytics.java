/*
 * Maps each ItemsVisualisation mode to analytics path templates for search, browse and zero-result
 * screens, plus a short label.
 */
package unnamed;

import com.evtetec.android.core.datamodel.search.ItemsVisualisation;

import kotlin.NoWhenBranchMatchedException;

public final class ItemsVisualisationAnalytics {

    @NotNull
    public static final VisualisationAnalytics getAnalytics(@NotNull ItemsVisualisation itemsVisualisation) {
        Intrinsics.checkNotNullParameter(itemsVisualisation, "<this>");
        // Every template starts with a %s placeholder, and each search template adds a second one
        // for the query. An enum value with no case here throws NoWhenBranchMatchedException.
        switch (itemsVisualisation) {
            case LIST:
                return new VisualisationAnalytics("/LR/%sSEARCH/LIST?q=%s", "/LR/%sBROWSE/LIST", "/LR/%sZERO/LIST", "list");
            case GALLERY:
                return new VisualisationAnalytics("/LR/%sSEARCH/PHOTO?q=%s", "/LR/%sBROWSE/PHOTO", "/LR/%sZERO/PHOTO", "gallery");
            case MAP:
                return new VisualisationAnalytics("/LR/%sSEARCH/MAP?q=%s", "/LR/%sBROWSE/MAP", "/LR/%sZERO/MAP", "map");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
