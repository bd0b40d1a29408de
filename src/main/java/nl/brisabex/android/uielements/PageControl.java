/*
 * Draws a horizontal row of filled circles, one per page, centred in the view, and paints only the
 * dot at the current index in the active colour. Dot size and gap are fixed in density-independent
 * units at construction. onMeasure asks for exactly the row's width plus padding, and onDraw lays
 * out the same row from the view's centre. Every setter stores its value and invalidates, and
 * setPageCount also requests a new layout because the wanted width grows with the count.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the current page's dot in the active colour.
 */
public class PageControl extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private int pageCount;
    private int currentPage;
    private int activeColor = Color.DKGRAY;
    private int inactiveColor = Color.LTGRAY;

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // On a density 2 screen the radius is 8 px and the gap is 16 px, so each dot is 16 px
        // wide.
        dotRadius = 4 * density;
        dotSpacing = 8 * density;
    }

    /**
     * @param hideForSinglePage hides the control while there is at most one page
     */
    public void setPageCount(int pageCount, boolean hideForSinglePage) {
        // A negative count becomes 0, and the current page is pulled back to the last dot, or to 0
        // when there are no dots; e.g. if the count drops from 5 to 3 while page 4 shows, page 2
        // becomes current.
        this.pageCount = Math.max(0, pageCount);
        if (currentPage >= this.pageCount) {
            currentPage = Math.max(0, this.pageCount - 1);
        }
        if (hideForSinglePage) {
            setVisibility(this.pageCount > 1 ? VISIBLE : GONE);
        }
        // The measured width depends on pageCount, so invalidate alone would redraw within the old
        // size.
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // No range check here, so an index outside 0..pageCount-1 paints every dot in the inactive
        // colour.
        this.currentPage = currentPage;
        invalidate();
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        invalidate();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with 3 pages: 3*16 + 2*16 = 80 px plus horizontal padding, and one
        // diameter plus vertical padding for the height; resolveSize then fits this to the
        // parent's spec.
        int width = (int) (pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotSpacing;
        // The row is centred in the full width without subtracting padding, and x starts at the
        // first dot's centre and advances one diameter plus one gap a dot.
        float x = (getWidth() - total) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? activeColor : inactiveColor);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
