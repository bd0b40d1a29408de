/*
 * Kinds of payment item: none, an ad, or a feature fee.
 */
package nl.brisabex.android.fragment;

public enum PaymentItemType {
    NONE, AD, FEATURE_FEE
}
