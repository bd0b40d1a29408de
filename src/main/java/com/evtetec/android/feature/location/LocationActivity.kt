/*
 * Shows a map centred on coordinates passed in the launching intent, with a marker, a back button,
 * an optional directions action and a my-location button. onCreate loads the feature's dependency
 * module, attaches the location provider wrapper and initialises the view model from intent extras
 * before composing the screen. The composed screen reads viewModel.state, and a row of effects
 * reacts to that state: unavailable messages, a permission rationale, moving to the user's
 * location, the first camera animation and starting routing. Each effect is handed a view model
 * callback to report back through. The camera position is kept in saveable state, so it survives
 * activity recreation.
 */
package com.evtetec.android.feature.location

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.ui.scaffold.ComposeOuterFrame
import com.evtetec.android.feature.location.di.loadFeatureModule
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.LocationProviderWrapper
import unnamed.ResourceIds
import unnamed.toLatLng

internal class LocationActivity : BaseActivity() {

    /**
     * Resolved lazily with this activity as its parameter, so the first access in onCreate must
     * come after loadFeatureModule.
     */
    private val locationProviderWrapper: LocationProviderWrapper by inject { parametersOf(this) }

    private val viewModel: LocationViewModel by viewModel()

    /**
     * Rasterises a drawable at its intrinsic size into an ARGB_8888 bitmap. The !! throws if the
     * resource lookup returns null, and createBitmap needs a positive intrinsic width and height.
     */
    private fun getBitmapFromResource(drawableResId: Int): Bitmap {
        val drawable = ColorResources.getDrawable(this, drawableResId)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Without bounds the drawable would draw into an empty rectangle and leave the bitmap
        // blank.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the feature's bindings before the lazy inject and viewModel delegates are
        // first read on the next lines.
        loadFeatureModule()
        locationProviderWrapper.attach()

        // Missing extras fall back to 0.0, so an intent without coordinates centres the map on
        // latitude 0, longitude 0.
        val coordinates = Coordinates(
            intent.getDoubleExtra("location_extra_lat", 0.0),
            intent.getDoubleExtra("location_extra_lon", 0.0),
        )
        // hide_markers defaults to false when absent, while the postcode and title are passed as
        // null when missing.
        viewModel.init(
            coordinates,
            intent.getBooleanExtra("hide_markers", false),
            intent.getStringExtra("location_extra_postcode"),
            intent.getStringExtra("location_extra_title"),
        )

        setContent {
            val state = viewModel.state
            // A missing title becomes an empty string rather than null.
            val title = intent.getStringExtra("location_extra_title").orEmpty()
            ComposeOuterFrame(
                activity = this,
                isLoading = false,
                navigationIconType = NavigationIconType.BACK,
                onNavigateBack = { finish() },
                title = title,
                menuItemContent = {
                    if (!state.hideMarkers && state.postcode != null) {
                        // Shown only when markers are visible and a postcode exists, so routing is
                        // never offered without a postcode.
                        IconButton(
                            onClick = viewModel::startRouting,
                        ) {
                            Icon(painterResource(id = ResourceIds.DrawableIds.icon_directions), contentDescription = null)
                        }
                    }
                },
            ) { scaffoldUtil ->
                val locationPermission = rememberPermissionState(permission = Manifest.permission.ACCESS_FINE_LOCATION) {
                    // Runs when the permission dialog returns, whatever the answer, because the
                    // granted flag is ignored here.
                    viewModel.showMyLocation()
                }
                // Remembered, so the bitmap is built once rather than on every recomposition.
                val marker = remember { getBitmapFromResource(ResourceIds.DrawableIds.map_marker) }
                // On first composition the camera starts at zoom 13 over the intent coordinates.
                // After recreation, the saved position is restored instead.
                val cameraPosition = rememberSaveable(saver = CameraPositionState.Saver) {
                    CameraPositionState().apply {
                        position = CameraPosition.fromLatLngZoom(coordinates.toLatLng(), 13f)
                    }
                }
                // This effect and the ones after it all receive the same state, and each gets its
                // own dismiss or done callback on the view model.
                ShowLocationUnavailableEffect(
                    viewModel.state,
                    scaffoldUtil = scaffoldUtil,
                    onLocationUnavailableDismiss = viewModel::onLocationUnavailableDismiss,
                )
                ShowRoutingUnavailableEffect(
                    viewModel.state,
                    scaffoldUtil = scaffoldUtil,
                    onRoutingUnavailableDismiss = viewModel::onRoutingUnavailableDismiss,
                )
                ShowRationaleEffect(
                    viewModel.state,
                    scaffoldUtil = scaffoldUtil,
                    locationPermission = locationPermission,
                    onRationaleDismiss = viewModel::onRationaleDismiss,
                )
                ShowMyLocationEffect(
                    viewModel.state,
                    cameraPosition = cameraPosition,
                    onMyLocationShow = viewModel::onMyLocationShown,
                )
                PerformInitialAnimationEffect(
                    viewModel.state,
                    cameraPosition = cameraPosition,
                    onInitialAnimationPerform = viewModel::onInitialAnimationPerformed,
                )
                StartRoutingEffect(
                    viewModel.state,
                    onRoutingLaunch = viewModel::onRoutingLaunched,
                )
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    MapView(
                        mapState = state,
                        cameraPosition = cameraPosition,
                        sellerIcon = marker,
                        onLoad = viewModel::onLoaded,
                    )
                    // The button overlays the map in the top end corner of the full-size Box.
                    MyLocationButton(Modifier.align(Alignment.TopEnd)) {
                        // Show the location if allowed, explain why it is needed, or ask for it
                        when {
                            // The rationale branch is taken only when permission is denied but the
                            // system recommends explaining first. Otherwise the system permission
                            // dialog is launched, and its result comes back through the callback
                            // above.
                            locationPermission.status.isGranted -> viewModel.showMyLocation()
                            locationPermission.status.shouldShowRationale -> viewModel.showRationale()
                            else -> locationPermission.launchPermissionRequest()
                        }
                    }
                }
            }
        }
    }
}
