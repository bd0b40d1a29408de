/*
 * Request code shared by GalleryActivity's permission request and its result check.
 */
@file:JvmName("GalleryActivityKt")

package nl.brisabex.android.features.syi.gallery

const val PERMISSION_REQUEST_CODE = 1
