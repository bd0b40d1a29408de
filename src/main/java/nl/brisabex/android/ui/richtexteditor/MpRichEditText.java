/*
 * Extends an editable text field with checkbox-driven bold, italic, underline and bullet
 * formatting, stored as spans in its own text. A click on a registered toggle calls toggleStyle on
 * the current selection, which merges or splits spans. onSelectionChanged reads the spans back to
 * set the bold, italic and underline checkboxes, and the text watcher reapplies the toggles to
 * each newly typed range. Underline handling recognises MpUnderlineSpan, so HTML loaded through
 * setTextHtml has its plain underlines converted by replaceSpans first. The selection and
 * text-watcher paths check each toggle for null, so any subset may be registered.
 */
package nl.brisabex.android.ui.richtexteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;

public class MpRichEditText extends AppCompatEditText {

    /**
     * Selector values for toggleStyle's switch, not Typeface constants; bold and italic are mapped
     * to Typeface.BOLD and Typeface.ITALIC there.
     */
    private static final int STYLE_BOLD = 0;

    private static final int STYLE_ITALIC = 1;

    private static final int STYLE_UNDERLINE = 2;

    private static final int STYLE_BULLET = 3;

    /**
     * Set by the matching setter and null until then; the null checks in onSelectionChanged and
     * the text watcher skip a toggle that was never set.
     */
    private CheckBox boldToggle;

    private CheckBox italicsToggle;

    private CheckBox underlineToggle;

    private CheckBox bulletToggle;

