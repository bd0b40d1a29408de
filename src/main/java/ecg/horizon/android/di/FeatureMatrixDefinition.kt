/*
 * Supplies the FeatureMatrix returned by FeatureMatrix.instance() instead of creating one here.
 */
package ecg.horizon.android.di

import nl.brisabex.android.config.FeatureMatrix
import org.koin.core.definition.Definition

internal val featureMatrixDefinition: Definition<FeatureMatrix> = {
    FeatureMatrix.instance()
}
