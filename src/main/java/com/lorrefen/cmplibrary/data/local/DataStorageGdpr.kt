/*
 * Creates the GDPR data storage and reads saved consent back as an Either. The reader parses the
 * stored JSON response and combines it with the stored uuid and applies flag.
 */
package com.lorrefen.cmplibrary.data.local

import android.content.Context
import com.lorrefen.cmplibrary.core.Either
import com.lorrefen.cmplibrary.data.network.converter.fail
import com.lorrefen.cmplibrary.data.network.model.toGDPRUserConsent
import com.lorrefen.cmplibrary.model.exposed.GDPRConsentInternal
import com.lorrefen.cmplibrary.model.toTreeMap
import com.lorrefen.cmplibrary.util.check
import org.json.JSONObject

internal fun DataStorageGdpr.Companion.create(context: Context): DataStorageGdpr = DataStorageGdprImpl(context)

internal fun DataStorageGdpr.getGDPRConsent(): Either<GDPRConsentInternal> = check {

    // A null or blank saved response goes to fail instead of being parsed, and the result is
    // wrapped by check.
    gdprConsentResp
        .takeUnless { it.isNullOrBlank() }
        .let { it ?: fail("GDPRConsent is not saved in the the storage!!") }
        .let { JSONObject(it) }
        .toTreeMap()
        .toGDPRUserConsent(
            gdprConsentUuid,
            gdprApplies
        )
}
