/*
 * Fixes the generic mapper to turn API availability records into the core AvailabilityInfo model.
 */
package com.evtetec.android.networking.availability

import com.evtetec.android.core.datamodel.availability.AvailabilityInfo

interface AvailabilityApiMapper : ApiMapper<ApiAvailabilityInfo, AvailabilityInfo>
