package com.evtetec.android.core.designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * An image loaded in the background from [model] (a URL, a request or a resource), showing
 * [placeholder] while it loads and [error] (else [fallback]) when it cannot be shown.
 */
@Composable
fun HzAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    crossfade: Boolean = false,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    val request = model as? ImageRequest ?: ImageRequest.Builder(LocalContext.current)
        .data(model)
        .crossfade(crossfade)
        .build()
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}
