/*
 * View binding for the review_question layout. inflate creates the view tree and hands it to bind.
 * bind looks up five required children by id, wraps the nested characteristics layout in its own
 * binding, and keeps them with the ScrollView root. If any required view is absent, bind throws a
 * NullPointerException naming the missing resource instead of returning a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.designsystem.view.HzRatingBar;

public final class ReviewQuestionBinding implements ViewBinding {
    /**
     * The inflated layout root itself, cast to ScrollView in bind.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ReviewCharacteristicsBinding characteristicsView;
    @NonNull
    public final HzRatingBar overallScoreView;
    @NonNull
    public final TextView reviewCharacteristicsExplanationView;
    @NonNull
    public final TextView reviewQuestionTitleView;
    @NonNull
    public final TextView reviewScoreExplanationView;

    @NonNull
    public static ReviewQuestionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is not attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ReviewQuestionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand when attachToParent is
        // true. viewGroup must then be non-null, or addView throws a NullPointerException.
        View inflate = layoutInflater.inflate(ReviewResources.layout.review_question, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances come only from bind.
     */
    private ReviewQuestionBinding(@NonNull ScrollView scrollView, @NonNull ReviewCharacteristicsBinding characteristics, @NonNull HzRatingBar hzRatingBar, @NonNull TextView characteristicsExplanation, @NonNull TextView questionTitle, @NonNull TextView scoreExplanation) {
        this.rootView = scrollView;
        this.characteristicsView = characteristics;
        this.overallScoreView = hzRatingBar;
        this.reviewCharacteristicsExplanationView = characteristicsExplanation;
        this.reviewQuestionTitleView = questionTitle;
        this.reviewScoreExplanationView = scoreExplanation;
    }

    /**
     * Looks up the views in a fixed order: characteristics, overall score, characteristics
     * explanation, title, then score explanation. It stops at the first one that is missing. view
     * itself must be a ScrollView, or the cast on success throws a ClassCastException.
     */
    @NonNull
    public static ReviewQuestionBinding bind(@NonNull View view) {
        // id is reassigned just before each lookup, so after a failure it still holds the id that
        // was not found. For example, if the title is absent, id equals reviewQuestionTitleView
        // when the message is built.
        int id = ReviewResources.id.characteristicsView;
        View characteristicsLayout = ViewBindings.findChildViewById(view, id);
        if (characteristicsLayout != null) {
            // The nested layout is wrapped by ReviewCharacteristicsBinding.bind before the
            // remaining lookups run.
            ReviewCharacteristicsBinding characteristics = ReviewCharacteristicsBinding.bind(characteristicsLayout);
            id = ReviewResources.id.overallScoreView;
            HzRatingBar hzRatingBar = (HzRatingBar) ViewBindings.findChildViewById(view, id);
            if (hzRatingBar != null) {
                id = ReviewResources.id.reviewCharacteristicsExplanationView;
                TextView characteristicsExplanation = (TextView) ViewBindings.findChildViewById(view, id);
                if (characteristicsExplanation != null) {
                    id = ReviewResources.id.reviewQuestionTitleView;
                    TextView questionTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (questionTitle != null) {
                        id = ReviewResources.id.reviewScoreExplanationView;
                        TextView scoreExplanation = (TextView) ViewBindings.findChildViewById(view, id);
                        if (scoreExplanation != null) {
                            return new ReviewQuestionBinding((ScrollView) view, characteristics, hzRatingBar, characteristicsExplanation, questionTitle, scoreExplanation);
                        }
                    }
                }
            }
        }
        // id holds the resource id of the first view that could not be found
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
