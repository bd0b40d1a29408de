/*
 * Binds a list of user reviews to list rows, reusing recycled rows together with the
 * ReviewsViewCache kept in each row's tag. For each review it shows one of two thumbs and a Dutch
 * "placed by … on …" line. The review body is shown parsed as HTML. The subject and the response
 * are shown only when they are non-empty.
 */
package nl.brisabex.android.uielements;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.UserReview;
import com.evtetec.android.core.utils.formatter.DateFormatter;

/**
 * Adapter for list with reviews
 */
public class ReviewsAdapter extends ArrayAdapter<UserReview> {

    private final Activity activity;

    public ReviewsAdapter(Context context, List<UserReview> reviews) {
        super(context, 0, reviews);
        // The context is cast to Activity to reach its layout inflater, so the adapter must be
        // built with an activity context.
        this.activity = (Activity) getContext();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewsViewCache viewCache;
        View row;
        // A new row gets a fresh cache stored in its tag. A recycled row reuses the cache already
        // there, so every row this adapter gets back must have come from this branch.
        if (convertView == null) {
            row = activity.getLayoutInflater().inflate(R.layout.review_item, parent, false);
            viewCache = new ReviewsViewCache(row);
            row.setTag(viewCache);
        } else {
            viewCache = (ReviewsViewCache) convertView.getTag();
            row = convertView;
        }

        UserReview userReview = getItem(position);
        // Exactly one thumb is shown: true shows the positive thumb and hides the negative one,
        // and false does the reverse.
        viewCache.getPositiveThumb().setVisibility(userReview.positive ? View.VISIBLE : View.GONE);
        viewCache.getNegativeThumb().setVisibility(userReview.positive ? View.GONE : View.VISIBLE);

        final boolean hasSubject = !TextUtils.isEmpty(userReview.subject);
        viewCache.getTitle().setVisibility(hasSubject ? View.VISIBLE : View.GONE);
        // Text is only set when the title is shown. A hidden title may keep an earlier review's
        // subject, but it stays GONE.
        if (hasSubject) {
            viewCache.getTitle().setText(userReview.subject);
        }

        viewCache.getPlaced().setText(String.format("Geplaatst door %s op %s", userReview.userName, DateFormatter.getFormattedDateInDutch(userReview.placeDate)));
        // reviewContent is read as HTML, so markup in it becomes styled text.
        viewCache.getContent().setText(Html.fromHtml(userReview.reviewContent));

        final boolean hasResponse = !TextUtils.isEmpty(userReview.responseContent);
        viewCache.getResponse().setVisibility(hasResponse ? View.VISIBLE : View.GONE);
        if (hasResponse) {
            viewCache.getResponse().setText(userReview.responseContent);
        }

        return row;
    }

}
