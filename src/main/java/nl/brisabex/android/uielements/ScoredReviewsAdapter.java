/*
 * Feeds a RecyclerView with one header row followed by one row per review in a ScoredReviews
 * object. Position 0 is always the header, which shows the average score, the average sub-scores
 * and the platform of the first review. Position n shows review n - 1. The view type values are
 * resource ids, and onCreateViewHolder uses them to choose a layout. setScoredReviews replaces the
 * data and rebinds every row; with null data only the header row exists, and it is left unbound.
 */
package nl.brisabex.android.uielements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.ScoredReviewViewHolder;
import nl.brisabex.android.capi.json.ScoredReview;
import nl.brisabex.android.capi.json.ScoredReviewSubScore;
import nl.brisabex.android.capi.json.ScoredReviews;

import org.jetbrains.annotations.NotNull;

public class ScoredReviewsAdapter extends RecyclerView.Adapter<ScoredReviewViewHolder> {
    private static final int HEADER_ITEM_COUNT = 1;
    /**
     * May be null; getReviewCount and the header branch of onBindViewHolder check for it.
     */
    private ScoredReviews scoredReviews;

    public ScoredReviewsAdapter(ScoredReviews scoredReviews) {
        this.scoredReviews = scoredReviews;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, whatever the data holds.
        if (position == 0) {
            return R.id.viewTypeScoredReviewHeader;
        }
        return R.id.viewTypeScoredReview;
    }

    @Override
    public ScoredReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        if (viewType == R.id.viewTypeScoredReview) {
            view = layoutInflater.inflate(R.layout.scored_review_item, parent, false);
        } else if (viewType == R.id.viewTypeScoredReviewHeader) {
            view = layoutInflater.inflate(R.layout.scored_review_header_item, parent, false);
        }
        return new ScoredReviewViewHolder(view);
    }

    public void setScoredReviews(ScoredReviews reviews) {
        this.scoredReviews = reviews;
        // Rebinds every row, including the header, whose averages come from the same object.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ScoredReviewViewHolder holder, int position) {
        // Uses the holder's type, which matches what getItemViewType returned for this position.
        int type = holder.getItemViewType();
        if (type == R.id.viewTypeScoredReview) {
            ScoredReview review = getItem(position);
            // getItem returns null for an out-of-range position, and the row is then not bound.
            if (review != null) {
                displayScoredReview(holder, review);
            }
        } else if (type == R.id.viewTypeScoredReviewHeader && this.scoredReviews != null) {
            // The header is filled only when there is data to take the averages from.
            displayScoredReviewHeader(holder, this.scoredReviews.averageSubScores, this.scoredReviews.averageScore);
        }
    }

    private void displayScoredReview(ScoredReviewViewHolder holder, @NotNull ScoredReview scoredReview) {
        holder.setAverageOverallScore(scoredReview.overallScore);
        holder.setName(scoredReview.name);
        holder.setDate(scoredReview.date);
        holder.setContent(scoredReview.content);
        holder.setSubScores(scoredReview.subScores);
    }

    @Nullable
    private ScoredReview getItem(int position) {
        // The first position is taken by the header
        int correctedPosition = position - 1;
        // With 3 reviews, positions 1 to 3 map to indexes 0 to 2, and position 0 maps to -1 and
        // returns null. This is reached only for review rows, which exist only when scoredReviews
        // is non-null, because getItemCount counts them from it.
        if (correctedPosition >= 0 && correctedPosition < this.scoredReviews.getReviews().size()) {
            return this.scoredReviews.getReviews().get(correctedPosition);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so 5 reviews give 6 rows, and null data gives 1 row.
        return 1 + getReviewCount();
    }

    private int getReviewCount() {
        if (this.scoredReviews == null) {
            return 0;
        }
        return this.scoredReviews.getReviews().size();
    }

    private void displayScoredReviewHeader(ScoredReviewViewHolder holder, List<ScoredReviewSubScore> scoredReviewSubScores, float averageScore) {
        holder.setAverageOverallScore(averageScore);
        holder.setSubScores(scoredReviewSubScores);
        // The platform comes from the first review; with no reviews the header's platform is not
        // set.
        if (getReviewCount() > 0) {
            holder.setReviewsPlatform(this.scoredReviews.getReviews().get(0).reviewsPlatform);
        }
    }
}
