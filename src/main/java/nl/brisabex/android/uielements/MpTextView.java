/*
 * A text view that catches IndexOutOfBoundsException while measuring or setting text, logs each
 * catch under the ERROR analytics category, and retries with the text turned into a plain String,
 * which drops its spans. If measuring fails a second time the view takes a size of zero by zero.
 * If setting text fails a second time the exception is logged and not rethrown.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MpTextView extends AppCompatTextView {
    public MpTextView(Context context) {
        super(context);
    }

    public MpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException exception) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.ERROR, "CaughtException", "IndexOutOfBounds in MpTextView.onMeasure()");
            // Retry with the text stripped of spans
            setText(getText().toString());
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException exceptionMsg) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.ERROR, "CaughtException", "Second IndexOutOfBounds in MpTextView.onMeasure() FIX!");
                // onMeasure has to set a measured dimension before it returns, so a second failure
                // still ends with zero by zero.
                setMeasuredDimension(0, 0);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            super.setText(text, type);
        } catch (IndexOutOfBoundsException exception) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.ERROR, "CaughtException", "IndexOutOfBounds in MpTextView.setText()");
            try {
                // Converting to a String drops the spans; any exception on this retry is caught,
                // not only an index error.
                super.setText(text.toString(), type);
            } catch (Exception exceptionMsg) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.ERROR, "CaughtException", "Second IndexOutOfBounds in MpTextView.setText() ");
            }
        }
    }
}
