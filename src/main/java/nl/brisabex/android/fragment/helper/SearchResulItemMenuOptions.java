/*
 * Holds the actions offered for a search-result item; the constructor does not read the ad, so the
 * list always holds SIMILAR alone. Positions index into it the same way for getActionFor and
 * asArray.
 */
package nl.brisabex.android.fragment.helper;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpAd;

public class SearchResulItemMenuOptions {

    private List<LongPressOption> allowedOptions = new ArrayList<LongPressOption>();

    public SearchResulItemMenuOptions(MpAd ad) {
        allowedOptions.add(LongPressOption.SIMILAR);

    }

    public List<LongPressOption> getOptions() {
        return allowedOptions;
    }

    /**
     * Position 0 is the only valid index; others throw from List.get.
     */
    public LongPressOption getActionFor(int position) {
        return this.allowedOptions.get(position);
    }

    /**
     * Array length matches the list, so it is always one element long.
     */
    public LongPressOption[] asArray() {
        return this.allowedOptions.toArray(new LongPressOption[this.allowedOptions.size()]);
    }

    /**
     * The label is a literal string rather than a string resource, so it does not change with the
     * device language.
     */
    public static enum LongPressOption {
        SIMILAR("Gelijkaardige items", R.drawable.button_actionbar_search);

        private String label;
        private int drawable;

        LongPressOption(String label, int drawable) {
            this.label = label;
            this.drawable = drawable;
        }

        public String getLabel() {
            return label;
        }

        public int getDrawable() {
            return drawable;
        }
    }
}
