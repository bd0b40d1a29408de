/*
 * Text view that shows or hides an external expand button on each layout. The button is visible
 * only while the view is not expanded and its line count exceeds the limit last passed to
 * setMaxLines.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.android.core.ui.view.MultiScreenHelper;

public class CollapsableMaxLinesTextView extends MpTextView {

	private int maxLines;
	private boolean expanded;
	private View expandButton;

	public CollapsableMaxLinesTextView(Context context) {
		super(context);
	}

	public CollapsableMaxLinesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollapsableMaxLinesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// maxLines starts at 0, so without a setMaxLines call any text with lines shows the
		// button. setExpanded only stores the flag, which takes effect on the next layout.
		final boolean canCollapseMore = !expanded && getLineCount() > maxLines;
		MultiScreenHelper.changeVisibility(expandButton, canCollapseMore ? View.VISIBLE : View.GONE);

		super.onLayout(changed, l, t, r, b);
	}

	public void setCollapseViewButton(View expandButton) {
		this.expandButton = expandButton;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void setMaxLines(int maxlines) {
		maxLines = maxlines;
		super.setMaxLines(maxlines);
	}
}
