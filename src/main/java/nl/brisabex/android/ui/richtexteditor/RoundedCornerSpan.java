/*
 * Draws a run of text as a tag: a rounded rectangle in a fixed background colour, with the text on
 * top in its own colour and size. getSize and draw both measure with a copy of the paint set to
 * that text size. That way the width reserved in layout matches the width drawn, and the caller's
 * paint is left unchanged.
 */
package nl.brisabex.android.ui.richtexteditor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.evtetec.android.core.utils.Utils;

public class RoundedCornerSpan extends ReplacementSpan {

    /**
     * Horizontal padding on each side, in pixels after conversion; it is added twice to the text
     * width.
     */
    private static final float PADDING_X = Utils.convertDpToPixel(12.0f);

    private static final float PADDING_Y = Utils.convertDpToPixel(0.0f);

    private static final float PADDING_TOP = Utils.convertDpToPixel(2.0f);

    /**
     * Passed to drawRoundRect as pixel radii without dp conversion.
     */
    private static final int CORNER_RADIUS = 12;

    private float mTextSize;

    private int mBackgroundColor;

    private int mTextColor;

    public RoundedCornerSpan(final int backgroundColor, final int textColor, final float textSize) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mTextSize = textSize;
    }

    // TODO test if measuring should be something different.
    private int getTagWidth(final CharSequence text, final int start, final int end, final Paint paint) {
        // Width is the measured text plus both paddings, rounded: if PADDING_X converts to 12 px,
        // text measuring 40.3 px gives round(64.3) = 64.
        return Math.round(paint.measureText(text.subSequence(start, end).toString()) + PADDING_X + PADDING_X);
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y,
                     final int bottom, final Paint paint) {
        final Paint workPaint = new Paint(paint);
        workPaint.setTextSize(mTextSize);
        workPaint.setColor(mBackgroundColor);
        final float margin = Utils.convertDpToPixel(4.0f); // TODO From XML?
        // Rounded rectangle
        final float topOfTag = top + margin + PADDING_Y;
        // With margin m and text size s, and PADDING_Y at 0, the tag bottom is top + 2m + s; the
        // rectangle below is drawn from top rather than topOfTag, so its height is 2m + s.
        final float bottomOfTag = topOfTag + mTextSize + PADDING_Y + margin;
        final float rightOfTag = x + getTagWidth(text, start, end, workPaint);
        final RectF rect = new RectF(x, top, rightOfTag, bottomOfTag);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, workPaint);

        // And text
        workPaint.setColor(mTextColor);

        // Position the text inside the tag:
        final float leftOfText = x + PADDING_X;
        // The baseline sits PADDING_TOP above the bottom of the s-high text band, at top + m + s -
        // PADDING_TOP, so the glyphs fit inside the rectangle.
        final float bottomOfText = bottomOfTag - PADDING_Y - margin - PADDING_TOP;
        canvas.drawText(text, start, end, leftOfText, bottomOfText, workPaint);
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm) {

        final Paint workPaint = new Paint(paint);
        workPaint.setTextSize(mTextSize);
        return getTagWidth(text, start, end, workPaint);
    }
}
