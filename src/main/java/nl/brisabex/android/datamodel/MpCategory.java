package nl.brisabex.android.datamodel;

import com.evtetec.android.base.CategoriesConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;

import org.jetbrains.annotations.NotNull;

public class MpCategory implements Serializable {

	/**
	 * -1 marks an image count that has not been set yet. The no-arg constructor starts from it.
	 */
	public static final int					NUMBER_OF_IMAGES_UNKNOWN = -1;
	public static final int                 DEFAULT_NUMBER_OF_IMAGES = 24;
	
	public String 							name;
	public boolean                          placeAdAllowed;
	public boolean                          hideOnBrowse;
	public int								categoryId;
	@NotNull
	public List<MpCategory> 				children;

	private MpCategory parentCategory;

    /**
     * Resource id for logo drawable of this category
     * 0 means no drawable available for this category, -1 means not initialized yet
     */
	private int logoDrawableResource;

    private int								numberOfImages;

	public MpCategory() {
		children = new ArrayList<>();
        numberOfImages = NUMBER_OF_IMAGES_UNKNOWN;
        logoDrawableResource = -1;
    }

    /**
     * this() runs first so the sentinels and the children list get their defaults. The category
     * then receives a fresh, empty subcategory list.
     */
    public MpCategory(String name, int idNr, MpCategory parent) {
        this();

        setName(name);
        setCategoryId(idNr);
        setParentCategory(parent);
        setSubCategories(new ArrayList<>());
    }

    private String getIconResourceIdentifier(int categoryId) {
        // For example, category 201 gives "cat_icon_201", which is looked up as a drawable name.
        return "cat_icon_" + categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCategory(MpCategory parent) {
        this.parentCategory = parent;
    }

    public void setNumberOfImages(int numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    public int getNumberOfImages() {
        return numberOfImages;
    }

    public void setSubCategories(@NotNull List<MpCategory> subCategories) {
        this.children = subCategories;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

	public MpCategory getParentCategory() {
		return parentCategory;
	}

    /**
     * Boolean indicating if this category is a root category or not.
     * @return true when root category, otherwise false.
     */
    public boolean isRoot() {
        // Only id 0 counts as root; the parent is not checked.
        return categoryId == 0;
    }

	/**
	 * @return	true if this is first level category
	 */
	public boolean isL1() {
		// parentCategory must be set, or this throws. A parent id of 0 or below makes this a
		// first-level category.
		return parentCategory.categoryId <= 0;
	}

    /**
     * Boolean indicating if this category has been loaded with its sub categories.
     * @return true if the sub categories are loaded, false otherwise
     */
    public boolean isLoaded() {
        // "Loaded" means at least one child is present. A category that truly has no subcategories
        // therefore always reads as not loaded.
        return !children.isEmpty();
    }
	
	@NotNull
	public List<MpCategory> getSubCategories() {
		return children;
	}

	public int getLogoDrawableResource() {
		// Resolved once and cached. Non-first-level categories get 0, as does an L1 category with
		// no matching drawable, because getIdentifier returns 0. Either way, later calls skip the
		// lookup.
		if (logoDrawableResource == -1) {
			if (isL1()) {
                logoDrawableResource = MpApplication.getAppContext().getResources().getIdentifier(getIconResourceIdentifier(
                        categoryId), "drawable", MpApplication.getAppContext().getPackageName());
            }
            else {
                logoDrawableResource = 0;
            }
        }

		return logoDrawableResource;
	}

	private boolean isInL1(int id) {
		// Matches the category itself or its direct parent only. A category two levels below the
		// given id does not match.
		return categoryId == id || parentCategory != null && parentCategory.categoryId == id;
	}

	/**
	 * @return	true if this is tickets category.
	 */
    public boolean isTicket() {
		return isInL1(1984);
	}

    /**
     * @return	true if this is book category.
     */
    public boolean isBook() {
        return isInL1(201);
    }

    /**
     * @return	true if this is in the cars category.
     */
    public boolean isCar() {
        return isInL1(CategoriesConstants.CARS_CATEGORY);
    }

}
