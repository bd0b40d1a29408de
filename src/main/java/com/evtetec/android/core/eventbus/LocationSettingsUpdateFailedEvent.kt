/*
 * Marker event with no data, identified only by its class.
 */
package com.evtetec.android.core.eventbus

class LocationSettingsUpdateFailedEvent
