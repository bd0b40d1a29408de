/*
 * Defines a source-only annotation whose companion object groups two string constants.
 */
package nl.brisabex.android.features.search

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Source retention drops the annotation from compiled output, so reflection cannot see it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SearchSource {
    companion object {
        const val PROVIDER = "provider"
        const val REFINE = "refine"
    }
}
