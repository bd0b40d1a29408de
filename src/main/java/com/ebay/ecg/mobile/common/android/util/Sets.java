/*
 * Set counterparts of the list helpers: copy, filter or map an Iterable into a new HashSet, where
 * duplicates collapse and order is not kept.
 */
package com.ebay.ecg.mobile.common.android.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Sets {
	public static <T> Set<T> newHashSet(T... values) {
		// Duplicate varargs collapse, e.g. 1, 1, 2 gives a set of size two.
		return newHashSet(Arrays.asList(values));
	}
	
	public static <T> Set<T> newHashSet(Iterable<T> values) {
		Set<T> set = new HashSet<T>();
		
		if (values == null) {
			return set;
		}
		
		for (T t : values) {
			set.add(t);
		}
		return set;
	}
	
	public static <T> Set<T> filter(Iterable<T> input, Predicate<T> predicate) {
		Set<T> set = new HashSet<T>();
		
		if (input == null) {
			return set;
		}
		
		Iterator<T> it = input.iterator();
		
		while (it.hasNext()) {
			T t = it.next();
			
			if (predicate.apply(t)) {
				set.add(t);
			}	
		}
		
		return set;
	}
	
	public static <T, R> Set<R> map(Iterable<T> input, Function<T, R> f) {
		Set<R> set = new HashSet<R>();
		
		if (input == null) {
			return set;
		}
		
		Iterator<T> it = input.iterator();
		
		while (it.hasNext()) {
			T t = it.next();
			// Inputs that map to equal results merge, e.g. mapping 1, 2, 3 by x % 2 gives two
			// entries.
			R r = f.execute(t);
			set.add(r);
		}
		
		return set;
	}
}
