/*
 * Lists the environments the app can run in; BaseApplication starts in PRODUCTION.
 */
package com.evtetec.android.base

enum class RunningEnvironment {

    DEMO,
    LOAD_AND_PERFORMANCE,
    INTEGRATION,
    CAPI_MOK,
    PRODUCTION,
    LOCAL

}
