package nl.brisabex.android.datamodel

/**
 * Top-level (L1) categories give null; others give the parent's name, or null without a parent.
 */
val MpCategory.parentName: String?
    get() = this.getParentCategory()?.let { if (this.isL1) null else it.name }

/**
 * L1 categories give their own logo, deeper ones their parent's; null without a parent.
 */
val MpCategory.iconOrParentIcon: Int?
    get() = this.getParentCategory()?.let { (if (this.isL1) this else it).logoDrawableResource }
