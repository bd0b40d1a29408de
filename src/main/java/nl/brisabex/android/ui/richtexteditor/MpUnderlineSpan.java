package nl.brisabex.android.ui.richtexteditor;

import android.text.style.UnderlineSpan;

/**
 * The underline that the rich text editor sets itself, told apart from underlines that come with
 * pasted or composed text.
 */
public class MpUnderlineSpan extends UnderlineSpan {
}
