/*
 * Adapts a Street View panorama change callback to a listener, forwarding each location change to
 * it as is.
 */
package unnamed;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

final class StreetViewPanoramaChangeAdapter extends StreetViewPanoramaChangeCallback {

  final StreetViewPanorama.OnStreetViewPanoramaChangeListener listener;

  StreetViewPanoramaChangeAdapter(
      final StreetViewPanorama panorama,
      final StreetViewPanorama.OnStreetViewPanoramaChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onPanoramaLocationChange(final StreetViewPanoramaLocation location) {
    // The listener is called without a null check, so it must be set at construction.
    listener.onStreetViewPanoramaChange(location);
  }
}
