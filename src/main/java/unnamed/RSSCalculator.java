/*
 * Static arithmetic that turns a sequence of element widths into one integer. For each position
 * but the last, getRSSvalue adds up the counts of sequences that have a smaller width there.
 * combins supplies the binomial counts.
 */
package unnamed;

public final class RSSCalculator {
    private RSSCalculator() {
    }

    // Binomial coefficient, dividing while multiplying to keep intermediate values small.
    private static int combins(int total, int chosen) {
        int larger = total - chosen;
        int smaller = chosen;
        if (larger <= chosen) {
            smaller = larger;
            larger = chosen;
        }
        int result = 1;
        int divisor = 1;
        // With the swap, the loop multiplies only the factors above the larger part and divides by
        // 1 up to the smaller part. For example, combins(5, 2): 5/1 gives 5, then 20/2 gives 10.
        for (int factor = total; factor > larger; factor--) {
            result *= factor;
            if (divisor <= smaller) {
                result /= divisor;
                divisor++;
            }
        }
        while (divisor <= smaller) {
            result /= divisor;
            divisor++;
        }
        return result;
    }

    public static int getRSSvalue(int[] elementWidths, int widthLimit, boolean excludeNarrow) {
        int remaining = 0;
        for (int elementWidth : elementWidths) {
            remaining += elementWidth;
        }
        int count = elementWidths.length;
        int value = 0;
        int narrowFlags = 0;
        // The last width is never iterated because the remaining total fixes it. An empty array
        // skips the loop and yields 0.
        for (int index = 0; index < count - 1; index++) {
            int flag = 1 << index;
            narrowFlags |= flag;
            int width = 1;
            while (width < elementWidths[index]) {
                int left = remaining - width;
                int elementsLeft = count - index;
                int combinations = combins(left - 1, elementsLeft - 2);
                // narrowFlags becomes 0 only after the first width at this position has been
                // counted, and only if every earlier position had a width above 1. Only then are
                // the narrow sequences subtracted.
                if (excludeNarrow && narrowFlags == 0 && left - (elementsLeft - 1) >= elementsLeft - 1) {
                    combinations -= combins(left - elementsLeft, elementsLeft - 2);
                }
                if (elementsLeft - 1 > 1) {
                    int excess = 0;
                    for (int limit = left - (elementsLeft - 2); limit > widthLimit; limit--) {
                        excess += combins(left - limit - 1, elementsLeft - 3);
                    }
                    combinations -= excess * ((count - 1) - index);
                } else if (left > widthLimit) {
                    combinations--;
                }
                value += combinations;
                narrowFlags &= ~flag;
                width++;
            }
            remaining -= width;
        }
        return value;
    }
}
