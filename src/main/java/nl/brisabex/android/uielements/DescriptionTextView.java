/*
 * Text view for HTML descriptions. showDescription parses the HTML into the description view of a
 * given layout and registers that layout's see-more and dots views; onLayout then shows both only
 * when the text reaches six lines. getTextHtml converts the displayed spanned text back to HTML.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.R;
import nl.brisabex.android.ui.richtexteditor.MpHtml;
import nl.brisabex.android.ui.richtexteditor.MpTagHandler;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class DescriptionTextView extends MpTextView {
	public static final int MAX_ALLOWED_DESCRIPTION_LINES = 6;

    private View viewToHide;
    private View viewToHideSecond;
	private int lines;

    public DescriptionTextView(Context context) {
        super(context);
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DescriptionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showViewOnGivenNumberOfLines(View viewToHide, View viewToHideSecond, int lines) {
        this.viewToHide = viewToHide;
        this.viewToHideSecond = viewToHideSecond;
        this.lines = lines;
    }

	public String getTextHtml() {
		// Requires Spanned text, such as the Html.fromHtml results that showDescription sets.
		return MpHtml.toHtml((Spanned) getText());
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (viewToHide != null) {
            // With the limit of 6, a five-line description hides the see-more and dots views and a
            // six-line one shows them.
            if (getLineCount() >= lines) {
                viewToHide.setVisibility(View.VISIBLE);
                viewToHideSecond.setVisibility(View.VISIBLE);
            } else {
                viewToHide.setVisibility(View.GONE);
                viewToHideSecond.setVisibility(View.GONE);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void showDescription(final View contentView, final String description, final String sourceId) {
        // Works on the description view inside contentView, not necessarily this instance; that
        // view must be a DescriptionTextView for the cast below.
        TextView textView = (TextView) contentView.findViewById(R.id.description);
        // A null description clears the text and returns before the line-count views are
        // registered.
        if (description == null) {
            textView.setText("");
            return;
        }
        try {
            textView.setText(Html.fromHtml(description, null, new MpTagHandler()));

        } catch (Exception e) {
            // The failure and the source id are reported to analytics before the plain fallback
            // parse.
            MpAnalyticsTracker.trackEvent(GAEventCategory.CAPI, "CapiException", "Trying to set formatted description for id: " + sourceId + " exception: " + e.getMessage());
            // fall back to parsing without the custom tag handler
            textView.setText(Html.fromHtml(description));
        }

        ((DescriptionTextView) textView).showViewOnGivenNumberOfLines(contentView.findViewById(R.id.descriptionSeeMore), contentView.findViewById(R.id.descriptionDots), MAX_ALLOWED_DESCRIPTION_LINES);
    }
}
