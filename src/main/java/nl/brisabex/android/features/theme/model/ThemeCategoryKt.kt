/*
 * Names the JVM class ThemeCategoryKt, which holds the INVALID_ID constant of -1.
 */
@file:JvmName("ThemeCategoryKt")

package nl.brisabex.android.features.theme.model

const val INVALID_ID = -1
