/*
 * Declares the factory that supplies the syi feature's UI mappers, attribute filter, validator
 * factory and tracker. NOT_INITIALIZED implements every method by throwing, so any call made
 * before a real factory is supplied fails with an IllegalStateException.
 */
package nl.brisabex.android.features.syi.di

import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.UiMappers
import nl.brisabex.android.features.syi.ga.SyiTracker
import nl.brisabex.android.features.syi.validation.Validator

interface DiFactory {

    fun newUiMappers(): UiMappers

    fun newAttributesFilter(): (Syi2Form.Attribute) -> Boolean

    fun newValidatorFactory(): Validator.Factory

    fun newGaTracker(): SyiTracker

    companion object {
        val NOT_INITIALIZED: DiFactory = object : DiFactory {

            // One exception instance is built on first use and thrown by all four methods, so each
            // throw carries the stack trace captured at that first use.
            private val diNotInitializedException by lazy { IllegalStateException("DI not initialized") }

            override fun newUiMappers() = throw diNotInitializedException

            override fun newAttributesFilter() = throw diNotInitializedException

            override fun newValidatorFactory() = throw diNotInitializedException

            override fun newGaTracker() = throw diNotInitializedException
        }
    }
}
