package com.evtetec.android.base

/**
 * Meta-annotation marking annotations whose annotated classes are opened by the compiler.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class OpenClass
