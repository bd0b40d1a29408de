/*
 * Rewrites every outgoing OkHttp request before passing it down the chain. It appends a fixed set
 * of query parameters: API version, session ids, app version, a provider number, login state and
 * screen size in millimetres. It then sets common headers (user agent, bearer token, Obmelin,
 * tenant and locale), plus feature-switch and A/B headers outside release builds. Subclasses
 * supply the tenant and API version, and can add their own parameters and headers through the two
 * no-op hooks. Outside release builds the calling thread may sleep for a configured delay before
 * the request proceeds.
 */
package com.evtetec.android.core.networking

import android.content.Context
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzDebugSettings as DebugSettings
import com.evtetec.android.base.settings.HzSettings
import com.evtetec.android.base.settings.HzUserSettings
import com.evtetec.android.core.networking.useragent.UserAgentProvider
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import com.evtetec.android.core.datamodel.app.AppVersionProvider
import unnamed.CurrentTokenProvider
import unnamed.LuckyNumberProvider
import unnamed.ResourceIds
import unnamed.ScreenSizeProvider
import unnamed.TenantInfoProvider

/**
 * By default, every request will be sent with the "Authorization: Bearer [ACCESS_TOKEN]" header
 * unless the request already carries a non-empty "Authorization" header.
 */
abstract class BaseInterceptor(
    protected val applicationContext: Context,
    protected val hzDebugSettings: DebugSettings,
    protected val hzSettings: HzSettings,
    protected val hzUserSettings: HzUserSettings,
    protected val appVersionProvider: AppVersionProvider,
    protected val tenantInfoProvider: TenantInfoProvider,
    private val luckyNumberProvider: LuckyNumberProvider,
    private val currentTokenProvider: CurrentTokenProvider,
    private val getUserAgent: UserAgentProvider,
    private val screenSizeProvider: ScreenSizeProvider,
) : Interceptor {

    /**
     * Query parameters are collected on a URL builder and installed before any header is set; the
     * original request is only read, so the header check and both hooks see the caller's
     * unmodified request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlBuilder = request.url.newBuilder()

        // addQueryParameter appends, so a parameter already present in the caller's URL ends up
        // twice rather than being replaced.
        addCommonQueryParams(urlBuilder)
        addExtraQueryParams(urlBuilder, request)

        val newRequestBuilder = request.newBuilder()

        newRequestBuilder.url(urlBuilder.build())

        // OkHttp returns the last value for the name, or null; an empty value counts as absent, so
        // a request sent with a blank Authorization header still gets the bearer token.
        val hasAuthorizationHeader: Boolean = !request.headers[HeaderNames.AUTHORIZATION].isNullOrEmpty()
        addCommonHeaders(newRequestBuilder, withAuthorization = !hasAuthorizationHeader)
        addDebugHeaders(newRequestBuilder)
        // Runs after the common and debug headers, so a subclass calling header() replaces any
        // value set above under the same name.
        addExtraHeaders(newRequestBuilder, request)

        debugDelay()
        return chain.proceed(newRequestBuilder.build())
    }

    private fun addCommonHeaders(builder: Request.Builder, withAuthorization: Boolean) {
        addUserAgent(builder)
        if (withAuthorization) addAuth(builder)
        addObmelinHeaders(builder)
        addTenantHeader(builder)
        addLocaleHeader(builder)
    }

    private fun addAuth(builder: Request.Builder) = builder.header(HeaderNames.AUTHORIZATION, getBearer())

    /**
     * The map is rebuilt for each request, so the timestamp and hash are fresh per call; an empty
     * map adds nothing.
     */
    private fun addObmelinHeaders(builder: Request.Builder) = ObmelinWrapper.extraObmelinHeaders().forEach {
        builder.header(it.key, it.value)
    }

    private fun addTenantHeader(builder: Request.Builder) = builder.header(HeaderNames.TENANT, getTenant())
    protected abstract fun getTenant(): String

    protected abstract fun getApiVersion(): String

    /**
     * When the provider yields null, no User-Agent is set here, and any value the request already
     * carried is left as is.
     */
    private fun addUserAgent(builder: Request.Builder) = getUserAgent()?.let { builder.header(HeaderNames.USER_AGENT, it) }

    protected open fun addExtraHeaders(
        builder: Request.Builder,
        request: Request,
    ) = Unit

    /**
     * Read from a string resource, so the value follows the resource qualifiers of the current
     * configuration.
     */
    protected open fun getLocale(): String = applicationContext.getString(ResourceIds.string.locale)
    private fun addLocaleHeader(builder: Request.Builder) =
        builder.header(HeaderNames.LOCALE, getLocale())

    private fun addDebugHeaders(builder: Request.Builder) {
        if (BaseApplication.isRelease()) return

        builder.header(HeaderNames.FEATURE_SWITCH, hzDebugSettings.featureSwitchValue)
        builder.header(HeaderNames.AB_TESTS, hzDebugSettings.abTestingValue)
    }

    private fun addCommonQueryParams(urlBuilder: HttpUrl.Builder) {
        urlBuilder.addQueryParameter(QueryParamNames.API_VERSION, getApiVersion())
        urlBuilder.addQueryParameter(QueryParamNames.SESSION, hzSettings.uniqueSessionId)
        urlBuilder.addQueryParameter(QueryParamNames.GA_CLIENT_ID, hzSettings.uniqueSessionIdSha256)
        urlBuilder.addQueryParameter(QueryParamNames.APP_VERSION, appVersionProvider.appVersionLabel())
        urlBuilder.addQueryParameter(QueryParamNames.MAGIC_NUMBER, luckyNumberProvider.luckyNumber.toString())
        urlBuilder.addQueryParameter(QueryParamNames.USER_STATE, getUserState())
        urlBuilder.addQueryParameter(QueryParamNames.SCREEN_WIDTH, screenSizeProvider.screenWidthMm.toString())
        urlBuilder.addQueryParameter(QueryParamNames.SCREEN_HEIGHT, screenSizeProvider.screenHeightMm.toString())
    }

    protected open fun addExtraQueryParams(
        urlBuilder: HttpUrl.Builder,
        request: Request,
    ) = Unit

    private fun getBearer(): String = "Bearer ${currentTokenProvider.currentToken}"

    /**
     * Login state is sent as "1" or "0".
     */
    private fun getUserState(): String = if (hzUserSettings.isUserLoggedIn) "1" else "0"

    // To simulate network delay
    private fun debugDelay() {
        if (BaseApplication.isRelease()) return
        try {
            // A zero or negative delay skips sleeping; a positive value blocks the thread running
            // the chain, and an interrupt only ends the wait early without cancelling the request.
            hzDebugSettings.networkDebugDelayInMillis.takeIf { it > 0 }?.let {
                Thread.sleep(it.toLong())
            }
        } catch (e: InterruptedException) {
        }
    }

    private object HeaderNames {
        const val AUTHORIZATION = "Authorization"
        const val FEATURE_SWITCH = "MpFeatureSwitch"
        const val AB_TESTS = "abTestingSetting"
        const val TENANT = "ECG-Tenant"
        const val LOCALE = "ECG-Locale"
        const val USER_AGENT = "User-Agent"
    }

    private object QueryParamNames {
        const val API_VERSION = "api_ver"
        const val SESSION = "session"
        const val GA_CLIENT_ID = "gaClientId"
        const val APP_VERSION = "app_ver"
        const val MAGIC_NUMBER = "magic_number"
        const val USER_STATE = "user_state"
        const val SCREEN_WIDTH = "screenWidth"
        const val SCREEN_HEIGHT = "screenHeight"
    }
}
