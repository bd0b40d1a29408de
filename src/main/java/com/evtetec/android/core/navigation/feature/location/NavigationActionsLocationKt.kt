/*
 * Keeps a file-private constant equal to the action openLocation sends.
 */
@file:JvmName("NavigationActionsLocationKt")

package com.evtetec.android.core.navigation.feature.location

private const val ACTION = "horizon.action.location.open"
