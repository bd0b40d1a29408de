package com.evtetec.android.base

/**
 * Marks a class to be opened for testing.
 */
@OpenClass
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
