/*
 * Enumerates the ways search results can be shown. Each mode has a Dutch label, an action-bar icon
 * and a flipper index. The last choice is persisted through MpSettings by enum name and read back
 * with valueOf.
 */
package nl.brisabex.android.activity.search;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpSettings;

public enum SearchVisualisation{
    /**
     * Flipper indices run 0 to 2 in declaration order.
     */
    LIST("Lijst", R.drawable.button_actionbar_list, 0),
    GALLERY("Grote foto's", R.drawable.button_actionbar_grid, 1),
    MAP("Kaart", R.drawable.button_actionbar_map, 2);

    public String displayName;
    public int drawableResourceId;
    public int flipperIndex;

    private SearchVisualisation(String displayName, int drawableResourceId, int flipperIndex) {
        this.displayName = displayName;
        this.drawableResourceId = drawableResourceId;
        this.flipperIndex = flipperIndex;
    }

    /**
     * LIST and GALLERY are always offered. MAP is appended last, only when map search is
     * available, so each item's list position equals its flipperIndex.
     */
    public static List<SearchVisualisation> getItemsFor(boolean mapSearchAvailable){
        ArrayList<SearchVisualisation> items = new ArrayList<SearchVisualisation>();
        items.add(LIST);
        items.add(GALLERY);
        if(mapSearchAvailable){
            items.add(MAP);
        }
        return items;
    }

    public static void setLastSelectedSearchVisualisation(SearchVisualisation searchVisualisation) {
        // Stores name() rather than the display label, so the stored value matches valueOf on
        // reading.
        MpSettings.setLastSelectedSearchVisualisationName(searchVisualisation.name());
    }

    /**
     * Returns null when the stored name matches no constant, so callers must handle null.
     */
    public static SearchVisualisation getLastSelectedSearchVisualisation() {
        SearchVisualisation visualisation = null;
        try{
            visualisation = SearchVisualisation.valueOf(MpSettings.getLastSelectedSearchVisualisationName());
        } catch(IllegalArgumentException e){}

        return visualisation;
    }
}
