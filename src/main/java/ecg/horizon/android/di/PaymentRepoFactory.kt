/*
 * Koin factory lambda that ignores its arguments and builds the repository through
 * PaymentRepo.create().
 */
package ecg.horizon.android.di

import nl.brisabex.android.chat.payment.PaymentRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PaymentRepoFactory: (Scope, ParametersHolder) -> PaymentRepo = { _, _ ->
    PaymentRepo.create()
}
