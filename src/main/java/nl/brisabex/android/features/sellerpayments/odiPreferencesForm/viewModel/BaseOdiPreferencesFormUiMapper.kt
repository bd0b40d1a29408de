package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData

/**
 * Base for the mappers that turn [OdiPreferencesFormData] into the view states of the ODI preferences form.
 */
abstract class BaseOdiPreferencesFormUiMapper<T> : BaseUiMapper<OdiPreferencesFormData, T>()
