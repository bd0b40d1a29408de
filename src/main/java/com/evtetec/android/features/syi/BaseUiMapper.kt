/*
 * Base for mappers that turn Syi2Data into a UI type T, using shared helpers from Syi2Di.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.di.Syi2Di

abstract class BaseUiMapper<T> {

    /**
     * The !! throws at construction if Syi2Di has not been initialized.
     */
    protected val stringProvider = Syi2Di.stringProvider!!
    protected val resourcesProvider = Syi2Di.resourcesProvider!!

    protected val validators = Syi2Di.validators!!

    protected val attributesFormatter = Syi2Di.attributesFormatter!!

    abstract fun map(data: Syi2Data): T
}
