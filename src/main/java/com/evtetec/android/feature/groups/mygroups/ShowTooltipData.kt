/*
 * Carries the callback to run once the groups tooltip is dismissed.
 */
package com.evtetec.android.feature.groups.mygroups

data class ShowTooltipData(val onDismissed: () -> Unit)
