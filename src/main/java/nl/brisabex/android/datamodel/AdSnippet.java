/*
 * Listing summary that sorts by urn and shows its price type label.
 */
package nl.brisabex.android.datamodel;

import android.text.TextUtils;

import com.evtetec.android.core.datamodel.AdPrice;
import com.evtetec.android.core.datamodel.MpPicture;

import java.io.Serializable;

public class AdSnippet implements Serializable,Comparable {

	public String title;
	public String urn;
	public AdPrice price;

	public MpPicture picture;

	/**
	 * Needs price set; a null or empty label yields an empty string.
	 */
	public String getDisplayPrice() {
		final String label = price.priceTypeLabel;

		return TextUtils.isEmpty(label) ? "" : label;

	}

	@Override
	public int compareTo(Object another) {
		// Comparing the other urn to this one gives descending order.
		return ((AdSnippet)another).urn.compareTo(urn);
	}
}
