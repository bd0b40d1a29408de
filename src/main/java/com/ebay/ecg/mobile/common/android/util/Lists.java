/*
 * Copies, filters or maps an Iterable into a new ArrayList in source order; a null Iterable gives
 * an empty list rather than an exception.
 */
package com.ebay.ecg.mobile.common.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Lists {	
	public static <T> List<T> newArrayList(T... values) {
		// The varargs array is wrapped by Arrays.asList and copied through the Iterable overload,
		// so the returned list can grow.
		return newArrayList(Arrays.asList(values));
	}
	
	public static <T> List<T> newArrayList(Iterable<T> values) {
		List<T> lst = new ArrayList<T>();
		
		if (values == null) {
			return lst;
		}
		
		for (T t : values) {
			lst.add(t);
		}
		return lst;
	}
	
	public static <T> List<T> filter(Iterable<T> input, Predicate<T> predicate) {
		List<T> lst = new ArrayList<T>();
		
		if (input == null) {
			return lst;
		}
		
		Iterator<T> it = input.iterator();
		
		while (it.hasNext()) {
			T t = it.next();
			
			if (predicate.apply(t)) {
				lst.add(t);
			}	
		}
		
		return lst;
	}
	
	public static <T, R> List<R> map(Iterable<T> input, Function<T, R> f) {
		List<R> lst = new ArrayList<R>();
		
		if (input == null) {
			return lst;
		}
		
		Iterator<T> it = input.iterator();
		
		while (it.hasNext()) {
			T t = it.next();
			// Every element is mapped, so the output has exactly as many entries as the input,
			// nulls from f included.
			R r = f.execute(t);
			lst.add(r);
		}
		
		return lst;
	}
}
