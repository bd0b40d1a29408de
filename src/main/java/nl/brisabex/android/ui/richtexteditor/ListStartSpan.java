package nl.brisabex.android.ui.richtexteditor;

/**
 * Zero-length marker where an unordered list starts.
 */
public class ListStartSpan {
}
