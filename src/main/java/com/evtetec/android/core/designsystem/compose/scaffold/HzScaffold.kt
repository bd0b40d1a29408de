package com.evtetec.android.core.designsystem.compose.scaffold

import androidx.compose.runtime.Composable

/**
 * Each slot draws nothing and only fills a composable parameter.
 */
private val scaffoldSlot1: @Composable () -> Unit = {}

private val scaffoldSlot2: @Composable () -> Unit = {}

private val scaffoldSlot3: @Composable () -> Unit = {}

private val scaffoldSlot4: @Composable () -> Unit = {}
