/*
 * Orders Map entries by their Integer values in ascending order. The TextBlock constructor
 * argument is ignored.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator {

    EntryValueComparator(TextBlock textBlock) {
    }

    @Override
    public final int compare(Object first, Object second) {
        Map.Entry firstEntry = (Map.Entry)first;
        Map.Entry secondEntry = (Map.Entry)second;
        // Every value must be a non-null Integer. Otherwise a ClassCastException or
        // NullPointerException is thrown.
        return ((Integer)firstEntry.getValue()).compareTo((Integer)secondEntry.getValue());
    }
}
