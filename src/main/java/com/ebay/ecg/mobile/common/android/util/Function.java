package com.ebay.ecg.mobile.common.android.util;

/**
 * Maps one element to another, used by the map helpers of Lists and Sets.
 */
public interface Function<T, R> {
	R execute(T input);
}
