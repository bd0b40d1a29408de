/*
 * Fetches an ad by URN from the API, wrapped as a Resource with nullable data.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource

import nl.brisabex.android.datamodel.CapiAd

internal suspend fun Syi2Repo.getAdForRyiOnIo(adUrn: String): Resource<CapiAd?> =
    api.getAdForRyi(adUrn).toResource()
