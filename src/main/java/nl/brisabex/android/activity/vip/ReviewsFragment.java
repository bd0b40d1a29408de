/*
 * Shows the user reviews of one ad, identified by its urn, in a list under a header with the ad's
 * title, slogan and counts of positive and negative reviews. The reviews come from the arguments,
 * from saved state, or from a request through ApiProvider whose answer is handled in
 * onEventMainThread as a ReviewsDataEvent. While no reviews are held, onResume shows a waiting
 * dialog, and the event handler hides it again. The loaded list is saved in the instance state so
 * that a recreated fragment can redraw without a new request.
 */
package nl.brisabex.android.activity.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.ReviewsData;
import nl.brisabex.android.capi.json.UserReview;
import nl.brisabex.android.event.ReviewsDataEvent;
import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.uielements.ReviewsAdapter;

public class ReviewsFragment extends MpFragment {

    /**
     * Key used both in the arguments and in the saved-state bundle; it is public so callers can
     * pass an already loaded list and skip the request.
     */
    public static final String REVIEWS = "reviews";

    private static final String URN = "urn";
    private static final String TITLE = "title";
    private static final String SLOGAN = "slogan";


    private String urn;
    private String title;
    private String slogan;

    /**
     * Stays null until reviews are loaded; onResume and showReviews treat null as still waiting.
     */
    private ArrayList<UserReview> reviews;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        urn = getArguments().getString(URN);
        title = getArguments().getString(TITLE);
        // The slogan is stored as a CharSequence by getArguments(String, String, CharSequence) and
        // turned into a String here, or left null when absent.
        slogan = getArguments().getCharSequence(SLOGAN) != null ? getArguments().getCharSequence(SLOGAN).toString() : null;

        if (savedInstanceState==null) {
            // no state to restore
            // so we retrieve the reviews
            if (getArguments().containsKey(REVIEWS)) {
                reviews = (ArrayList<UserReview>) getArguments().getSerializable(REVIEWS);
            } else {
                // The return value is not used; the reviews are expected to arrive later as a
                // ReviewsDataEvent for this urn.
                ApiProvider.getInstance().getCapiEndpoint().getSumaReviews(urn);
            }

        } else {
            // state to restore:
            if (savedInstanceState.containsKey(REVIEWS)) {
                // When the key is missing because the reviews had not arrived before saving,
                // reviews stays null and no new request is made on this path.
                reviews = (ArrayList<UserReview>) savedInstanceState.getSerializable(REVIEWS);
            }
        }
    }



    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only a loaded list is saved, so a missing key on restore means nothing was loaded.
        if (reviews !=null) {
            savedInstanceState.putSerializable(REVIEWS, reviews);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reviews, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // only show the progressdialog if it is not already showing
        if (getActivity()!=null && reviews ==null && getActivity().getSupportFragmentManager().findFragmentByTag("infoDialog")==null) {
            WaitingDialogFragment.showWaitingDialog(getActivity());
        }

        // Does nothing while reviews is null; otherwise a new adapter is built on each resume.
        showReviews();
    }


    /**
     * The bundle is normally built with getArguments(urn, title, slogan), optionally with a
     * serializable list under REVIEWS added.
     */
    public static ReviewsFragment createWith(Bundle args) {
        ReviewsFragment result = new ReviewsFragment();
        result.setArguments(args);
        return result;
    }


    /**
     * Static overload next to Fragment.getArguments(); it builds the bundle whose keys onCreate
     * reads back.
     */
    public static Bundle getArguments(String urn, String title, CharSequence slogan) {
        Bundle result = new Bundle();
        result.putString(URN, urn);
        result.putString(TITLE, title);
        result.putCharSequence(SLOGAN, slogan);
        return result;
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(ReviewsDataEvent event) {

        if (getActivity()!=null) {
            WaitingDialogFragment.hideWaitingDialog(getActivity());
        }

        // Only an event for this fragment's urn updates the list. An event with a null or
        // different urn takes the error branch even when it holds no error, and then shows the
        // generic couldNotRetrieveReviews message.
        if (event.getAdUrn()!=null && event.getAdUrn().equals(urn)) {
            reviews = event.getReviewsData().reviews;
            showReviews();
        } else {
            if (event.hasError()) {
                InfoDialogFragment.showWithMessage(0, event.getErrorMessage(), getActivity());
            } else {
                InfoDialogFragment.showWithMessage(0, R.string.couldNotRetrieveReviews, getActivity());
            }
        }

        // indicate that the event has been processed
        EventBus.getDefault().removeStickyEvent(event);
    }


    private void showReviews() {
        if (reviews!=null) {

            ReviewsAdapter adapter = new ReviewsAdapter(getActivity(), reviews);
            ListView lv = (android.widget.ListView) findViewById(R.id.listView);

            // if the header is not present in the lv, then add it
            if (lv.getHeaderViewsCount()==0) {
                // Checking the header count keeps repeated calls from adding a second header. The
                // header is built only once, so later calls keep its first counts. It is added
                // before setAdapter, because older platform versions only accept headers added
                // before an adapter is set.
                lv.addHeaderView(getHeaderView(lv));
            }

            // set the adapter
            lv.setAdapter(adapter);
        }
    }



    private View getHeaderView(ListView lv) {
        // Inflating with the list as root but without attaching gives the view layout params of
        // the list's type, so getLayoutParams() below is not null.
        View result = getActivity().getLayoutInflater().inflate(R.layout.review_list_header, lv, false);
        result.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        ((TextView)result.findViewById(R.id.adTitle)).setText(title);
        ((TextView)result.findViewById(R.id.adSlogan)).setText(slogan);

        // calculate the total number of positive reviews
        int positiveCount = 0;
        // With 5 reviews of which 3 are positive, thumbsUp shows "3" and thumbsDown "2". Adding ""
        // turns each count into a String, so setText does not take the int as a resource id.
        for (UserReview review: reviews) {
            if (review.positive) {
                positiveCount++;
            }
        }

        ((TextView)result.findViewById(R.id.thumbsUp)).setText(positiveCount+"");
        ((TextView)result.findViewById(R.id.thumbsDown)).setText((reviews.size()-positiveCount)+"");

        return result;
    }

}
