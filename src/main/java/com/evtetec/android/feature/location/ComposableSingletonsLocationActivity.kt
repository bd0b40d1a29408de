/*
 * Defines one reusable composable lambda that draws an icon, for callers to pass wherever a
 * composable slot is expected.
 */
package com.evtetec.android.feature.location

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.evtetec.android.core.designsystem.compose.theme.getHzColors

import unnamed.LocationResources
import unnamed.SharedResources

/**
 * The tint comes from getHzColors when composed, not from the caller, and the accessibility label
 * is the route string.
 */
internal val routeIconLambda = @Composable {
    Icon(
        painter = painterResource(SharedResources.drawable.directions),
        contentDescription = stringResource(id = LocationResources.string.route),
        tint = getHzColors().backgroundDefault,
    )
}
