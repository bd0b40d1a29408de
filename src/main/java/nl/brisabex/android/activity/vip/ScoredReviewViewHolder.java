/*
 * Holds one review row in a RecyclerView and fills it through setters. These set the overall score
 * with a colour-coded background, the title, date, content and platform label, plus up to six
 * sub-score slots. The views are looked up once in the constructor, so each setter only writes
 * text, colour or visibility.
 */
package nl.brisabex.android.activity.vip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.ScoredReviewSubScore;

public class ScoredReviewViewHolder extends RecyclerView.ViewHolder {
    private TextView scoreView;
    private TextView titleView;
    private TextView placeDateView;
    private TextView contentView;
    private TextView platformView;

    /**
     * Six fixed slots in layout order. Each slot is read as a value TextView at child 0 and a
     * description TextView at child 1.
     */
    private List<ViewGroup> subScoreViewGroups;

    public ScoredReviewViewHolder(@NonNull View itemView) {
        super(itemView);

        scoreView = itemView.findViewById(R.id.reviewScore);
        titleView = itemView.findViewById(R.id.reviewTitle);
        placeDateView = itemView.findViewById(R.id.reviewPlacedate);
        contentView = itemView.findViewById(R.id.reviewContent);
        platformView = itemView.findViewById(R.id.reviewPlatform);
        subScoreViewGroups = new ArrayList<>();
        subScoreViewGroups.add((ViewGroup)itemView.findViewById(R.id.reviewSubScore1));
        subScoreViewGroups.add((ViewGroup)itemView.findViewById(R.id.reviewSubScore2));
        subScoreViewGroups.add((ViewGroup)itemView.findViewById(R.id.reviewSubScore3));
        subScoreViewGroups.add((ViewGroup)itemView.findViewById(R.id.reviewSubScore4));
        subScoreViewGroups.add((ViewGroup)itemView.findViewById(R.id.reviewSubScore5));
        subScoreViewGroups.add((ViewGroup)itemView.findViewById(R.id.reviewSubScore6));
    }

    private void setAverageOverallScoreColor(float scored) {
        // Scores above 7 are clamped, which keeps both colour channels within range.
        float score = scored > 7 ? 7 : scored;
        int FF = 255 - 30;
        int steptoFF = 256 / 8;
        int r,g,b;
        // Red falls and blue rises by 32 per point, starting from 225. A score of 0 gives
        // rgb(225,0,0), 3.5 gives rgb(113,0,112), and 7 or more gives rgb(1,0,224).
        r = Math.round(FF - score*steptoFF);
        b = Math.round(score*steptoFF);
        g = 0;
        int scoreColor = Color.rgb(r, g ,b);

        // mutate() gives this view its own drawable state, so recolouring one row's background
        // does not change other views sharing the same drawable.
        GradientDrawable shapeDrawable = (GradientDrawable) scoreView.getBackground().mutate();
        shapeDrawable.setColor(scoreColor);
    }

    public void setAverageOverallScore(float score) {
        scoreView.setText(""+score);
        setAverageOverallScoreColor(score);
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    public void setDate(Date date) {
        CharSequence placeDate = DateFormat.format("dd-MM-yyyy", date);
        placeDateView.setText(placeDate);
    }

    public void setName(String name) {
        titleView.setText(name);
    }

    public void setReviewsPlatform(String platform) {
        String reviewPlatformTitle = itemView.getContext().getString(R.string.reviewPlatformTitle);
        // The platform name is appended directly after the string resource, so any separator must
        // be part of that resource.
        platformView.setText(reviewPlatformTitle + platform);
    }

    public void setSubScores(@Nullable List<ScoredReviewSubScore> subScores) {

        // Every slot is hidden first, so a recycled holder never shows sub-scores left over from
        // an earlier review.
        for (ViewGroup group : subScoreViewGroups) {
            group.setVisibility(View.GONE);
        }

        if (subScores == null) return;

        // Sub-scores beyond the sixth are dropped, and a shorter list leaves the remaining slots
        // hidden.
        for (int i = 0; i < subScores.size() && i < subScoreViewGroups.size(); i++ ){
            ViewGroup subScoreViewGroup = subScoreViewGroups.get(i);

            subScoreViewGroup.setVisibility(View.VISIBLE);

            TextView value = (TextView)subScoreViewGroup.getChildAt(0);
            value.setText(""+subScores.get(i).value);

            TextView description = (TextView)subScoreViewGroup.getChildAt(1);
            description.setText(subScores.get(i).description);
        }
    }
}
