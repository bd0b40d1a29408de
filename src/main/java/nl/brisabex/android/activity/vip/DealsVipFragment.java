/*
 * Shows one deal by first drawing whatever Deal it already has: the partial deal from its
 * arguments, or the deal kept in its saved state. On a fresh start it also requests the full deal
 * by id, and the result is handled in onEventMainThread as an MpDealReceivedEvent. A matching deal
 * replaces the field, is drawn through a single reused DealsVipViewController, and its sticky
 * event is removed. Saving the deal in onSaveInstanceState lets recreation skip the request, and
 * the entry animation and page tracking run only on first creation.
 */
package nl.brisabex.android.activity.vip;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.event.MpDealReceivedEvent;
import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.SharingDialogFragment;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class DealsVipFragment extends MpFragment implements ActivityProvider {

  public static final String DEALS_VIP_FRAGMENT_TAG = "DealsVipFragment";
  public static final String DEAL_ID = "dealId";
  public static final String PARTIAL_DEAL = "partialDeal";
  /**
   * Key for the deal saved across recreation, kept apart from PARTIAL_DEAL, which only comes from
   * the launch arguments.
   */
  private static final String DEAL = "deal";

  private Deal deal;
  private DealsVipViewController viewController;


  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    return inflater.inflate(R.layout.deals_vip, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // getInt yields 0 when no id was passed.
    int dealId = getArguments().getInt(DEAL_ID);
    if (savedInstanceState == null) {
      deal = (Deal)getArguments().getSerializable(PARTIAL_DEAL);
      // The return value is not used; the screen is refilled when the matching MpDealReceivedEvent
      // arrives.
      ApiProvider.getInstance().getDealsApi().getDeal(dealId);
    } else {
      deal = (Deal)savedInstanceState.getSerializable(DEAL);
    }

    // With no partial deal the layout stays unfilled until the event delivers the deal.
    if (deal != null) {
      fillScreen();
    }

    // Only do this the first time
    if (savedInstanceState == null) {
      if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
        // Price block goes from white to orange and both price lines from black to white over 500
        // ms, the reverse of the activity's back animation.
        ObjectAnimator anim = ObjectAnimator.ofObject(view.findViewById(R.id.pricesBlock), "backgroundColor", new ArgbEvaluator(), Color.WHITE, getResources().getColor(R.color.dealsOrange));
        anim.setDuration(500);
        anim.start();

        ObjectAnimator anim2 = ObjectAnimator.ofInt(view.findViewById(R.id.priceLine1), "textColor", Color.BLACK, Color.WHITE);
        ObjectAnimator anim3 = ObjectAnimator.ofInt(view.findViewById(R.id.priceLine2), "textColor", Color.BLACK, Color.WHITE);
        anim2.setEvaluator(new ArgbEvaluator());
        anim3.setEvaluator(new ArgbEvaluator());
        anim2.setDuration(500);
        anim3.setDuration(500);
        anim2.start();
        anim3.start();
      }

      doAnalytics();
    }
  }

  private void doAnalytics() {
    MpAnalyticsTracker.trackPageView("/AANBIEDING", PageType.DEAL_DETAILS);
    // Only launches whose source is NOTIFICATION also record a click event, labelled with the deal
    // id as text, e.g. deal 42 gives "42".
    if (GAEventCategory.NOTIFICATION == getArguments().getSerializable("GAEventCategory")) {
      MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "NotificationClicked", getArguments().getInt(DEAL_ID) + "");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Deal is stored as Serializable; because onViewCreated fetches only when saved state is null,
    // this saved copy is what a rotated screen shows.
    outState.putSerializable(DEAL, deal);
  }

  public void onEventMainThread(MpDealReceivedEvent event) {
    if (!event.hasError()) {
      // Events for other deal ids are ignored and left in place; only the matching sticky event is
      // consumed.
      if (getArguments().getInt(DEAL_ID) == event.getDeal().id) {
        deal = event.getDeal();
        fillScreen();
        EventBus.getDefault().removeStickyEvent(event);
      }
    } else {
      // Shown for any error event, whatever deal id it concerns.
      InfoDialogFragment.showWithMessage(0, "Aanbieding ophalen mislukt. Probeer het later nog eens", getActivity());
    }
  }

  private void fillScreen() {
    // The controller is created once with the fragment's view and source; later deals only replace
    // its deal, so setDeal must run before populateView.
    if (viewController==null) {
      viewController = new DealsVipViewController(getView(), deal, (GAEventCategory) getArguments().getSerializable("GAEventCategory"));
    } else {
      viewController.setDeal(deal);
    }
    viewController.populateView();
    getActivity().invalidateOptionsMenu();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.deal_vip_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;

    switch (item.getItemId()) {
      case R.id.share:
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shouldNotMissDealText));
        // Before any deal is known the share text is null; otherwise it is the title and url on
        // two lines.
        shareIntent.putExtra(Intent.EXTRA_TEXT, deal != null ? deal.title + '\n' + deal.url : null);
        SharingDialogFragment.showFor(shareIntent, GAEventCategory.DEALS, getActivity());
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

}
