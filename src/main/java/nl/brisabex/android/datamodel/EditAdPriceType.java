/*
 * Declares an enum with no constants, so values() is an empty array.
 */
package nl.brisabex.android.datamodel;

public enum EditAdPriceType {
    ;
}
