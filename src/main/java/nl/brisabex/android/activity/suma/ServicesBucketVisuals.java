/*
 * Maps bucket ids to a small icon and a large image drawable. Both lookups scan the constants in
 * order and stop at the first matching id. They return 0 when no constant has that id.
 */
package nl.brisabex.android.activity.suma;

import nl.brisabex.android.R;

public enum ServicesBucketVisuals {
	BUCKET_HOUSE(309, R.drawable.suma_house_icon, R.drawable.suma_house_image),
	BUCKET_CAR(311, R.drawable.suma_car_icon, R.drawable.suma_car_image),
	BUCKET_PARTY(313, R.drawable.suma_party_icon, R.drawable.suma_party_image),
	BUCKET_COURSE(315, R.drawable.suma_course_icon, R.drawable.suma_course_image),
	BUCKET_REPAIR(310, R.drawable.suma_repair_icon, R.drawable.suma_repair_image),
	BUCKET_FAMILY(312, R.drawable.suma_family_icon, R.drawable.suma_family_image),
	BUCKET_BUSINESS(314, R.drawable.suma_business_icon, R.drawable.suma_business_image),
	BUCKET_WELNESS(316, R.drawable.suma_welness_icon, R.drawable.suma_welness_image);

	/**
	 * Returned to callers for an id that is not listed.
	 */
	private final static int DRAWABLE_NOT_FOUND = 0;
	
	/**
	 * Bucket id as compared against CategoryBucket.id. Each constant has a distinct value.
	 */
	private int id;
	private int iconResourceId;
	private int imageResourceId;
	
	ServicesBucketVisuals(int id, int iconResourceId, int imageResourceId) {
		this.id = id;
		this.iconResourceId = iconResourceId;
		this.imageResourceId = imageResourceId;
	}

	
	/**
	 * Example: getIconForId(311) returns suma_car_icon, and getIconForId(999) matches nothing and
	 * returns 0.
	 */
	public static int getIconForId(int id) {
		int resourceId = DRAWABLE_NOT_FOUND;
		for (ServicesBucketVisuals servicesVisual : ServicesBucketVisuals.values()) {
			if (servicesVisual.id == id) {
				resourceId = servicesVisual.iconResourceId;
				break;
			}
		}
		
		return resourceId;
	}

	/**
	 * Same scan as getIconForId but yields the large image. For example, 316 gives
	 * suma_welness_image.
	 */
	public static int getImageForId(int id) {
		int resourceId = DRAWABLE_NOT_FOUND;
		for (ServicesBucketVisuals servicesVisual : ServicesBucketVisuals.values()) {
			if (servicesVisual.id == id) {
				resourceId = servicesVisual.imageResourceId;
				break;
			}
		}

		return resourceId;
	}
}
