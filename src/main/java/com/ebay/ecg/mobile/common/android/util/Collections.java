/*
 * Linear searches over an Iterable that stop at the first element the predicate accepts; a null
 * input counts as empty.
 */
package com.ebay.ecg.mobile.common.android.util;

import java.util.Iterator;

public class Collections {
	public static <T> boolean exists(Iterable<T> input, Predicate<T> predicate) {
		
		if (input == null) {
			return false;
		}
		
		Iterator<T> it = input.iterator();
		
		while (it.hasNext()) {
			T t = it.next();
			
			if (predicate.apply(t)) {
				return true;
			}	
		}
		
		return false;
	}
	
	public static <T> T findFirst(Iterable<T> input, Predicate<T> predicate) {
		
		if (input == null) {
			return null;
		}
		
		Iterator<T> it = input.iterator();
		
		while (it.hasNext()) {
			T t = it.next();
			
			// A matching null element also returns null, which looks the same as no match.
			if (predicate.apply(t)) {
				return t;
			}	
		}
		
		return null;
	}
}
