/*
 * Base for the mappers that turn the overview model's state into a single widget's view state
 * type.
 */
package nl.brisabex.android.features.sellerPayments.overview

import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewData

abstract class BaseSellerPaymentsOverviewUiMapper<T>: BaseUiMapper<SellerPaymentsOverviewData, T>()
