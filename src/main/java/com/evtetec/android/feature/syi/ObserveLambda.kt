package com.evtetec.android.feature.syi

/**
 * Forwards each observed value to [onNext].
 */
internal class ObserveLambda<T>(private val onNext: (T) -> Unit) : (T) -> Unit by onNext
