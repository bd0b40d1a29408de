/*
 * Function object that reads the possibly-null router from a Syi2Di.
 */
package com.evtetec.android.feature.syi

import com.evtetec.android.feature.syi.di.Syi2Di

internal object RouterLambda : (Syi2Di) -> Router? by { it::router.get() }
