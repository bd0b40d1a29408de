/*
 * Fetches the SYI form for the given l2Id from the API, wrapped as a Resource.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource

internal suspend fun Syi2Repo.getSyiFormOnIo(l2Id: Int): Resource<Syi2Form> = api.getSyiForm(l2Id).toResource()
