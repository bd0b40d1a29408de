package com.ebay.ecg.mobile.common.android.util;

/**
 * A test on one element, used by the filter and find helpers of Collections, Lists and Sets.
 */
public interface Predicate<T> {
	boolean apply(T input);
}
