/*
 * Declares the fixed factors between cents and euros: one cent is 0.01 euro, one euro is 100
 * cents.
 */
package unnamed;

public final class CurrencyConversion {

    private static final double CENTS_TO_EURO_MULTIPLIER = 0.01d;

    private static final long EURO_TO_CENTS_MULTIPLIER = 100;
}
