/*
 * Holds the reason code that MyAdsBffApiImpl.deleteMyAds sends for bulk deletions.
 */
@file:JvmName("MyAdsBffApiImplKt")

package nl.brisabex.android.bffapi.myads

internal const val DELETE_AD_REASON_BULK_DELETION = 99
