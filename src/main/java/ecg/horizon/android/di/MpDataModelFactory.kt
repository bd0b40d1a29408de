/*
 * Koin factory lambda that ignores its arguments and returns MpDataModel.getInstance() rather than
 * building a new object.
 */
package ecg.horizon.android.di

import nl.brisabex.android.datamodel.MpDataModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val MpDataModelFactory: (Scope, ParametersHolder) -> MpDataModel = { _, _ ->
    MpDataModel.getInstance()
}
