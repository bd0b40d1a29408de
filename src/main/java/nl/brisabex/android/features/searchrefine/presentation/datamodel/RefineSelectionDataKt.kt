/*
 * Declares the sentinel for a range bound that has no value.
 */
@file:JvmName("RefineSelectionDataKt")

package nl.brisabex.android.features.searchrefine.presentation.datamodel

const val NO_VALUE_SPECIFIED = -1
