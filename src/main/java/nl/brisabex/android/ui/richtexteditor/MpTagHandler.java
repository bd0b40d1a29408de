package nl.brisabex.android.ui.richtexteditor;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the list tags that Html.fromHtml leaves to a TagHandler. Offsets are kept in fields
 * between the opening and closing calls, so one instance serves one parse, and nested items
 * overwrite listItemStart.
 */
public class MpTagHandler implements Html.TagHandler {
    boolean first = true;

    String parent = null;

    int index = 1;

    int listItemStart;

    int listStart;

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output,
                          final XMLReader xmlReader) {

        /*
         * Most html tags don't require manual handling in order to apply spans to our content. Our main concern is
         * with list types. We want to be able to handle unordered lists that create bullet spans. In order to attach
         * more than one span type to a range of text, we need to mark our span boundaries.
         */
        if (tag.equals("ul")) {
            if (opening) {
                listStart = output.length();
                // this marks the beginning of a list.
            } else {
                final ListStartSpan lis = new ListStartSpan();
                // Zero-length marker spans at the list start and on its last character, so other
                // spans can share the list range.
                output.setSpan(lis, listStart, listStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                final ListEndSpan les = new ListEndSpan();
                output.setSpan(les, Math.max(0, output.length() - 1), Math.max(0, output.length() - 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // this marks the end of the list.
            }
        }

        Object bulletSpan;
        // here is where we apply our bullet spans to the list items
        if ("li".equals(tag)) {
            if (opening) {
                listItemStart = output.length();
                // this marks the beginning of a list item.
            } else {
                // The newline is appended before the span is set, so the bullet covers the item
                // text and its line break; e.g. "abc" starting at 10 gives a bullet over 10..14.
                output.append('\n');
                bulletSpan = new BulletSpan();
                output.setSpan(bulletSpan, listItemStart, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // this marks the end of a list item.
            }
        }
    }
}
