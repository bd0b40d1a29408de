/*
 * Recycler view holder for a review header. It is built from a ReviewHeaderBinding, takes the
 * binding root as its item view, and keeps the user name, summary rating bar, experience text and
 * list header views in final fields. Getters expose those fields so the code filling the holder
 * can set their content.
 */
package unnamed;

import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.designsystem.view.HzRatingBar;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ReviewViewHolder extends RecyclerView.ViewHolder {

    public static final int $stable = 8;

    @NotNull
    private final TextView experienceView;

    @NotNull
    private final TextView reviewListHeader;

    @NotNull
    private final HzRatingBar summaryRatingView;

    @NotNull
    private final TextView userNameView;

    /**
     * Each view is read from the binding and passed to ms6.checkNotNullExpressionValue with its
     * field name before it is stored. super receives the binding root, so the holder's itemView is
     * that root.
     */
    public ReviewViewHolder(@NotNull ReviewHeaderBinding view) {
        super(view.getRoot());
        TextView textView = view.userNameView;
        ms6.checkNotNullExpressionValue(textView, "userNameView");
        userNameView = textView;
        HzRatingBar hzRatingBar = view.summaryRatingView;
        ms6.checkNotNullExpressionValue(hzRatingBar, "summaryRatingView");
        summaryRatingView = hzRatingBar;
        TextView textView2 = view.experienceView;
        ms6.checkNotNullExpressionValue(textView2, "experienceView");
        experienceView = textView2;
        TextView textView3 = view.reviewListHeader;
        ms6.checkNotNullExpressionValue(textView3, "reviewListHeader");
        reviewListHeader = textView3;
    }

    /**
     * The getters return the stored views unchanged, the same instances for the holder's whole
     * lifetime.
     */
    @NotNull
    public final TextView getExperienceView() {
        return experienceView;
    }

    @NotNull
    public final TextView getReviewListHeader() {
        return reviewListHeader;
    }

    @NotNull
    public final HzRatingBar getSummaryRatingView() {
        return summaryRatingView;
    }

    @NotNull
    public final TextView getUserNameView() {
        return userNameView;
    }
}
