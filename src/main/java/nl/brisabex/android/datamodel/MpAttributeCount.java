/*
 * Count of listings for one attribute value, read by Jackson from the JSON keys on its fields.
 * Equality and hashing use only the value id and type id, which lets MpAttributeGroup merge
 * duplicates, while sorting goes by the localized label.
 */
package nl.brisabex.android.datamodel;

import android.text.Html;
import android.text.Spanned;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MpAttributeCount implements Comparable<MpAttributeCount> {

	private static final String LAST_ITEM_2	= "tot en met";
	private static final String LAST_ITEM_1	= "Overige";

	@JsonProperty("attr_value")		public String attributeId;

	@JsonProperty("id_name")		public String attributeTypeId;

	@JsonProperty("localized_label") private String name;

	@JsonProperty("value")			public int count;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)  return true;
		if (obj == null)  return false;
		if (getClass() != obj.getClass())  return false;

		MpAttributeCount other = (MpAttributeCount) obj;

		if (attributeId == null) {
			if (other.attributeId != null)  return false;
		}
		else {
			if (!attributeId.equals(other.attributeId))  return false;
		}

		if (attributeTypeId == null) {
			if (other.attributeTypeId != null)  return false;
		}
		else {
			if (!attributeTypeId.equals(other.attributeTypeId))  return false;
		}

		return true;
	}

	public Spanned getName() {
		// The label is parsed as HTML, so entities and tags in it become styled text.
		return Html.fromHtml(name);
	}

	@Override
	public int hashCode() {
		final int prime = 31;

		int result = 1;
		result = prime * result + ((attributeId == null) ? 0 : attributeId.hashCode() );
		result = prime * result + ((attributeTypeId == null) ? 0 : attributeTypeId.hashCode() );

		return result;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int  compareTo(MpAttributeCount another) {
		// Labels starting with LAST_ITEM_1 sort after every other label and labels starting with
		// LAST_ITEM_2 before them; the rest compare alphabetically. name must be non-null on both
		// sides.
		if (this.name.startsWith(LAST_ITEM_1)) {
			return 1;
		}
		if (another.name.startsWith(LAST_ITEM_1))  {
			return -1;
		}

		if (this.name.startsWith(LAST_ITEM_2)) {
			return -1;
		}
		if (another.name.startsWith(LAST_ITEM_2)) {
			return 1;
		}

		return this.name.compareTo(another.name);
	}
}
