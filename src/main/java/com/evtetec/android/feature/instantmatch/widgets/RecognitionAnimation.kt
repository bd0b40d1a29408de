package com.evtetec.android.feature.instantmatch.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Handler

/**
 * Custom [Drawable] class that performs a pulsating animation (bubbles that
 * randomly get bigger and smaller).
 */
internal class RecognitionAnimation(numberOfBubbles: Int, private val handler: Handler) : Drawable() {
    private val bubbles: List<Bubble>

    private val update: Runnable

    private var height = 0
    private var width = 0
    private var running = false

    init {
        // Every bubble starts disabled and only appears once nextFrame enables it.
        bubbles = List(numberOfBubbles) { Bubble() }
        update = Runnable {
            for (b in bubbles) {
                // A finished bubble is moved and reset; with width and height still 0 (before
                // setDimensions) it lands at the origin.
                if (b.nextFrame()) b.randomize(width, height)
            }

            invalidateSelf()
        }
    }

    private fun scheduleSelf() {
        // Posts the next frame update 12 ms after each draw.
        handler.postDelayed(update, 12L)
    }

    private fun unscheduleSelf() {
        handler.removeCallbacks(update)
    }

    override fun draw(c: Canvas) {
        for (b in bubbles) {
            b.draw(c)
        }

        // The loop is draw -> post update -> invalidateSelf -> draw; stopping here removes any
        // pending update.
        if (running) scheduleSelf()
        else unscheduleSelf()
    }

    fun setDimensions(w: Int, h: Int) {
        width = w
        height = h

        for (b in bubbles) {
            b.randomize(width, height)
        }
    }

    fun start() {
        running = true
        // Triggers the first draw, which schedules the first update.
        invalidateSelf()
    }

    fun stop() {
        running = false
        unscheduleSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(cf: ColorFilter?) {

    }

    private class Bubble : Drawable() {
        private var animatingUp: Boolean
        private var paint: Paint

        var x: Float
        var y: Float

        var enabled // represents whether this bubble is used/visible or not
                : Boolean
        private var currentRadius // 0 -> endRadius -> 0 (see animatingUp) -> loop to next frame
                : Float
        var endRadius: Float

        init {
            paint = Paint()
            paint.color = Color.WHITE
            paint.isAntiAlias = true

            animatingUp = true

            x = 0f
            y = 0f

            enabled = false
            currentRadius = 0f
            endRadius = 0f
        }

        override fun draw(c: Canvas) {
            if (!enabled) return

            c.drawCircle(x, y, currentRadius, paint)
        }

        override fun getOpacity(): Int {
            return -1
        }

        override fun setAlpha(alpha: Int) {

        }

        override fun setColorFilter(cf: ColorFilter?) {

        }

        /**
         * Updates the current radius if `enabled`, otherwise updates `enabled` to
         * true or false depending on a random value.
         *
         * @return true if the animation for this bubble was finished
         */
        fun nextFrame(): Boolean {
            if (!enabled) {
                // Only 99 passes, so a hidden bubble turns on with a 1 in 100 chance per frame.
                enabled = rand.nextInt(100) > 98
                return false // returns false, because nothing is animated if this bubble is not visible.
            } else {
                // update the radius
                if (animatingUp) {
                    // With endRadius 20, the radius climbs 1 per frame to 21, then drops back to
                    // 20 in that same frame; the largest radius drawn is 20.
                    currentRadius ++

                    if (currentRadius > endRadius) {
                        animatingUp = false
                    }
                }

                if (!animatingUp) {
                    currentRadius --

                    if (currentRadius == 0f) {
                        animatingUp = true

                        // enabled stays true, so after randomize the bubble grows again at its new
                        // spot; one cycle is 41 frames.
                        return true
                    }
                }
            }

            return false
        }

        /**
         * Randomizes the bubble's X and Y position and resets its radius.
         */
        fun randomize(maxX: Int, maxY: Int) {
            x = rand.nextFloat() * maxX
            y = rand.nextFloat() * maxY

            currentRadius = 0f

            endRadius = 20f

            animatingUp = true
        }

        companion object {
            /**
             * One generator is shared by all bubbles, seeded from the current time.
             */
            private val rand = kotlin.random.Random(System.currentTimeMillis())
        }
    }
}
