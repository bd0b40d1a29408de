/*
 * Groups attribute value counts that share one type id and keeps their summed total in count.
 * Groups match by idName only and sort by number of distinct values, largest first.
 */
package nl.brisabex.android.datamodel;

import java.util.ArrayList;
import java.util.List;

public class MpAttributeGroup implements Comparable<MpAttributeGroup> {

	public String idName;

	public int count = 0;

	public List<MpAttributeCount> attributesValues;

	public MpAttributeGroup() {
		attributesValues = new ArrayList<MpAttributeCount>();
	}

	public MpAttributeGroup(MpAttributeCount initialAttr) {
		attributesValues = new ArrayList<MpAttributeCount>();
		idName = initialAttr.attributeTypeId;
		attributesValues.add(initialAttr);
		// count starts at zero, so the total equals the first value's count.
		count += initialAttr.count;
	}

	/**
	 * A value with the same ids adds its count to the stored entry's count. The group total grows
	 * by the added count in both cases.
	 */
	public void addAttributeValue(MpAttributeCount addedAttr) {
		// indexOf relies on MpAttributeCount.equals, which matches value and type ids; adding a
		// count of 3 to a stored 5 leaves one entry of 8.
		final int idx = attributesValues.indexOf(addedAttr);
		if (idx == -1) {
			attributesValues.add(addedAttr);
		}
		else {
			final MpAttributeCount attr = attributesValues.get(idx);
			attr.count += addedAttr.count;
		}
		count += addedAttr.count;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MpAttributeGroup other = (MpAttributeGroup) obj;
		if (idName == null) {
			if (other.idName != null) {
				return false;
			}
		} else if (!idName.equals(other.idName)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idName == null) ? 0 : idName.hashCode());
		return result;
	}

	@Override
	public int compareTo(MpAttributeGroup another) {
		// Sizes 4 and 2 give 2 - 4 = -2, so the larger group sorts first.
		return another.attributesValues.size() - this.attributesValues.size();
	}
}
