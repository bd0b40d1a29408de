/*
 * Loads and shows the scored reviews for the ad passed in its arguments. On first creation
 * onCreate sends a scored-reviews request. Each ScoredReviewsDataEvent delivered on the main
 * thread hides the loading view; when the event is for this ad, the reviews are stored and either
 * the list or an empty message is shown. The reviews are saved to the instance state, and on
 * recreation they are restored instead of requested again, with the loading view hidden at once.
 */
package nl.brisabex.android.activity.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.MpFragment;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.ScoredReviews;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.event.ScoredReviewsDataEvent;
import nl.brisabex.android.uielements.ScoredReviewsAdapter;

public class ScoredReviewsFragment extends MpFragment {

    private static final String REVIEWS_KEY = "reviews";
    @Nullable
    private ScoredReviewsAdapter scoredReviewsAdapter;
    private RecyclerView recyclerView;
    private View noReviewsAvailable;
    private View loadingView;

    @Nullable
    private ScoredReviews reviews;

    @Nullable
    private MpAd ad;

    @NonNull
    public static ScoredReviewsFragment createWith(Bundle arguments) {
        final ScoredReviewsFragment fragment = new ScoredReviewsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    public static Bundle getArguments(MpAd theAd) {
        Bundle bundle = new Bundle();
        // The "mpAd" key must match the one onCreate reads.
        bundle.putSerializable("mpAd", theAd);

        return bundle;
    }

    private boolean reviewsAvailable() {
        // False both for null reviews and for an empty list, and either case shows the no-reviews
        // message.
        return reviews != null && reviews.getReviews().size() > 0;
    }

    private void showReviews() {

        // Requires onCreateView to have run, because the adapter field is null before then.
        scoredReviewsAdapter.setScoredReviews(reviews);

        if (reviewsAvailable()) {
            recyclerView.setVisibility(View.VISIBLE);
            noReviewsAvailable.setVisibility(View.GONE);
        } else {
            noReviewsAvailable.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void updateLoadingViewVisibility(@Nullable Bundle savedInstanceState) {

        // Only a restore that carries saved reviews hides the loading view here; otherwise it
        // stays visible until an event arrives.
        if (savedInstanceState != null && reviews != null) {
            loadingView.setVisibility(View.GONE);
            showReviews();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ad = (MpAd) getArguments().getSerializable("mpAd");

        // The request is sent only on first creation; on recreation the saved reviews are used
        // instead.
        if (savedInstanceState == null) {
            ApiProvider.getInstance().getMergedApi().getScoredReviews(ad.getUrn(), ad.getUser().getUserId());
        } else if (savedInstanceState.containsKey(REVIEWS_KEY)) { // Restore state
            reviews = (ScoredReviews)savedInstanceState.getSerializable(REVIEWS_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scored_reviews, container, false);

        // The adapter starts with whatever reviews are held, which is null on first creation.
        scoredReviewsAdapter = new ScoredReviewsAdapter(reviews);

        recyclerView = (RecyclerView) view.findViewById(R.id.reviewRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(scoredReviewsAdapter);

        noReviewsAvailable = view.findViewById(R.id.noReviewsAvailable);
        loadingView = view.findViewById(R.id.scoredReviewLoadingView);

        updateLoadingViewVisibility(savedInstanceState);

        return view;
    }

    public void onEventMainThread(@NonNull ScoredReviewsDataEvent scoredReviewsDataEvent) {

        // Hidden for every event, success or error, so the loading view never stays up after a
        // reply.
        loadingView.setVisibility(View.GONE);

        // An error shows a message dialog. Otherwise only events whose URN matches this ad are
        // accepted, so replies for other ads, or ones without a URN, leave the screen unchanged.
        if (scoredReviewsDataEvent.hasError()) {
            InfoDialogFragment.showWithMessage(0, R.string.couldNotRetrieveReviews, getActivity());
        }
        else if (scoredReviewsDataEvent.getAdUrn() != null && scoredReviewsDataEvent.getAdUrn().equals(ad.getAdUrn())) {
            reviews = scoredReviewsDataEvent.getScoredReviews();
            showReviews();
        }

        // Removing the sticky copy afterwards keeps the same event from being delivered again, for
        // example to a later instance.
        EventBus.getDefault().removeStickyEvent(ScoredReviewsDataEvent.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored only when present, so a restore without the key leaves reviews null.
        if (reviews != null) {
            outState.putSerializable(REVIEWS_KEY, reviews);
        }
    }
}
