/*
 * Hosts the deal detail screen by adding one tagged DealsVipFragment built from the launching
 * intent's extras, and swapping it when an intent for a different deal id arrives. The launch
 * intent carries FLAG_ACTIVITY_SINGLE_TOP, so a repeat launch while this activity is on top
 * reaches onNewIntent. That method only stores the intent and sets a flag, and onPostResume then
 * compares the deal id with currentDealId. A back press plays the reverse of the fragment's entry
 * color animation.
 */
package nl.brisabex.android.activity.vip;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import com.evtetec.android.tracking.analytics.GAEventCategory;

public class DealsVipActivity extends MpFragmentActivity implements DialogButtonListener {

  /**
   * Set by onNewIntent and cleared in onPostResume, so the fragment swap is committed only once
   * the activity has resumed.
   */
  private boolean processNewIntentData = false;
  private int currentDealId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(0);

    // Falls back to the field's current value, 0 on first creation, when the intent has no deal id
    // extra.
    currentDealId = getIntent().getIntExtra(DealsVipFragment.DEAL_ID, currentDealId);

    if (getSupportActionBar()!=null)
    {
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // After recreation the fragment manager already holds the tagged fragment, so a new one is
    // added only when none exists; otherwise two copies would stack in content_frame.
    if (getSupportFragmentManager().findFragmentByTag(DealsVipFragment.DEALS_VIP_FRAGMENT_TAG) == null) {
      DealsVipFragment fragment = new DealsVipFragment();
      fragment.setArguments(getIntent().getExtras());
      getSupportFragmentManager().beginTransaction()
          .add(R.id.content_frame, fragment, DealsVipFragment.DEALS_VIP_FRAGMENT_TAG)
          .commit();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    setIntent(intent);
    processNewIntentData = true;
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();

    // If a new intent was received, we handle it
    if (processNewIntentData) {
      processNewIntentData = false;

      // Example: with currentDealId 12, an intent for deal 15 replaces the fragment, while a
      // repeat intent for 12 keeps the existing fragment and its loaded deal.
      if (getIntent().getIntExtra(DealsVipFragment.DEAL_ID, currentDealId) != currentDealId) {
        DealsVipFragment fragment = new DealsVipFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.content_frame, fragment, DealsVipFragment.DEALS_VIP_FRAGMENT_TAG)
            .commit();
      }

      // Updated after the comparison so the next intent is compared against the deal now shown.
      currentDealId = getIntent().getIntExtra(DealsVipFragment.DEAL_ID, currentDealId);
    }
  }

  /**
   * The partial deal lets the fragment draw something at once, before the full deal is fetched;
   * the source is read back under the "GAEventCategory" key for tracking.
   */
  public static Intent createForDealIdAndSource(Context context, int dealId, Deal partialDeal, GAEventCategory source) {
    Intent intent = new Intent(context, DealsVipActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra(DealsVipFragment.DEAL_ID, dealId);
    intent.putExtra(DealsVipFragment.PARTIAL_DEAL, partialDeal);
    intent.putExtra("GAEventCategory", source);
    return intent;
  }

  @Override
  public boolean hasSearchInToolbar() {
    return false;
  }

  @Override
  public void doPositiveClick(Bundle arguments) {
    // The positive button of any dialog hosted here closes the screen.
    finish();
  }

  @Override
  public void doNegativeClick(Bundle arguments) {
  }
  @Override
  public void onBackPressed() {
    super.onBackPressed();

    // Animates the price block from orange back to white and both price lines from white back to
    // black over 500 ms. ArgbEvaluator interpolates each color channel separately rather than the
    // packed int.
    if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
      ObjectAnimator anim = ObjectAnimator.ofObject(findViewById(R.id.pricesBlock), "backgroundColor", new ArgbEvaluator(), getResources().getColor(R.color.dealsOrange), Color.WHITE);
      anim.setDuration(500);
      anim.start();

      ObjectAnimator anim2 = ObjectAnimator.ofInt(findViewById(R.id.priceLine1), "textColor", Color.WHITE, Color.BLACK);
      ObjectAnimator anim3 = ObjectAnimator.ofInt(findViewById(R.id.priceLine2), "textColor", Color.WHITE, Color.BLACK);
      anim2.setEvaluator(new ArgbEvaluator());
      anim3.setEvaluator(new ArgbEvaluator());
      anim2.setDuration(500);
      anim3.setDuration(500);
      anim2.start();
      anim3.start();
    }

  }

}
