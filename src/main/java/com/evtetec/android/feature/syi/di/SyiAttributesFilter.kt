package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.Syi2Form

/**
 * Keeps the attributes that are editable on SYI.
 */
internal object SyiAttributesFilter : (Syi2Form.Attribute) -> Boolean {

    /**
     * Returns false when editableOnSyi is false, so those attributes are dropped.
     */
    override fun invoke(attr: Syi2Form.Attribute) = attr.editableOnSyi
}
