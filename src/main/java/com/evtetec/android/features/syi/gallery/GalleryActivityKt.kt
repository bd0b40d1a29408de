/*
 * Holds the request code GalleryActivity uses to recognise its own permission results.
 */
@file:JvmName("GalleryActivityKt")

package com.evtetec.android.features.syi.gallery

const val PERMISSION_REQUEST_CODE = 1
