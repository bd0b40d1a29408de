/*
 * RecyclerView row holding an info text with a more-info link and a dismiss button. The
 * constructor wires the dismiss button to its callback once. bind asks fullSpanner to make this
 * row full-span, then has LinkUtils attach the more-info span to the link annotations of the
 * generic ranking string.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

@StableParameters(
        parameters = 0
)
public final class DismissibleInfoViewHolder extends RecyclerView.ViewHolder {

    public static final int $stable = 8;
    @NotNull
    private final DismissibleInfoBinding binding;
    @NotNull
    private final FullSpanner fullSpanner;
    @NotNull
    private final Function0<Unit> onDismissClick;
    @NotNull
    private final ClickableSpan onMoreInfoClick;

    public DismissibleInfoViewHolder(
            @NotNull DismissibleInfoBinding binding,
            @NotNull FullSpanner fullSpanner,
            @NotNull Function0<Unit> onDismissClick,
            @NotNull ClickableSpan onMoreInfoClick) {
        // Java requires super first, so binding.getRoot() is read before the null checks below; a
        // null binding fails here instead of at its check.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(fullSpanner, "fullSpanner");
        Intrinsics.checkNotNullParameter(onDismissClick, "onDismissClick");
        Intrinsics.checkNotNullParameter(onMoreInfoClick, "onMoreInfoClick");
        this.binding = binding;
        this.fullSpanner = fullSpanner;
        this.onDismissClick = onDismissClick;
        this.onMoreInfoClick = onMoreInfoClick;
        // Set once per holder rather than in bind, since the callback is fixed for the holder's
        // lifetime.
        binding.dismissImageButton.setOnClickListener((v) -> onDismissClick.invoke());
    }

    public final void bind() {
        this.fullSpanner.fullSpan(this, true);
        TextView infoText = this.binding.infoText;
        Intrinsics.checkNotNull(infoText);
        // The one-element array supplies the span that LinkUtils applies to the string's link
        // annotations.
        LinkUtils.processLinkAnnotations(
                infoText, ResourceIds.StringIds.LrpGenericRankingText, new ClickableSpan[]{this.onMoreInfoClick});
    }
}
