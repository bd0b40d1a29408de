/*
 * One row of the second-level list: display text plus a category id, where null marks a section
 * header and non-null a clickable subcategory.
 */
package nl.brisabex.android.activity.suma;

public class ServicesL2CategoryDisplayEntry {
	private String displayText;
	private Integer categoryId;

	public ServicesL2CategoryDisplayEntry(final String displayText, final Integer categoryId) {
		this.displayText = displayText;
		this.categoryId = categoryId;
	}

	public String getDisplayText() {
		return displayText;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

}
