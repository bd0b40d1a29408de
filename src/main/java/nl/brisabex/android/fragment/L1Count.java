package nl.brisabex.android.fragment;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.MpCategoryCount;

/**
 * Holds the category counts under one top-level category id and sorts instances by the count of
 * their first l2Counts entry, largest first.
 */
public class L1Count implements Comparable<L1Count> {
	public int categoryId;
	public int totalCount;
	public List<MpCategoryCount> l2Counts = new ArrayList<>();

	@Override
	public int compareTo(L1Count another) {
		// An empty l2Counts list throws here.
		return (another.l2Counts.get(0).count - l2Counts.get(0).count);
	}
}
