/*
 * Implements AdTippingApi with no network: each call suspends for two seconds, then returns a
 * fixed Retrofit Response built in memory. The tipping options call always returns the same
 * category tree, in which one top-level option nests further sub-options. The flagging and email
 * calls always succeed, while the already-tipped check always fails with HTTP 429. No state is
 * kept between calls, so they can run in any order and repeat with identical results.
 */
package com.evtetec.android.feature.admoderation.storage

import com.evtetec.android.feature.admoderation.api.AdTippingApi
import com.evtetec.android.feature.admoderation.api.models.AdTip
import com.evtetec.android.feature.admoderation.api.models.EmailVerificationCodeRequest
import com.evtetec.android.feature.admoderation.api.models.EmailVerificationRequest
import com.evtetec.android.feature.admoderation.api.models.TipOption
import com.evtetec.android.feature.admoderation.api.models.TippingOptionsResponse
import kotlinx.coroutines.delay
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

@Suppress("CyclomaticComplexMethod")
class AdTippingApiStubForDemo : AdTippingApi {

    /**
     * The adId is ignored, so every ad gets the same five top-level options in the order listed.
     * Category ids are not sequential (5, 6, 7, 4, 2), so callers must match options by id rather
     * than by position. Only the option with id 4 has sub-options; the others pass an empty list.
     */
    override suspend fun fetchTippingOptionsForAdId(adId: String): Response<TippingOptionsResponse> {
        // Simulate network delay
        delay(2000L)
        // Response.success with only a body yields a successful 200 response that carries the
        // option tree.
        return Response.success(
            TippingOptionsResponse(
                options = listOf(
                    TipOption(
                        categoryId = "5",
                        displayText = "Geplaatst in de verkeerde rubriek",
                        showFreeText = true,
                        showEmail = false,
                        subOptions = emptyList(),
                    ),
                    TipOption(
                        categoryId = "6",
                        displayText = "Website vermelding",
                        showFreeText = true,
                        showEmail = false,
                        subText = "Je melding wordt sneller verwerkt als je kunt aangeven wat de juiste rubriek is.",
                        subOptions = emptyList(),
                    ),
                    TipOption(
                        categoryId = "7",
                        displayText = "Dubbel geplaatst",
                        showFreeText = true,
                        showEmail = false,
                        subOptions = emptyList(),
                    ),
                    TipOption(
                        categoryId = "4",
                        displayText = "Andere reden",
                        showFreeText = true,
                        showEmail = true,
                        subOptions = listOf(
                            TipOption(
                                categoryId = "0",
                                displayText = "Verboden of verdacht product of dienst",
                                showFreeText = false,
                                showEmail = false,
                                url = "https://www.classifieds.example/i/help/over-ons/voorwaarden-en-privacybeleid/verboden-",
                                subOptions = emptyList(),
                            ),
                            TipOption(
                                categoryId = "1",
                                displayText = "Merkvergelijking in titel",
                                showFreeText = false,
                                showEmail = false,
                                subOptions = emptyList(),
                            ),
                            TipOption(
                                categoryId = "3",
                                displayText = "Erotisch",
                                showFreeText = true,
                                showEmail = true,
                            ),
                            TipOption(
                                categoryId = "8",
                                displayText = "Verdachte adverteerder",
                                showFreeText = true,
                                showEmail = true,
                            ),
                            TipOption(
                                categoryId = "11",
                                displayText = "Geen geldig erkenningsnummer",
                                showFreeText = true,
                                showEmail = true,
                            ),
                        ),
                    ),
                    TipOption(
                        categoryId = "2",
                        displayText = "Product reeds verkocht",
                        showFreeText = false,
                        showEmail = false,
                        subOptions = emptyList(),
                    ),
                )
            ),
        )
    }

    /**
     * This call never reports true or false. A caller checking isSuccessful sees false, body() is
     * null, and only the status code 429 and an empty error body are available.
     */
    override suspend fun isAdAlreadyTipped(adId: String): Response<Boolean> {
        // Simulate network delay
        delay(2000L)
        // Retrofit's Response.error requires a code of at least 400, which 429 meets; the empty
        // string becomes a zero-length error body.
        return Response.error(429, "".toResponseBody())
    }

    /**
     * The adTip content is not inspected, so every flag request succeeds with a Unit body.
     */
    override suspend fun flagAd(adTip: AdTip): Response<Unit> {
        // Simulate network delay
        delay(2000L)
        return Response.success(Unit)
    }

    /**
     * Always returns the same fixed string as the body, whatever address or data the request
     * carries.
     */
    override suspend fun sendEmailVerificationCode(request: EmailVerificationCodeRequest): Response<String> {
        // Simulate network delay
        delay(2000L)
        return Response.success("abcdefgh")
    }

    /**
     * Always succeeds with a Unit body, whatever the request contains.
     */
    override suspend fun sendEmailForVerification(request: EmailVerificationRequest): Response<Unit> {
        // Simulate network delay
        delay(2000L)
        return Response.success(Unit)
    }
}
