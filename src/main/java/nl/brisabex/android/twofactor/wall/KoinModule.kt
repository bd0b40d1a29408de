/*
 * Registers the phone verification wall dependencies with Koin. The schedule and trackers are
 * factories, so each get() creates a new instance. The view model receives the API, the schedule
 * and the trackers from this graph.
 */
package nl.brisabex.android.twofactor.wall

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val verifyPhoneNumberKoinModule =
    module {
        factory { VerifyPhonePromptSchedule(hzSettings = get()) }

        factory { TwoFactorAuthenticationWallAnalyticsTrackers(analyticsTracker = get()) }

        viewModel {
            TwoFactorAuthenticationWallViewModel(
                identityBffApi = get(),
                verifyPhonePromptSchedule = get(),
                analyticsTrackers = get(),
            )
        }
    }
