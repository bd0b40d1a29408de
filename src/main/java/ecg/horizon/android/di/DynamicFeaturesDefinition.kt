/*
 * Builds a DynamicFeatures from the base context of MpApplication.getInstance(), not from the
 * Android context registered with Koin.
 */
package ecg.horizon.android.di

import com.evtetec.android.core.navigation.DynamicFeatures
import nl.brisabex.android.MpApplication
import org.koin.core.definition.Definition

internal val dynamicFeaturesDefinition: Definition<DynamicFeatures> = {
    DynamicFeatures(MpApplication.getInstance().baseContext)
}
