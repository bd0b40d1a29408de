package com.evtetec.android.core.designsystem.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The palette of the enclosing [HorizonTheme], the same as [hzColors].
 */
@Composable
@ReadOnlyComposable
fun getHzColors(): HzColors = hzColors
