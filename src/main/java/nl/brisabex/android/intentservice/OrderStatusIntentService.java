/*
 * Checks the payment status of an order and posts a sticky OrderStatusReceivedEvent. Callers use
 * the static checkPaymentFor overloads, which build the intent from the last resumed activity.
 * With a wait time, the service polls the status until it is PAID or the time runs out. The
 * returned ad, or null, is stored in the shared data model as vipAd.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.OrderStatus;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.OrderStatusReceivedEvent;

public class OrderStatusIntentService extends IntentService {
  private static final int RETRY_WAIT_IN_MILLIS = 4000;

  private static final String SHOULD_WAIT_FOR_PAID_STATUS = "shouldWait";
  private static final String WAIT_TIMEOUT_IN_MILLISECONDS = "timeout";
  private static final String ORDER_ID = "orderId";
  private static final String AD_POSITION = "adPosition";

  public OrderStatusIntentService() {
    super(OrderStatusIntentService.class.getSimpleName());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    MpDataModel dataModel = MpDataModel.getInstance();
    OrderStatusReceivedEvent result = new OrderStatusReceivedEvent();
    boolean shouldWaitForPaidStatus = intent.getBooleanExtra(SHOULD_WAIT_FOR_PAID_STATUS, false);
    long millisToWait = intent.getLongExtra(WAIT_TIMEOUT_IN_MILLISECONDS, 0);
    String orderId = intent.getStringExtra(ORDER_ID);
    // -1 is the default when no position is given. The overload taking only millisToWait passes -1
    // as well.
    int adPos = intent.getIntExtra(AD_POSITION, -1); // flag to indicate we do not know the adpositon since order was payed elsewhere
    OrderStatus orderStatus = null;
    if (shouldWaitForPaidStatus) {
      long now = System.currentTimeMillis();
      orderStatus = ApiProvider.getInstance().getCapiEndpoint().getOrderStatus(orderId);
      // retrieve until paid, but at most millisToWait
      while ((orderStatus == null || !"PAID".equals(orderStatus.status)) && (System.currentTimeMillis() - now < millisToWait)) {
        try {
          Thread.sleep(RETRY_WAIT_IN_MILLIS);
        } catch (InterruptedException e) {
          // ignore exception
        }
        orderStatus = ApiProvider.getInstance().getCapiEndpoint().getOrderStatus(orderId);
      }
      // on timeout, extend timeout one more time
      if ((orderStatus == null || !"PAID".equals(orderStatus.status)) && (System.currentTimeMillis() - now < millisToWait * 1.5)) {
        orderStatus = ApiProvider.getInstance().getCapiEndpoint().getOrderStatus(orderId);
      }
    } else {
      orderStatus = ApiProvider.getInstance().getCapiEndpoint().getOrderStatus(orderId);
    }
    // isPaid is true only for a non-null status equal to PAID. adPos is passed through unchanged,
    // including -1.
    result.setIsPaid(orderStatus != null && "PAID".equals(orderStatus.status)).setAdPosition(adPos);
    if(orderStatus != null && orderStatus.ad != null) {
      // vipAd is replaced on every run, so an ad from an earlier order does not remain after a
      // status without an ad.
      dataModel.vipAd = orderStatus.ad;
    } else {
      dataModel.vipAd = null;
    }
    if(orderStatus != null && "PAID".equals(orderStatus.status) && orderStatus.ad == null) {
      // A paid order that returned no ad is still reported as paid, but it also carries an error
      // message.
      result.setError(getResources().getString(R.string.errorTryAgainLater));
    }
    EventBus.getDefault().postSticky(result);
  }

  /**
   * A millisToWait of 0 turns off waiting, which means a single status request.
   */
  public static void checkPaymentFor(String orderId, int adPosition, long millisToWait) {
    Intent checkPaymentIntent = new Intent(MpApplication.getInstance().lastResumedActivity, OrderStatusIntentService.class);
    checkPaymentIntent.putExtra(ORDER_ID, orderId);
    checkPaymentIntent.putExtra(SHOULD_WAIT_FOR_PAID_STATUS, (millisToWait != 0));
    checkPaymentIntent.putExtra(WAIT_TIMEOUT_IN_MILLISECONDS, millisToWait);
    checkPaymentIntent.putExtra(AD_POSITION, adPosition);
    MpApplication.getInstance().lastResumedActivity.startService(checkPaymentIntent);
  }

  /**
   * Checks the status once, without waiting.
   */
  public static void checkPaymentFor(String orderId, int adPosition) {
    checkPaymentFor(orderId, adPosition, 0);
  }

  /**
   * Used when the ad position is unknown, so -1 is passed.
   */
  public static void checkPaymentFor(String orderId, long millisToWait) {
    checkPaymentFor(orderId, -1, millisToWait);
  }
}
