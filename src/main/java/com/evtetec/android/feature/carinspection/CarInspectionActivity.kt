/*
 * Hosts the car inspection screen. On creation it turns off the transition animation and loads the
 * feature's Koin module so the view model can be resolved. It then reads the source from the
 * intent and renders CarInspection, whose close callback finishes this activity.
 */
package com.evtetec.android.feature.carinspection

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import com.evtetec.android.core.navigation.feature.carinspection.CarInspectionSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import nl.brisabex.android.fragment.MpFragmentActivity
import unnamed.CarInspectionBannerViewModel

class CarInspectionActivity : MpFragmentActivity() {

    private val carInspectionViewModel: CarInspectionBannerViewModel by viewModel()

    /**
     * Passing zero for both animations removes the exit transition. The call comes right after
     * super.finish() so that it applies to this finish.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        // The module must be loaded before the lazy viewModel delegate is first read, which
        // happens inside setContent when CarInspection receives it.
        loadKoinModules(carInspectionKoinModule)

        setContent {
            // Typed lookup on API 33+, unchecked cast fallback below it.
            val serializableExtra: CarInspectionSource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("horizon.carinspection.source", CarInspectionSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("horizon.carinspection.source") as? CarInspectionSource
            }
            // If the extra is missing or of another type, the screen falls back to
            // CarInspectionSource.NULL and still gets a non-null source.
            val source: CarInspectionSource = serializableExtra
                ?: CarInspectionSource.NULL
            CarInspection(
                viewModel = carInspectionViewModel,
                source = source,
                onClose = ::finish,
            )
        }
    }
}
