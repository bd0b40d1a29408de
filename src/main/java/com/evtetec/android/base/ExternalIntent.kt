package com.evtetec.android.base

/**
 * Marks a function that builds an intent which may be started from outside the app's own screens.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class ExternalIntent
