package nl.brisabex.android.ui.richtexteditor;

import android.text.Html;
import android.text.Spanned;

/**
 * Writes the description that the rich text editor holds as html: one paragraph a line, bullets as
 * list items, bold, italic and underline as their tags.
 */
public final class MpHtml {

    private MpHtml() {
    }

    public static String toHtml(Spanned text) {
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }
}
