/*
 * Hands out the MpApplication instance itself as the StringProvider, so the application class must
 * implement that interface.
 */
package ecg.horizon.android.di

import com.evtetec.android.base.StringProvider
import nl.brisabex.android.MpApplication
import org.koin.core.definition.Definition

internal val stringProviderDefinition: Definition<StringProvider> = {
    MpApplication.getInstance()
}
