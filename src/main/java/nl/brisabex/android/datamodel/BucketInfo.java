/*
 * Image bucket record whose identity is its id alone: equals and hashCode ignore the name, count
 * and cover picture fields, so two buckets with equal ids, or both with null ids, match in sets
 * and maps.
 */
package nl.brisabex.android.datamodel;

import java.io.Serializable;

import nl.brisabex.android.features.placing.SyiLegacy;

/**
 * Data holder bean of an image bucket.
 */
@SyiLegacy
public class BucketInfo implements Serializable {
	
	public String				displayName;

	public String 				id;
	public int 					imageCount;

	public String				displayPictureUri;
	public long					displayPictureCreation;

	public BucketInfo(String id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object that) {
		boolean equal = false;
		if (that instanceof BucketInfo) {
			if (id == null) {
				equal = ((BucketInfo) that).id == null;
			} else {
				equal = id.equals(((BucketInfo) that).id);
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		return (id == null) ? 0 : id.hashCode();
	}
}
