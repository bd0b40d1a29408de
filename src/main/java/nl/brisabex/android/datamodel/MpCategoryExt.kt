package nl.brisabex.android.datamodel

import com.evtetec.android.core.datamodel.MpCategory

/**
 * Top-level (L1) categories give null; others give the parent's name, or null without a parent.
 */
val MpCategory.parentName: String?
    get() = if (this.isL1) null else this.getParentCategory()?.name
