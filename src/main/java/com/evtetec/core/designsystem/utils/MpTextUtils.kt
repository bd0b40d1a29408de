package com.evtetec.core.designsystem.utils

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.isDigitsOnly
import com.evtetec.android.core.designsystem.R

// Util methods for text

private const val LINK_ANNOTATION_KEY = "link"

object MpTextUtils {

    /**
     * Check if [CharSequence] is null or whitespace
     *
     * @return true if [CharSequence] is null  or whitespace
     */
    @JvmStatic
    fun CharSequence?.isNullOrWhitespace(): Boolean {
        // isBlank is also true for an empty sequence.
        return this == null || this.isBlank()
    }

    /**
     * Processes a Spanned string resource to turn all marked as
     * <annotation link="i"></annotation> tags into a clickable span using the provided onClickListener.
     *
     * @param stringResource A spanned string (Should have <annotation> tags)
     * @param clickListener The onClickListener. Ordered by the numbered link tags located in [stringResource].
     *
     */
    @JvmStatic
    fun processLinkAnnotations(
        textView: TextView,
        @StringRes stringResource: Int,
        vararg clickListener: ClickableSpan
    ) {
        // A resource that is not a SpannedString leaves the TextView untouched.
        val spannedString = textView.resources.getText(stringResource) as? SpannedString ?: return
        processLinkAnnotations(textView, spannedString, *clickListener)
    }

    /**
     * Checks for clickable spans nested in textView's text
     *
     * @param clickListener List of clickable spans associated to the nested spans of the text
     *
     */
    @JvmStatic
    fun processLinkAnnotations(textView: TextView, vararg clickListener: ClickableSpan) {
        // Text that is neither SpannedString nor SpannableString yields null here, and the current
        // text is then kept.
        textView.text = getLinkAnnotations(
            ResourcesProviderImpl(textView.context),
            textView.text,
            *clickListener
        ) ?: textView.text
        // ClickableSpans only receive clicks when this movement method is set.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun processLinkAnnotations(
        textView: TextView,
        spannedString: SpannedString,
        vararg clickListener: ClickableSpan
    ) {
        // SpannedString cannot take new spans, so the copy is what gets styled.
        processSpannableLinkAnnotations(
            textView,
            SpannableString(spannedString),
            *clickListener
        )
    }

