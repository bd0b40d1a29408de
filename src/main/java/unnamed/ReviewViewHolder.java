package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.designsystem.view.HzRatingBar;

@lge(parameters = 0)
public final class ReviewViewHolder extends RecyclerView.ViewHolder {

    public static final int $stable = 8;

    @y3a
    private final TextView experienceView;

    @y3a
    private final TextView reviewListHeader;

    @y3a
    private final HzRatingBar summaryRatingView;

    @y3a
    private final TextView userNameView;

    /**
     * Takes the binding's root as the item view and keeps the four child views, so later binds
     * skip the binding lookups.
     */
    public ReviewViewHolder(@y3a ReviewHeaderBinding view) {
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

    @y3a
    public final TextView getExperienceView() {
        return experienceView;
    }

    @y3a
    public final TextView getReviewListHeader() {
        return reviewListHeader;
    }

    @y3a
    public final HzRatingBar getSummaryRatingView() {
        return summaryRatingView;
    }

    @y3a
    public final TextView getUserNameView() {
        return userNameView;
    }
}
