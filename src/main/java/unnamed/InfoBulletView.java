/*
 * Draws an info callout: a horizontal row of a text block and a small arrow pointing east. The
 * text is the model's title, bold and larger, followed by one "● " line per bullet whose marker
 * takes the model's color. show and hide fade and slide the whole view over 400 ms, then call the
 * caller's onFinish, so callers can sequence items off those callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

@SuppressLint("ViewConstructor")
public final class InfoBulletView extends LinearLayout implements AnimatedItem {
    @NotNull
    public final BulletContent model;

    /**
     * Runs from the hide animation's end action; it only forwards to onFinish.
     */
    public static final void notifyHidden(final Function0 onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        onFinish.invoke();
    }

    public static final void notifyShown(final Function0 onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "$onFinish");
        onFinish.invoke();
    }

    /**
     * Children are added in order, text first and arrow second, so the arrow sits to the right of
     * the text.
     */
    public InfoBulletView(@NotNull Context context, @NotNull BulletContent model) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
        // Fills the parent in both directions; -1 is MATCH_PARENT.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setOrientation(0);
        // Android gravity 8388661 is top combined with end, so the content hugs the top-end
        // corner.
        setGravity(8388661);
        setBackgroundColor(0);
        addView(createTextBlock());
        addView(createArrowView());
    }

    @Override // unnamed.AnimatedItem
    @NotNull
    public View getView() {
        return this;
    }

    /**
     * Nothing to restore here; show sets its own start alpha and offset each time.
     */
    @Override // unnamed.AnimatedItem
    public final void reset() {
    }

    @Override // unnamed.AnimatedItem
    @NotNull
    public final RelativeLayout.LayoutParams createLayoutParams() {
        // Full width, wrapped height, centered vertically, pinned to the parent's left and placed
        // left of the sibling with id 71337 (RelativeLayout rules 15, 9 and 0).
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(15);
        lp.addRule(9);
        lp.addRule(0, 71337);
        lp.rightMargin = DimensionUtils.dpToPx(10);
        return lp;
    }

    @Override // unnamed.AnimatedItem
    public final void hide(@NotNull final Function0 onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        // Fades to transparent while sliding 30 dp to the right; the view stays attached and
        // invisible afterwards.
        animate().setDuration(400L).alpha(0.0f).translationX(PixelUtils.dpToPx(30.0f)).withEndAction(() -> {
            InfoBulletView.notifyHidden(onFinish);
        });
    }

    @Override // unnamed.AnimatedItem
    public final void show(@NotNull final Function0 onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        // The start state is set before animating, so a show after a hide begins from the same
        // offset and does not jump.
        setAlpha(0.0f);
        setTranslationX(PixelUtils.dpToPx(30.0f));
        animate().setDuration(400L).alpha(1.0f).translationX(0.0f).withEndAction(() -> {
            InfoBulletView.notifyShown(onFinish);
        });
    }

    public final TextBlockView createTextBlock() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        TextBlockView textBlockView = new TextBlockView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = 16;
        textBlockView.setLayoutParams(lp);
        TextView textView = new TextView(getContext());
        textView.setPadding(DimensionUtils.dpToPx(15), DimensionUtils.dpToPx(15), DimensionUtils.dpToPx(15), DimensionUtils.dpToPx(18));
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        textView.setTextColor(Color.parseColor("#3A3B3C"));
        textView.setTextSize(12.0f);
        // Records, before each append, the offset where that bullet's prefix starts. Example: text
        // "Tips" and bullets A, B give "Tips\n\n● A\n\n● B" with offsets 4 and 9.
        StringBuilder builder = new StringBuilder(this.model.text);
        List bulletIndexes = kotlin.collections.CollectionsKt.emptyList();
        Iterator<String> it = this.model.bullets.iterator();
        while (it.hasNext()) {
            // plus returns a new list each time rather than changing the old one.
            bulletIndexes = kotlin.collections.CollectionsKt.plus(bulletIndexes, Integer.valueOf(builder.length()));
            builder.append("\n\n● " + it.next());
        }
        String text = builder.toString();
        SpannableString spannable = new SpannableString(text);
        // Bold (style 1) and 15 dp size cover only the title; flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
        // With an empty title these spans have zero length.
        spannable.setSpan(new StyleSpan(1), 0, this.model.text.length(), 18);
        spannable.setSpan(new AbsoluteSizeSpan(DimensionUtils.dpToPx(15)), 0, this.model.text.length(), 18);
        Iterator it2 = ((Iterable) bulletIndexes).iterator();
        while (it2.hasNext()) {
            int i = ((Number) it2.next()).intValue();
            // The three characters from each offset are the two newlines and the bullet mark, so
            // only the mark shows the bigger size and the model's color; the space and bullet text
            // keep the default 12 sp gray.
            spannable.setSpan(new AbsoluteSizeSpan(DimensionUtils.dpToPx(12)), i, i + 3, 18);
            spannable.setSpan(new ForegroundColorSpan(this.model.color), i, i + 3, 18);
        }
        textView.setText(spannable);
        textBlockView.addView(textView);
        return textBlockView;
    }

    public final ArrowView createArrowView() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ArrowView arrowView = new ArrowView(context, -1, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(11));
        // The arrow is 11 dp wide and 20 dp tall, centered vertically beside the text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(11), DimensionUtils.dpToPx(20));
        lp.gravity = 16;
        arrowView.setLayoutParams(lp);
        // Points east, away from the text block on its left.
        arrowView.setDirection(com.userzoom.sdk.k5.EAST);
        return arrowView;
    }
}