    /**
     * Processes a Spannable string resource to catch all clickable spans and apply the correct onClickListener.
     *
     * @param spannableString A Spannable string with clickable spans
     * @param clickListener The onClickListener. Ordered by the nested links.
     * @see processLinkAnnotations
     *
     */
    @JvmStatic
    fun processSpannableLinkAnnotations(
        textView: TextView,
        spannableString: SpannableString,
        vararg clickListener: ClickableSpan
    ) {
        textView.text = getSpannableLinkAnnotations(
            ResourcesProviderImpl(textView.context),
            spannableString,
            *clickListener
        )
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Applies the link annotations of a Spanned or Spannable text.
     *
     * @return A modified Spannable with clickable spans, or null when the text is neither Spanned nor Spannable
     */
    @JvmStatic
    fun getLinkAnnotations(
        resourcesProvider: ResourcesProvider,
        text: CharSequence?,
        vararg clickListeners: ClickableSpan
    ): SpannableString? {
        // Only these exact classes match, so a SpannableStringBuilder also falls through to null.
        return when (text) {
            is SpannedString -> getLinkAnnotations(resourcesProvider, text, *clickListeners)
            is SpannableString -> getSpannableLinkAnnotations(resourcesProvider, text, *clickListeners)
            else -> null
        }
    }

    /**
     * Processes a Spanned string resource to turn all marked as
     * <annotation link="i"></annotation> tags into a clickable span using the provided onClickListener.
     *
     * @param resourcesProvider A class containing android resources like String, Color or Dimensions
     * @param spannedString A spanned string (Should have <annotation> tags)
     * @param clickListeners The onClickListener. Ordered by the numbered link tags located in [spannedString].
     * @return A modified Spannable with clickable spans
     */
    private fun getLinkAnnotations(
        resourcesProvider: ResourcesProvider,
        spannedString: SpannedString,
        vararg clickListeners: ClickableSpan
    ): SpannableString {
        return getSpannableLinkAnnotations(
            resourcesProvider,
            SpannableString(spannedString),
            *clickListeners
        )
    }

    /**
     * Get a SpannableString with particular style for links
     * The links in the SpannableString should be defined using the Annotation
     * @param resourcesProvider A class containing android resources like String, Color or Dimensions
     * @param spannableString A spanned string with Annotations for links
     * @param clickListeners The onClickListener. Ordered by the numbered link tags located in [spannableString].
     * @return A modified Spannable with clickable spans
     */
    @JvmStatic
    fun getSpannableLinkAnnotations(
        resourcesProvider: ResourcesProvider,
        spannableString: SpannableString,
        vararg clickListeners: ClickableSpan
    ): SpannableString {
        // Only annotations keyed "link" decide which strategy is used; other annotations are ignored.
        val annotations = spannableString
            .getSpans(0, spannableString.length, Annotation::class.java)
            .filter { annotation -> annotation.key == LINK_ANNOTATION_KEY }
        // The empty case is a no-op, because the annotated-order path only touches "link" annotations.
        // One non-numeric value sends every link to the assumed-order path.
        return when {
            // In case there are no annotations with link as key, there is nothing to style
            annotations.isEmpty() -> getSpannableLinkAnnotationsWithAnnotatedOrder(
                resourcesProvider,
                spannableString,
                *clickListeners
            )
            // In case all the annotations are numbers, it is assumed to be ordered.
            annotations.all { annotation -> annotation.value.toIntOrNull() != null } -> getSpannableLinkAnnotationsWithAnnotatedOrder(
                resourcesProvider,
                spannableString,
                *clickListeners
            )
            // In the worst case scenario, all link annotations should be styled in order
            else -> getSpannableLinkAnnotationsWithAssumedOrder(
                resourcesProvider,
                spannableString,
                *clickListeners
            )
        }
    }

    /**
     * Here it is relied in the order for the links based on the value inside the Annotation
     * The Annotations should have key as link and value as a number from 1 - Number of links
     * The order of the Annotations and clickListeners are not taken into account
     * The annotation with value 1 links to the clickListener at index 0 in the list of clickListener
     */
    @JvmStatic
    fun getSpannableLinkAnnotationsWithAnnotatedOrder(
        resourcesProvider: ResourcesProvider,
        spannableString: SpannableString,
        vararg clickListeners: ClickableSpan
    ): SpannableString {
        spannableString.getSpans(0, spannableString.length, Annotation::class.java).forEach { span ->
            if (span.key == LINK_ANNOTATION_KEY) {
                // Values are 1-based, so link="2" takes clickListeners[1].
                val index = span.value.toInt() - 1
                // A link numbered above the listener count stays unstyled and not clickable.
                if (clickListeners.size > index && clickListeners[index] != null) {
                    val clickableSpan = clickListeners[index]
                    attachClickableSpan(spannableString, clickableSpan, span)
                    val textColor = getLinkColor(resourcesProvider, clickableSpan)
                    setLinkAnnotationColorSpan(spannableString, textColor, span)
                }
            }
        }
        // The passed-in instance is mutated and returned, not a copy.
        return spannableString
    }

    /**
     * It is assumed that every link should to be styled depending on the order they appear in AND
     * in the order the click listeners were sent
     */
    @JvmStatic
    fun getSpannableLinkAnnotationsWithAssumedOrder(
        resourcesProvider: ResourcesProvider,
        spannableString: SpannableString,
        vararg clickListeners: ClickableSpan
    ): SpannableString {

        // Advances only when a link gets a listener. Non-link annotations use none, and once listeners
        // run out the remaining links stay unstyled.
        var clickListenerIndex = 0

        spannableString.getSpans(0, spannableString.length, Annotation::class.java).forEach { span ->
            if (span.key == LINK_ANNOTATION_KEY && clickListeners.size > clickListenerIndex && clickListeners[clickListenerIndex] != null) {
                val clickableSpan = clickListeners[clickListenerIndex]
                attachClickableSpan(spannableString, clickableSpan, span)
                val textColor = getLinkColor(resourcesProvider, clickableSpan)
                setLinkAnnotationColorSpan(spannableString, textColor, span)
                clickListenerIndex++
            }
        }
        return spannableString
    }

    /**
     * Find the color that the link needs to be in
     */
    private fun getLinkColor(resourcesProvider: ResourcesProvider, span: ClickableSpan): Int {
        // An explicit color int wins, then a color resource, then the default action color.
        return when (span) {
            is ColorClickableSpan -> span.textColor
            is ColorResClickableSpan -> resourcesProvider.getColor(span.textColorRes)
            else -> resourcesProvider.getColor(R.color.signalActionDefault)
        }
    }

    /**
     * Set the proper link annotation Span and click listener
     */
    private fun attachClickableSpan(
        spannableString: SpannableString,
        clickableSpan: ClickableSpan,
        span: Annotation
    ) {
        // The Annotation span is left in place; the new span only copies its bounds.
        spannableString.setSpan(
            clickableSpan,
            spannableString.getSpanStart(span),
            spannableString.getSpanEnd(span),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Set the proper link color annotation span
     */
    private fun setLinkAnnotationColorSpan(
        spannableString: SpannableString,
        textColor: Int,
        span: Annotation
    ) {
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the colored range.
        spannableString.setSpan(
            ForegroundColorSpan(textColor),
            spannableString.getSpanStart(span),
            spannableString.getSpanEnd(span),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Get the text and links from a SpannedString.
     */
    private fun SpannedString.findLinkAnnotations(): List<Pair<String, Int>> {
        // Returns each link's visible text with its 0-based listener index, e.g. link="2" over "terms"
        // gives ("terms", 1). Values with non-digit characters are dropped.
        return this.getSpans(0, this.length, Annotation::class.java)
            .filter {
                it.key == LINK_ANNOTATION_KEY && it.value.isDigitsOnly()
            }.map { annotation ->
                val from = getSpanStart(annotation)
                val to = getSpanEnd(annotation)
                val linkText =
                    CharArray(to - from)
                        .also { this.getChars(from, to, it, 0) }
                        .concatToString()
                return@map Pair(linkText, annotation.value.toInt() - 1)
            }
    }

    /**
     * Because of issues on the Html object with the annotation tag we reformat it to the accepted a tag.
     *
     * @param text The string with a <annotation link=""></annotation> tags that need to be replaced.
     */
    @JvmStatic
    fun getSpannableStringFromStringWithAnnotationTag(text: String): SpannableString {
        // Plain substring replacement: every occurrence is rewritten, including any in the text
        // outside tags. The link value becomes the href of the resulting URLSpan.
        val textForHtml = text
            .replace("<annotation", "<a")
            .replace("</annotation", "</a")
            .replace("link=", "href=")
        return SpannableString(HtmlCompat.fromHtml(textForHtml, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    /**
     * Formats the string resource and gives every numbered link annotation the link color and
     * the matching clickable span.
     *
     * @param target TextView to apply the formatted text and links to
     * @param stringRes string resource containing <annotation link="i"> tags
     * @param listeners clickable spans, the link numbered i is matched to the span at index i - 1
     * @param formatArgs arguments used to format [stringRes]
     */
    @JvmStatic
    fun processLinksAndFormat(
        target: TextView,
        @StringRes stringRes: Int,
        listeners: Array<ClickableSpan>,
        vararg formatArgs: Any
    ) {
        // getString with format args returns plain text without spans. The link positions are
        // therefore read from the unformatted styled text and located again by their text.
        val spanned = target.context.getText(stringRes) as? SpannedString // <annotation> tags
        val spannable = SpannableString(target.context.getString(stringRes, *formatArgs))
        spanned?.findLinkAnnotations()?.forEach { (text, index) ->
            val startPosition = spannable.indexOf(text)
            if (startPosition < 0) return@forEach
            val endPosition = startPosition + text.length
            // Every numbered link gets the link color, even one with no matching listener.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(target.context, R.color.signalLinkDefault)),
                startPosition,
                endPosition,
                0
            )
            // Link numbered i uses listeners[i - 1]; numbers beyond the array stay colored but not
            // clickable.
            if (index < listeners.size) {
                spannable.setSpan(
                    listeners[index],
                    startPosition,
                    endPosition,
                    0
                )
            }
        }
        target.text = spannable
        target.movementMethod = LinkMovementMethod.getInstance()
    }
}
