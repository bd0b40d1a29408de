/*
 * Debug screen that lists the app's drawables. loadDrawables reads every field of R.drawable by
 * reflection and passes each id to showResource, which adds the image and its name to
 * listContainer. Drawable types that are containers or are generated, and names from certain
 * library prefixes, are skipped. Tapping an image switches its background between black and white.
 * The "startEmpty" extra leaves the list empty, and singleItem mode clears the list and shows one
 * resource.
 */
package nl.brisabex.android.activity.debug

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LevelListDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import nl.brisabex.android.R
import nl.brisabex.android.fragment.MpFragmentActivity

class DrawablesIterationActivity : MpFragmentActivity() {

    private fun switchBackground(drawableView: ImageView) {
        // The view tag holds the toggle state; a missing tag counts as white, so the first call
        // turns the background black.
        if (drawableView.tag == null || drawableView.tag == false) {
            drawableView.setBackgroundColor(Color.BLACK)
            drawableView.tag = true
        } else {
            drawableView.setBackgroundColor(Color.WHITE)
            drawableView.tag = false
        }
    }

    fun loadDrawables() {
        val drawables = R.drawable::class.java.declaredFields

        for (filed in drawables) {
            // skip fields that can't be read as resource ids
            val id = try {
                // The fields are static, so the receiver argument is ignored; a field that is not
                // an int throws and is skipped.
                filed.getInt(R.drawable::class)
            } catch (throwable: Exception) {
                continue
            }
            showResource(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.drawables_iteration)

        if (!intent.hasExtra("startEmpty")) {
            loadDrawables()
        }
    }

    fun showResource(drawableId: Int, singleItem: Boolean = false): Boolean {
        val parent = findViewById<LinearLayout>(R.id.listContainer)

        if (singleItem) {
            parent.removeAllViews()
        }

        val imageView = ImageView(this)
        imageView.setImageResource(drawableId)

        // Returns false without adding any view; loadDrawables ignores the result, so only
        // single-item callers see it.
        if ((imageView.drawable is LevelListDrawable
             || imageView.drawable is StateListDrawable
                || imageView.drawable is GradientDrawable
                || imageView.drawable is ShapeDrawable
                ||  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && imageView.drawable is RippleDrawable))) {
            return false
        }

        val resourceName = resources.getResourceEntryName(drawableId)

        // For example, "abc_ic_ab_back" is rejected here.
        if (resourceName.startsWith("abc") || resourceName.startsWith("apptentive") || resourceName.startsWith("com_facebook") || resourceName.startsWith("common_google")) {
            return false
        }

        imageView.setOnClickListener { switchBackground(imageView) }
        val text = TextView(this)
        text.setOnClickListener { }
        // A name such as "icon_white" starts on black so that white artwork is visible.
        if (resourceName.contains("white")) {
            switchBackground(imageView)
        }

        text.text = resourceName
        text.gravity = Gravity.CENTER
        parent.addView(imageView)
        parent.addView(text)

        // In single-item mode a third view shows the same drawable on a fixed black background
        // that tapping does not change.
        if (singleItem) {
            val resImageView = ImageView(this)
            resImageView.setImageResource(drawableId)
            resImageView.setBackgroundColor(Color.BLACK)
            parent.addView(resImageView)
        }

        return true
    }
}
