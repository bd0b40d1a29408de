/*
 * Shows a collapsible legal notice: tapping the title row toggles a content block holding HTML
 * text with clickable links, and rotates a chevron to match. init inflates the layout and attaches
 * the click listener to the title block. show sets the whole widget's visibility, the title and
 * the parsed content. The expanded or collapsed state lives only in the content block's
 * visibility, and show leaves it unchanged.
 */
package com.evtetec.android.features.syi.attributes.selection

import android.content.Context
import android.graphics.Matrix
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import nl.brisabex.android.utils.FindById
import com.evtetec.android.feature.syi.R
import nl.brisabex.android.utils.toVisibility

class AttributesLegalWidget : FrameLayout {

    private val titleBlock by FindById.id<View>(R.id.titleBlock)
    private val titleView by FindById.id<TextView>(R.id.title)
    private val contentBlock by FindById.id<View>(R.id.contentBlock)
    private val contentView by FindById.id<TextView>(R.id.content)
    private val chevronView by FindById.id<ImageView>(R.id.chevron)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private val expandContentClickListener = OnClickListener {
        val collapsed = contentBlock.visibility == View.GONE
        val matrix = Matrix()
        contentBlock.visibility = (!collapsed).toVisibility()
        if (collapsed) {
            contentBlock.visibility = View.VISIBLE
        } else {
            contentBlock.visibility = View.GONE
        }
        // Turn the chevron around its center while the content is expanded
        chevronView.scaleType = ImageView.ScaleType.MATRIX
        // Expanding rotates the chevron 180 degrees about the drawable's centre, so a 24x24
        // drawable turns about (12, 12). Collapsing applies a zero rotation, which restores the
        // original orientation. The MATRIX scale type is set first so that imageMatrix takes
        // effect.
        val degrees = if (collapsed) 180f else 0f
        matrix.postRotate(degrees, chevronView.drawable.bounds.width() / 2f, chevronView.drawable.bounds.height() / 2f)
        chevronView.imageMatrix = matrix
    }

    init {
        inflate(context, R.layout.attributes_legal_widget, this)
        titleBlock.setOnClickListener(expandContentClickListener)
    }

    fun show(viewState: ViewState) {
        with(viewState) {
            visibility = isVisible.toVisibility()
            titleView.text = title
            with(contentView) {
                movementMethod = LinkMovementMethod.getInstance()
                // On API 24 and up, the FROM_HTML_MODE_LEGACY flag is passed, while older releases
                // use the one-argument form. A null content becomes empty text, and the
                // LinkMovementMethod set above lets links in it respond to taps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    text = Html.fromHtml(content ?: "", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    text = @Suppress("DEPRECATION") Html.fromHtml(content ?: "")
                }
            }
        }
    }

    class ViewState(
        val isVisible: Boolean,
        val title: String?,
        val content: String?,
    )
}
