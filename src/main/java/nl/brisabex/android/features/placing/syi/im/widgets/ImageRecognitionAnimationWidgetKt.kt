@file:JvmName("ImageRecognitionAnimationWidgetKt")

package nl.brisabex.android.features.placing.syi.im.widgets

// The number of bubbles created
const val NUMBER_OF_BUBBLES = 20

// The number of pixels that the bubbles can grow to
const val BUBBLE_RADIUS_PX = 20f

// The number of frames drawn every second
const val FRAMES_PER_SECOND = 80
/**
 * 1000 / 80 = 12.5, truncated to 12 ms, so the real rate is about 83 frames per second.
 */
const val FRAME_DELAY_MS = (1000f / FRAMES_PER_SECOND).toLong()

// Delay animation of the loading text
const val LOADING_TEXT_DELAY_MS = 100L