    /**
     * Adds or removes one StyleSpan style over selStart..selEnd. Turning on merges: every span of
     * that style overlapping the range is removed and the range grows to cover it, then one span
     * is set, e.g. bold 2–5 and 7–12 with selection 4–8 become a single bold 2–12. Turning off
     * splits: each such span is removed and its parts outside the selection are re-added, e.g.
     * bold 2–12 with selection 4–8 leaves 2–4 and 8–12. Only spans whose style equals STYLE are
     * touched, so a BOLD_ITALIC span is left as it is.
     */
    private static void processStyleSpan(final boolean isChecked, int selStart, int selEnd,
                                         final Spannable spannable, final int STYLE) {
        int spanStart, spanEnd;
        final StyleSpan[] spans = spannable.getSpans(selStart, selEnd, StyleSpan.class); // get all style spans in range

        if (isChecked) { // the style is toggled on
            for (final StyleSpan span : spans) {
                if (span.getStyle() == STYLE) { // only remove spans of the same style
                    spanStart = spannable.getSpanStart(span);
                    spanEnd = spannable.getSpanEnd(span);

                    if (spanStart < selStart)
                        selStart = spanStart;

                    if (spanEnd > selEnd)
                        selEnd = spanEnd;

                    spannable.removeSpan(span);
                }
            }

            // EXCLUSIVE_INCLUSIVE makes text typed right at the span's end take on the style, so
            // typing continues the formatting.
            spannable.setSpan(new StyleSpan(STYLE), selStart, selEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // reset individual ranges by setting new over arching span
        } else { // the style is toggled off
            for (final StyleSpan span : spans) {
                if (span.getStyle() == STYLE) {
                    spanStart = spannable.getSpanStart(span);
                    spanEnd = spannable.getSpanEnd(span);

                    spannable.removeSpan(span);

                    // The >= 0 guards skip the -1 that getSpanStart and getSpanEnd return for a
                    // span not attached to the text.
                    if (spanStart >= 0 && spanStart < selStart) // span start is outside to left of sel range
                        spannable.setSpan(new StyleSpan(STYLE), spanStart, selStart,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    if (spanEnd >= 0 && spanEnd > selEnd) { // span end is outside to right of sel range
                        spannable.setSpan(new StyleSpan(STYLE), selEnd, spanEnd,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Every constructor ends in initialize, so the text watcher is attached whether the view is
     * built in code or inflated from XML.
     */
    public MpRichEditText(final Context context) {
        super(context);
        initialize();
    }

    public MpRichEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MpRichEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        addTextChangedListener(new DWTextWatcher());
    }

    /**
     * Swaps each plain UnderlineSpan for an MpUnderlineSpan with the same start, end and flags,
     * since the underline toggle and selection check look for MpUnderlineSpan and the text watcher
     * strips plain ones. The query runs from 0 to length - 1.
     */
    private void replaceSpans() {
        final Editable editable = getEditableText();
        int spanEnd = editable.length() - 1;
        final UnderlineSpan[] span = editable.getSpans(0, spanEnd, UnderlineSpan.class);
        int spanStart, spanFlag;
        for (final UnderlineSpan underlineSpan : span) {
            if (!(underlineSpan instanceof MpUnderlineSpan)) {
                spanStart = editable.getSpanStart(underlineSpan);
                spanEnd = editable.getSpanEnd(underlineSpan);
                spanFlag = editable.getSpanFlags(underlineSpan);
                editable.removeSpan(underlineSpan);
                editable.setSpan(new MpUnderlineSpan(), spanStart, spanEnd, spanFlag);
            }
        }
    }

    /**
     * Applies one toggle to a range. Offsets are ordered first, as a selection dragged backwards
     * reports start after end, e.g. 9 and 4 become 4 and 9; an empty range such as a bare caret
     * changes nothing.
     */
    private void toggleStyle(final int STYLE, final boolean isChecked, int selStart, int selEnd) {
        if (selStart > selEnd) {
            final int tempEnd = selEnd;
            selEnd = selStart;
            selStart = tempEnd;
        }

        if (selEnd > selStart) {

            // getText returns the view's Editable, so span changes here alter the displayed text
            // directly.
            final Spannable spannable = getText();

            switch (STYLE) {
                case STYLE_BOLD:
                    processStyleSpan(isChecked, selStart, selEnd, spannable, Typeface.BOLD);
                    break;
                case STYLE_ITALIC:
                    processStyleSpan(isChecked, selStart, selEnd, spannable, Typeface.ITALIC);
                    break;
                case STYLE_UNDERLINE:
                    {
                        // Same merge and split as processStyleSpan, applied to MpUnderlineSpan
                        // with no style filter; plain UnderlineSpans are not seen here.
                        final MpUnderlineSpan[] spans = spannable.getSpans(selStart, selEnd, MpUnderlineSpan.class);
                        int spanStart, spanEnd;

                        if (isChecked) {
                            for (final MpUnderlineSpan span : spans) {
                                spanStart = spannable.getSpanStart(span);
                                spanEnd = spannable.getSpanEnd(span);
                                if (spanStart < selStart) {
                                    selStart = spanStart;
                                }

                                if (spanEnd > selEnd) {
                                    selEnd = spanEnd;
                                }

                                spannable.removeSpan(span);
                            }

                            spannable.setSpan(new MpUnderlineSpan(), selStart, selEnd,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            for (final MpUnderlineSpan underlineSpan : spans) {
                                spanStart = spannable.getSpanStart(underlineSpan);
                                spanEnd = spannable.getSpanEnd(underlineSpan);

                                spannable.removeSpan(underlineSpan);
                                if (spanStart >= 0 && spanStart < selStart) {
                                    spannable.setSpan(new MpUnderlineSpan(), spanStart, selStart,
                                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }

                                if (spanEnd >= 0 && spanEnd > selEnd) {
                                    spannable.setSpan(new MpUnderlineSpan(), selEnd, spanEnd,
                                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }

                            }
                        }
                    }
                    break;
                case STYLE_BULLET:
                    // Bullets ignore isChecked: if any BulletSpan overlaps the range all of them
                    // are removed, otherwise one new bullet covers the whole range, so each click
                    // flips the bullet state of the selection.
                    final BulletSpan[] spans = spannable.getSpans(selStart, selEnd, BulletSpan.class);
                    boolean removedBullet = false;
                    for (final BulletSpan span : spans) {
                        spannable.removeSpan(span);
                        removedBullet = true;
                    }
                    if (removedBullet == false)
                        spannable.setSpan(new BulletSpan(), selStart, selEnd,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    break;
            }
        }

    }

    public Spanned getSpannedText() {
        return getText();
    }

    public String getStringText() {
        return getText().toString();
    }

    public String getTextHtml() {
        return MpHtml.toHtml(getText());
    }

    @Override
    public void onSelectionChanged(final int selStart, final int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        CharacterStyle[] styleSpans;

        // Each flag stays false unless a matching span is found, so a checkbox is cleared whenever
        // no span supports it.
        boolean bold = false, italics = false, underline = false;

        // check style at cursor position
        if (selStart > 0 && selStart == selEnd) {
            // get spans to left of cursor
            styleSpans = getText().getSpans(selStart - 1, selStart,
                    CharacterStyle.class);

            // For a caret, only spans covering the character just before it count, matching the
            // EXCLUSIVE_INCLUSIVE spans that typing there would extend. A caret at 0 has no such
            // character and falls to the range branch.
            for (int i = 0; i < styleSpans.length; i++) {
                if (styleSpans[i] instanceof StyleSpan) {
                    if ((((StyleSpan) styleSpans[i]).getStyle() == Typeface.BOLD)) {
                        bold = true;
                    } else if ((((StyleSpan) styleSpans[i]).getStyle() == Typeface.ITALIC)) {
                        italics = true;
                    } else if (((StyleSpan) styleSpans[i]).getStyle() == Typeface.BOLD_ITALIC) {
                        // A single BOLD_ITALIC span sets both bold and italic.
                        bold = italics = true;
                    }
                } else if (styleSpans[i] instanceof MpUnderlineSpan) {
                    underline = true;
                }
            }
        } else { // check style for selected range
            // A style counts only when one span covers the whole selection, e.g. bold 2–6 with
            // selection 4–9 leaves bold unchecked even though part of the selection is bold.
            styleSpans = getText().getSpans(selStart, selEnd,
                    CharacterStyle.class);

            for (int i = 0; i < styleSpans.length; i++) {
                if (styleSpans[i] instanceof StyleSpan) {
                    if ((((StyleSpan) styleSpans[i]).getStyle() == Typeface.BOLD)) {
                        if (getText().getSpanStart(styleSpans[i]) <= selStart
                                && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                            bold = true;
                        }
                    } else if ((((StyleSpan) styleSpans[i]).getStyle() == Typeface.ITALIC)) {
                        if (getText().getSpanStart(styleSpans[i]) <= selStart
                                && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                            italics = true;
                        }
                    } else if (((StyleSpan) styleSpans[i]).getStyle() == Typeface.BOLD_ITALIC) {
                        if (getText().getSpanStart(styleSpans[i]) <= selStart
                                && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                            bold = italics = true;
                        }
                    }
                } else if (styleSpans[i] instanceof MpUnderlineSpan
                        && getText().getSpanStart(styleSpans[i]) <= selStart
                        && getText().getSpanEnd(styleSpans[i]) >= selEnd) {
                    underline = true;

                }
            }
        }

        // setChecked does not fire the click listeners, so syncing the boxes here does not call
        // toggleStyle.
        if (boldToggle != null) {
            boldToggle.setChecked(bold);
        }

        if (italicsToggle != null) {
            italicsToggle.setChecked(italics);
        }

        if (underlineToggle != null) {
            underlineToggle.setChecked(underline);
        }

    }

    /**
     * Replaces any click listener on the checkbox. A CheckBox flips its checked state before the
     * click listener runs, so isChecked passes the new state: checked applies bold to the
     * selection, unchecked removes it.
     */
    public void setBoldToggleButton(final CheckBox boldToggle) {
        this.boldToggle = boldToggle;

        boldToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                toggleStyle(STYLE_BOLD, MpRichEditText.this.boldToggle.isChecked(),
                        getSelectionStart(), getSelectionEnd());
            }
        });
    }

    /**
     * The checked state is passed on, but toggleStyle's bullet case decides from the bullets
     * already in the selection.
     */
    public void setBulletToggleButton(final CheckBox bulletToggle) {
        this.bulletToggle = bulletToggle;

        bulletToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                toggleStyle(STYLE_BULLET, MpRichEditText.this.bulletToggle.isChecked(),
                        getSelectionStart(), getSelectionEnd());
            }
        });
    }

    /**
     * Emptying the text removes every span; the text watcher then finds the caret at 0 in empty
     * text and restyles nothing.
     */
    public void setClearButton(final View clearButton) {

        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                setText("");
            }
        });
    }

    /**
     * Same pattern as the bold setter, driving Typeface.ITALIC spans.
     */
    public void setItalicsToggleButton(final CheckBox italicsToggle) {
        this.italicsToggle = italicsToggle;

        italicsToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                toggleStyle(STYLE_ITALIC, MpRichEditText.this.italicsToggle.isChecked(),
                        getSelectionStart(), getSelectionEnd());
            }
        });
    }

    public void setSpannedText(final Spanned spanned) {
        setText(spanned);
    }

    public void setStringText(final String text) {
        setText(text);
    }

    /**
     * Parses with MpTagHandler, which turns list items into BulletSpans, then runs replaceSpans so
     * underlines from the markup become MpUnderlineSpan and respond to the underline toggle.
     */
    public void setTextHtml(final String html) {
        setText(Html.fromHtml(html, null, new MpTagHandler()));
        replaceSpans();
    }

    /**
     * Same click pattern, routed to the MpUnderlineSpan case of toggleStyle.
     */
    public void setUnderlineToggleButton(final CheckBox underlineToggle) {
        this.underlineToggle = underlineToggle;
        underlineToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                toggleStyle(STYLE_UNDERLINE, MpRichEditText.this.underlineToggle.isChecked(),
                        getSelectionStart(), getSelectionEnd());
            }
        });
    }

    /**
     * After each edit it restyles the text from the start of the change up to the cursor to match
     * the bold, italic and underline toggles. A toggle that is not set leaves its style as it is.
     */
    private class DWTextWatcher implements TextWatcher {

        /**
         * Start offset of the latest change, recorded in onTextChanged, which runs before
         * afterTextChanged for the same edit; afterTextChanged uses it as the start of the range
         * to restyle.
         */
        private int editStart;

        @SuppressWarnings("unused")
        private int editCount;

        @Override
        public void afterTextChanged(final Editable editable) {
            // The restyled range runs from editStart to the caret. Typing one character at 5 gives
            // start 5 and caret 6, so the toggles apply to 5–6; a backspace at 5 gives start 4 and
            // caret 4, an empty range that toggleStyle leaves untouched.
            int selEnd = Selection.getSelectionStart(getText());
            // getSelectionStart gives -1 when there is no selection; clamping to 0 then skips the
            // restyle below.
            selEnd = selEnd < 0 ? 0 : selEnd;

            final int selStart = editStart;

            if (selEnd > 0) {
                // An unchecked toggle is applied too, so it removes that style from the newly
                // typed range.
                if (boldToggle != null) {
                    toggleStyle(STYLE_BOLD, boldToggle.isChecked(), selStart, selEnd);
                }
                if (italicsToggle != null) {
                    toggleStyle(STYLE_ITALIC, italicsToggle.isChecked(), selStart, selEnd);
                }
                if (underlineToggle != null) {
                    toggleStyle(STYLE_UNDERLINE, underlineToggle.isChecked(), selStart, selEnd);
                }

                // Strips every UnderlineSpan that is not an MpUnderlineSpan across the text,
                // queried from 0 to length - 1.
                final int spanEnd = editable.length() - 1;

                final UnderlineSpan[] span = editable.getSpans(0, spanEnd, UnderlineSpan.class);
                for (final UnderlineSpan underlineSpan : span) { // do we really even need this?
                    if ((underlineSpan instanceof UnderlineSpan)
                            && !(underlineSpan instanceof MpUnderlineSpan)) {
                        editable.removeSpan(underlineSpan);
                    }
                }

                // Bullets over the edited range are kept only when a BulletSpan also overlaps the
                // range shifted one character left. The inner query does not depend on bSpan, so
                // either every bullet found here is removed or none is.
                final BulletSpan[] bSpans = editable.getSpans(selStart, selEnd, BulletSpan.class);
                for (final BulletSpan bSpan : bSpans) {
                    final BulletSpan[] bSpans1 = editable.getSpans(selStart - 1, selEnd - 1, BulletSpan.class);
                    if (bSpans1.length == 0) {
                        editable.removeSpan(bSpan);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {
            editStart = start;
            editCount = count;

        }
    }
}
