/*
 * Draws white circles that grow and shrink at random positions, driven by a handler frame loop.
 * start() sets the running flag and invalidates the drawable. Each draw() then posts update after
 * FRAME_DELAY_MS (1000 / 80 = 12.5, truncated to 12 ms), and update advances every bubble and
 * invalidates again. The loop therefore depends on a host, such as a view background, that redraws
 * on invalidateSelf. setDimensions must receive the host's size, because bubbles are placed at
 * random within it.
 */
package nl.brisabex.android.features.placing.syi.im.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Handler
import kotlin.random.Random

/**
 * Drawable that renders the recognition animation.
 */
internal class RecognitionAnimation(
    numberOfBubbles: Int,
    private val handler: Handler
) : Drawable() {

    private val bubbles = List(numberOfBubbles) { Bubble() }
    /**
     * A bubble that has finished shrinking is moved to a fresh random spot before the redraw is
     * requested.
     */
    private val update = Runnable {
        bubbles.forEach { bubble ->
            if (bubble.nextFrame()) {
                bubble.randomize(width, height)
            }
        }
        invalidateSelf()
    }

    private var width = 0
    private var height = 0

    private var running = false

    private fun scheduleSelf() {
        handler.postDelayed(update, FRAME_DELAY_MS)
    }

    private fun unscheduleSelf() {
        handler.removeCallbacks(update)
    }

    override fun draw(canvas: Canvas) {
        bubbles.forEach { bubble -> bubble.draw(canvas) }
        // Scheduling from draw() ties each new frame to an actual draw. Once running is false, any
        // pending frame is removed instead.
        if (running) scheduleSelf() else unscheduleSelf()
    }

    fun setDimensions(width: Int, height: Int) {
        this.width = width
        this.height = height
        bubbles.forEach { bubble ->
            bubble.randomize(this.width, this.height)
        }
    }

    fun start() {
        running = true
        invalidateSelf()
    }

    /**
     * Removing the callback here stops the loop even if a frame was already posted before the next
     * draw.
     */
    fun stop() {
        running = false
        unscheduleSelf()
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    /**
     * Only circles are painted over a clear area, so the drawable reports itself as translucent.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private class Bubble : Drawable() {
        companion object {
            /**
             * One generator, seeded from the clock, is shared by all bubbles.
             */
            private val rand = Random(System.currentTimeMillis())
        }

        var x: Float = 0f
        var y: Float = 0f
        var endRadius: Float = 0f
        var enabled: Boolean = false

        private var currentRadius = 0f
        private var paint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        private var animatingUp = true

        override fun draw(canvas: Canvas) {
            if (enabled) {
                canvas.drawCircle(x, y, currentRadius, paint)
            }
        }

        override fun getOpacity(): Int {
            return PixelFormat.OPAQUE
        }

        override fun setAlpha(alpha: Int) = Unit

        override fun setColorFilter(colorFilter: ColorFilter?) = Unit

        /**
         * A disabled bubble has a 1-in-100 chance per frame of becoming enabled, since only 99
         * from nextInt(100) is above 98. Once enabled, its radius rises by 1 each frame. On the
         * frame it goes from 20 to 21, it turns and drops back to 20 in the same call, then falls
         * to 0. At 0 it returns true so the caller repositions it. Enabled is never reset, so the
         * bubble keeps cycling after that.
         */
        fun nextFrame(): Boolean {
            if (!enabled) {
                enabled = rand.nextInt(100) > 98
                return false
            }

            if (animatingUp) {
                currentRadius++
                if (currentRadius > endRadius) {
                    animatingUp = false
                }
            }

            if (!animatingUp) {
                currentRadius--
                if (currentRadius == 0f) {
                    animatingUp = true
                    return true
                }
            }

            return false
        }

        /**
         * This restarts the growth cycle but leaves enabled unchanged.
         */
        fun randomize(width: Int, height: Int) {
            x = rand.nextFloat() * width
            y = rand.nextFloat() * height
            currentRadius = 0f
            endRadius = BUBBLE_RADIUS_PX
            animatingUp = true
        }
    }
}
