package nl.brisabex.android.ui.richtexteditor;

/**
 * Zero-length marker on the last character of an unordered list.
 */
public class ListEndSpan {
}
