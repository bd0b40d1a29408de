/*
 * Hosts the reviews fragment for one seller's ad. createForAd packs seller id, advert id and
 * subject into extras through ReviewsFragment.getArguments, and onCreate hands those extras to
 * ReviewsFragment.createWith via a FragmentCreator. The positive button of any dialog finishes the
 * activity; the negative button does nothing.
 */
package nl.brisabex.android.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import nl.brisabex.android.fragment.FragmentCreator;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;

public class ReviewsActivity extends MpFragmentActivity implements DialogButtonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The creator reads getIntent() only when called, so it builds the fragment from the
        // intent current at that moment.
        setContentView(savedInstanceState, new FragmentCreator() {
        @Override
        public Fragment getFragment() {
            return ReviewsFragment.createWith(getIntent().getExtras());
        }
    }, null);
    }

    @Override
    public void doPositiveClick(Bundle arguments) {
      finish();
    }

    @Override
    public void doNegativeClick(Bundle arguments) {
    }

    public static Intent createForAd(Context context, String sellerId, String advertId, CharSequence adSubject) {
      Intent intent = new Intent(context, ReviewsActivity.class);
      intent.putExtras(ReviewsFragment.getArguments(sellerId, advertId, adSubject));
      return intent;
    }

}
