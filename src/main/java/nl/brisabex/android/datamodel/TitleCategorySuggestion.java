/*
 * Holds two lists of category ids, created empty; with no setters, callers fill them through the
 * live lists the getters return.
 */
package nl.brisabex.android.datamodel;

import java.util.ArrayList;
import java.util.List;

public class TitleCategorySuggestion {

    private List<Integer> recentCategories;
    private List<Integer> categories;

    public TitleCategorySuggestion() {
        this.recentCategories = new ArrayList<Integer>();
        this.categories = new ArrayList<Integer>();
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public List<Integer> getRecentCategories() {
        return recentCategories;
    }
}
