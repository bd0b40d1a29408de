/*
 * Compose side effects that turn one-shot fields of LocationUiState into snackbars, a permission
 * request, map camera animations and an external routing activity. Each effect is keyed on one
 * field and runs in a LaunchedEffect coroutine when that field changes. After acting, each effect
 * calls its callback to report that the event was handled. Boolean-keyed effects do nothing while
 * the flag is false. Nullable-keyed effects return early on null.
 */
package com.evtetec.android.feature.location

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.CameraUpdateFactory.newLatLng
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.evtetec.android.core.designsystem.compose.TypeToast

/**
 * Shows a snackbar to the user, when the location is not known yet.
 */
@Composable
fun ShowLocationUnavailableEffect(
    uiState: LocationUiState,
    scaffoldUtil: ScaffoldUtil,
    onLocationUnavailableDismiss: () -> Unit,
) {
    val context = LocalContext.current

    // rememberUpdatedState keeps the newest lambda without making it an effect key, so a
    // recomposition with a new lambda instance does not relaunch the effect and show the snackbar
    // twice.
    val latestonLocationUnavailableDismiss = rememberUpdatedState(newValue = onLocationUnavailableDismiss)

    LaunchedEffect(uiState.showLocationUnavailable) {
        if (uiState.showLocationUnavailable) {
            val errorMessage = context.resources.getString(StringIds.locationNotKnownYetMessage)
            scaffoldUtil.showSnackbar(errorMessage, type = TypeToast.ERROR)
            latestonLocationUnavailableDismiss.value.invoke()
        }
    }
}

/**
 * Shows an error snackbar to the user, when routing is not available.
 */
@Composable
fun ShowRoutingUnavailableEffect(
    uiState: LocationUiState,
    scaffoldUtil: ScaffoldUtil,
    onRoutingUnavailableDismiss: () -> Unit,
) {
    val context = LocalContext.current

    val latestonRoutingUnavailableDismiss = rememberUpdatedState(newValue = onRoutingUnavailableDismiss)

    LaunchedEffect(uiState.showRoutingUnavailable) {
        if (uiState.showRoutingUnavailable) {
            val errorMessage = context.resources.getString(StringIds.somethingWentWrong)
            scaffoldUtil.showSnackbar(errorMessage, type = TypeToast.ERROR)
            latestonRoutingUnavailableDismiss.value.invoke()
        }
    }
}

/**
 * Shows the rationale and then asks the permission for the device location.
 */
@Composable
fun ShowRationaleEffect(
    uiState: LocationUiState,
    scaffoldUtil: ScaffoldUtil,
    locationPermission: LocationPermission,
    onRationaleDismiss: () -> Unit,
) {
    val context = LocalContext.current

    val latestonRationaleDismiss = rememberUpdatedState(newValue = onRationaleDismiss)

    // Keyed on the flag alone, so the rationale is shown once per change from false to true and
    // not on every recomposition.
    LaunchedEffect(uiState.showRationale) {
        if (uiState.showRationale) {
            val rationaleMessage = context.resources.getString(StringIds.locationPermissionNeeded)
            scaffoldUtil.showSnackbar(rationaleMessage, type = TypeToast.ERROR)

            latestonRationaleDismiss.value.invoke()
            // The dismiss callback runs before the permission request, so the flag is reported as
            // handled before the system permission dialog appears.
            locationPermission.launchPermissionRequest()
        }
    }
}

/**
 * Centers the map on my location.
 */
@Composable
fun ShowMyLocationEffect(
    uiState: LocationUiState,
    cameraPosition: CameraPositionState,
    onMyLocationShow: () -> Unit,
) {
    val latestOnMyLocationShown = rememberUpdatedState(newValue = onMyLocationShow)
    LaunchedEffect(uiState.showMyLocation) {
        // A null request ends the effect, and so does a location whose toLatLng() gives null. In
        // both cases nothing animates and onMyLocationShow is not called.
        val myLocation = uiState.showMyLocation ?: return@LaunchedEffect
        val myLatLng = myLocation.toLatLng() ?: return@LaunchedEffect

        val cameraUpdate = newLatLng(myLatLng)
        // animate is a suspend call, so the callback below runs only after the 800 ms animation
        // has finished.
        cameraPosition.animate(update = cameraUpdate, durationMs = 800)

        latestOnMyLocationShown.value.invoke()
    }
}

/**
 * Runs the initial camera animation to center the map on all results.
 */
@Composable
fun PerformInitialAnimationEffect(
    uiState: LocationUiState,
    cameraPosition: CameraPositionState,
    onInitialAnimationPerform: () -> Unit,
) {
    val context = LocalContext.current

    val latestOnInitialAnimationPerformed = rememberUpdatedState(newValue = onInitialAnimationPerform)
    LaunchedEffect(uiState.performInitialAnimation) {
        val animation = uiState.performInitialAnimation ?: return@LaunchedEffect

        // Each marker widens the bounds, e.g. markers at (1, 2) and (3, 4) give southwest (1, 2)
        // and northeast (3, 4). markers must not be empty, because LatLngBounds.Builder.build()
        // throws when no point was included.
        val bounds = animation
            .markers
            .fold(LatLngBounds.builder()) { builder, marker ->
                builder.include(marker.toLatLng())
            }
            .build()

        // The padding is the spacingXxl dimension converted to pixels. It keeps the outermost
        // markers inset from the map edges.
        val cameraUpdate = newLatLngBounds(
            bounds,
            context.resources.getDimensionPixelSize(SharedR.dimen.spacingXxl),
        )
        cameraPosition.animate(update = cameraUpdate, durationMs = 800)

        latestOnInitialAnimationPerformed.value.invoke()
    }
}

/**
 * Opens the routing uri in an external app.
 */
@Composable
fun StartRoutingEffect(
    uiState: LocationUiState,
    onRoutingLaunch: () -> Unit,
) {
    val context = LocalContext.current

    val latestOnRoutingLaunched = rememberUpdatedState(newValue = onRoutingLaunch)
    LaunchedEffect(uiState.routingUri) {
        val uri = uiState.routingUri ?: return@LaunchedEffect
        // The intent names no package, so the system picks which installed app views the uri.
        val intent = getRoutingIntent(uri = uri)
        // If no installed app handles the intent, an error toast is shown instead; the callback is
        // called either way, so routingUri is cleared.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val errorMessage = context.resources.getString(StringIds.somethingWentWrong)
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
        latestOnRoutingLaunched.value.invoke()
    }
}

/**
 * Uri.parse does not validate the string. A malformed routing uri surfaces only when no activity
 * accepts it, which leads to the toast above.
 */
private fun getRoutingIntent(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
