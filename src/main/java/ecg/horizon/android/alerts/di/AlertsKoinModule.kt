package ecg.horizon.android.alerts.di

import ecg.horizon.android.alerts.MyAlertsController
import ecg.horizon.android.alerts.api.AlertsApiService
import ecg.horizon.android.alerts.api.AlertsBffApiImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the notification centre: its API on the app's BFF Retrofit and one controller that holds the
 * alerts.
 */
val alertsKoinModule = module {
    single { AlertsBffApiImpl(get<Retrofit>().create(AlertsApiService::class.java)) }
    single { MyAlertsController(get()) }
}
