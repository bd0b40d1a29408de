/*
 * Fetches the original ad for a URN from the API, as a Resource with nullable data.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource

import nl.brisabex.android.datamodel.CapiAd

internal suspend fun Syi2Repo.getOriginalAdOnIo(urn: String): Resource<CapiAd?> = api.getOriginalAd(urn).toResource()
