/*
 * A predicate that keeps only attributes whose editableOnSyi flag is true.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.Syi2Form.Attribute

internal object AttributeEditableFilter: (Attribute) -> Boolean {
    override fun invoke(attr: Attribute) = attr.editableOnSyi
}
