/*
 * Function object that reads the possibly-null Syi2 model from a Syi2Di.
 */
package com.evtetec.android.feature.syi

import com.evtetec.android.feature.syi.di.Syi2Di

internal object SyiModelLambda : (Syi2Di) -> Syi2Model? by { it::syiModel.get() }
