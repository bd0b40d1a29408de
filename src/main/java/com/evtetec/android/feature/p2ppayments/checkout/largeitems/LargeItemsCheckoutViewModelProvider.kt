/*
 * Supplies the checkout view model as a plain no-argument function and resolves it through Koin
 * against the activity's ViewModelStore, so repeated calls for one activity reuse the stored
 * instance.
 */
package com.evtetec.android.feature.p2ppayments.checkout.largeitems

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LargeItemsCheckoutViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LargeItemsCheckoutViewModel {

    override fun invoke(): LargeItemsCheckoutViewModel {
        // Reading the store throws if the activity is not yet attached to its application, so
        // invoke must not run before that.
        val store = activity.viewModelStore
        // Without an extras producer, the activity's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        return resolveViewModel(
            LargeItemsCheckoutViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
