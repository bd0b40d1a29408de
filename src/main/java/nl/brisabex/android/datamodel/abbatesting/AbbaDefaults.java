/*
 * Holds named boolean defaults: VISIBLE/INVISIBLE and MAP_SEARCH_AVAILABLE/DISABLED are true/false
 * pairs, and SHOW_EXTRA_CARS_ASQ_FIELDS is false.
 */
package nl.brisabex.android.datamodel.abbatesting;

public class AbbaDefaults {

    public static final boolean VISIBLE = true;
    public static final boolean INVISIBLE = false;

    public static final boolean MAP_SEARCH_AVAILABLE = true;
    public static final boolean MAP_SEARCH_DISABLED = false;

    public static final boolean SHOW_EXTRA_CARS_ASQ_FIELDS = false;
}
