/*
 * Returns whatever attribute predicate Syi2Di.diFactory.newAttributesFilter() produces, once per
 * call.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.Syi2Form.Attribute

internal object AttributesFilterProvider: () -> ((Attribute) -> Boolean) {
    override fun invoke() = Syi2Di.diFactory.newAttributesFilter()
}
