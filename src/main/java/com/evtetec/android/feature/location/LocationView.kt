/*
 * Renders a Google map that fills its container, with markers for the user and seller locations
 * read from a MapState, plus a small translucent button that forwards taps to a caller callback.
 * The caller owns the camera state and is told through onLoad when the map has loaded. Markers are
 * read from the state each time the map content is composed.
 */
package com.evtetec.android.feature.location

import android.graphics.Bitmap

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

import unnamed.ButtonDimens
import unnamed.Dimens
import unnamed.LocationResources
import unnamed.MapState
import unnamed.toLatLng

/**
 * A marker is added only when hideMarkers is false and its location is non-null, so a null user
 * location leaves out that marker while the seller marker can still show.
 */
@Composable
fun MapView(
    mapState: MapState,
    cameraPosition: CameraPositionState,
    sellerIcon: Bitmap,
    onLoad: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Caller modifiers come first, then fillMaxSize, and zoom is capped at MAX_ZOOM_LEVEL.
    GoogleMap(
        modifier = modifier.fillMaxSize(),
        cameraPositionState = cameraPosition,
        properties = MapProperties(maxZoomPreference = MAX_ZOOM_LEVEL),
        onMapLoaded = onLoad,
    ) {
        if (!mapState.hideMarkers) {
            mapState.userLocation?.let { userLocation ->
                Marker(
                    state = MarkerState(position = userLocation.toLatLng()),
                    icon = BitmapDescriptorFactory.fromResource(LocationResources.drawable.marker_you),
                )
            }
            // Anchor (0.5, 0.5) centres the bitmap on the seller position, unlike the user marker,
            // which keeps the default bottom-centre anchor.
            mapState.sellerLocation?.let { sellerLocation ->
                Marker(
                    state = MarkerState(position = sellerLocation.toLatLng()),
                    anchor = Offset(0.5f, 0.5f),
                    icon = BitmapDescriptorFactory.fromBitmap(sellerIcon),
                    title = mapState.title,
                )
            }
        }
    }
}

@Composable
fun MyLocationButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The interaction source is remembered so it survives recomposition, and the ripple is bounded
    // so feedback stays inside the square.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes before size, so the spacing lies outside the smallButtonHeight square and the
    // 60% white background and click area cover only the inner square.
    Box(
        modifier = modifier
            .padding(
                start = Dimens.spacingXs,
                top = Dimens.spacingS,
                end = Dimens.spacingXs,
                bottom = Dimens.spacingS,
            )
            .size(ButtonDimens.smallButtonHeight)
            .background(color = Color.White.copy(alpha = 0.6f))
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = true),
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Uses the platform's built-in my-location drawable, inset 6 dp and tinted black
        // regardless of theme.
        Icon(
            painter = painterResource(android.R.drawable.ic_menu_mylocation),
            contentDescription = "",
            modifier = Modifier.padding(6.dp),
            tint = Color.Black,
        )
    }
}

@Composable
@Preview
private fun MyLocationButtonPreview() {
    // Previews the button with a no-op click handler.
    MyLocationButton(onClick = {})
}

/**
 * The maximum zoom passed to MapProperties is a Float because maxZoomPreference takes a Float.
 */
private const val MAX_ZOOM_LEVEL = 16f
