package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource

import nl.brisabex.android.datamodel.CapiAd

/**
 * Failures surface through the Resource status, not as thrown errors.
 */
suspend fun Syi2Repo.getOriginalAd(urn: String): Resource<CapiAd?> = api.getOriginalAd(urn).toResource()
