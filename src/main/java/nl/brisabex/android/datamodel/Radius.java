/*
 * Defines selectable radii, each with a list index, a distance in metres (3 km is 3000) and a
 * label; UNLIMITED uses -1 as its distance.
 */
package nl.brisabex.android.datamodel;

public enum Radius {

	KM3(0, 3 * 1000, "3 km"),
	KM5(1, 5 * 1000, "5 km"),
	KM10(2, 10 * 1000, "10 km"),
	KM15(3, 15 * 1000, "15 km"),
	KM25(4, 25 * 1000, "25 km"),
	KM50(5, 50 * 1000, "50 km"),
	KM75(6, 75 * 1000, "75 km"),
	UNLIMITED(7, -1, "Onbeperkt");
		
	private final int index;
	private final int radius;
	private final String text;
	
	private Radius(final int index, final int radius, final String text) {
		this.index = index;
		this.radius = radius;
		this.text = text;
	}

	/**
	 * Scans values() for a matching index; an unknown index such as 8 or -1 falls back to
	 * UNLIMITED rather than null.
	 */
	public static Radius getRadiusForIndex(final int index) {
		for (final Radius myRadius : Radius.values()) {
			if (myRadius.getIndex() == index) {
				return myRadius;
			}
		}
		return Radius.UNLIMITED;
	}
	
	public int getRadius() {
		return this.radius;
	}

	public String getText() {
		return this.text;
	}

	public int getIndex() {
		return this.index;
	}
}
