/*
 * Declares the factory contract that supplies UI mappers, the tracker, an attribute predicate and
 * a validator factory. NOT_INITIALIZED is a placeholder implementation whose every method throws
 * IllegalStateException, so any use before a real factory is in place fails at once.
 */
package com.evtetec.android.features.syi.di

import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.UiMappers
import com.evtetec.android.features.syi.ga.SyiTracker
import com.evtetec.android.features.syi.validation.Validator

/**
 * DI factory for 'real' implementations
 */
internal interface DiFactory {

    fun newUiMappers(): UiMappers
    fun newGaTracker(): SyiTracker
    /**
     * Returns a predicate over form attributes; the attributes it accepts are decided by the
     * implementation.
     */
    fun newAttributesFilter(): (Syi2Form.Attribute) -> Boolean
    fun newValidatorFactory(): Validator.Factory

    companion object {
        /**
         * DI Factory that throws "DI not initialized" from all methods
         */
        val NOT_INITIALIZED = object : DiFactory {
            // Built lazily on the first failing call and then reused, so every method throws the
            // same exception instance.
            private val diNotInitializedException by lazy { IllegalStateException("DI not initialized") }
            // The Nothing return type narrows the declared return type, which is allowed because
            // Nothing is a subtype of every type.
            override fun newUiMappers(): Nothing {
                throw diNotInitializedException
            }

            override fun newGaTracker(): Nothing {
                throw diNotInitializedException
            }

            override fun newAttributesFilter(): Nothing {
                throw diNotInitializedException
            }

            override fun newValidatorFactory(): Nothing {
                throw diNotInitializedException
            }
        }
    }
}
