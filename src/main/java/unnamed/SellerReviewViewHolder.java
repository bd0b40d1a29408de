/*
 * Caches the views of one seller review row so a RecyclerView can rebind the row without repeated
 * lookups. All seven views are found once in the constructor and handed out through getters, and
 * the holder writes no content into them.
 */
package unnamed;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.feature.seller.profile.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SellerReviewViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private final TextView author;

    @NotNull
    private final TextView date;

    @NotNull
    private final TextView location;

    /**
     * This is the only view held as a RatingBar; the other six are TextViews.
     */
    @NotNull
    private final RatingBar stars;

    @NotNull
    private final TextView text;

    @NotNull
    private final TextView visitReason;

    @NotNull
    private final TextView visitReasonHeader;

    /**
     * Each lookup is null-checked, so a layout missing any of the seven ids fails here with an
     * exception rather than at bind time. A view of another class fails its cast with
     * ClassCastException.
     */
    public SellerReviewViewHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.IdRes.sellerReviewAuthor);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.author = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.IdRes.sellerReviewLocation);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.location = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.IdRes.sellerReviewDate);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.date = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.IdRes.sellerReviewStars);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.stars = (RatingBar) findViewById4;
        View findViewById5 = itemView.findViewById(R.IdRes.sellerReviewText);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.text = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.IdRes.sellerReviewVisitReason);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.visitReason = (TextView) findViewById6;
        // Unlike the other ids, this one is R.IdRes.visitReasonHeader, without the sellerReview
        // prefix, so the row layout must define it under exactly that name.
        View findViewById7 = itemView.findViewById(R.IdRes.visitReasonHeader);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.visitReasonHeader = (TextView) findViewById7;
    }

    /**
     * The getters return the cached instances, so changes made through them show up in this
     * holder's itemView.
     */
    @NotNull
    public final TextView getAuthor() {
        return this.author;
    }

    @NotNull
    public final TextView getDate() {
        return this.date;
    }

    @NotNull
    public final TextView getLocation() {
        return this.location;
    }

    @NotNull
    public final RatingBar getStars() {
        return this.stars;
    }

    @NotNull
    public final TextView getText() {
        return this.text;
    }

    @NotNull
    public final TextView getVisitReason() {
        return this.visitReason;
    }

    @NotNull
    public final TextView getVisitReasonHeader() {
        return this.visitReasonHeader;
    }
}
