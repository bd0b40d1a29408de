/*
 * Gives Koin the object from DateProvider.getInstance() instead of building a DateProvider here.
 */
package ecg.horizon.android.di

import com.evtetec.android.core.utils.DateProvider
import org.koin.core.definition.Definition

internal val dateProviderDefinition: Definition<DateProvider> = {
    DateProvider.getInstance()
}
