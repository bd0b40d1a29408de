/*
 * Polls the order status for an order id and reports the result as a sticky
 * OrderStatusReceivedEvent carrying the paid flag, the ad position and, if needed, an error. With
 * a non-zero timeout it polls every RETRY_WAIT_IN_MILLIS until the status is "PAID" or the timeout
 * passes. Without one it makes a single request. The ad returned with the order replaces the data
 * model's vipAd, and the checkPaymentFor overloads build the intent and enqueue this job.
 */
package nl.brisabex.android.features.placing.syi;

import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.core.app.MpBaseJobService;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.OrderStatus;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.OrderStatusReceivedEvent;
import nl.brisabex.android.utils.MpCrashAnalytics;

public class OrderStatusJobIntentService extends MpBaseJobService {

    private static final int RETRY_WAIT_IN_MILLIS = 4000;

    private static final String ORDER_ID = "orderId";
    private static final String SHOULD_WAIT_FOR_PAID_STATUS = "shouldWait";
    private static final String WAIT_TIMEOUT_IN_MILLISECONDS = "timeout";
    private static final String AD_POSITION = "adPosition";

    @Override
    @AddTrace(name ="OrderStatusJobIntentService")
    protected void onHandleWork(Intent intent) {
        final Trace uploadTrace = FirebasePerformance.startTrace("OrderStatusJobIntentService");
        MpCrashAnalytics.leaveBreadcrumb(OrderStatusJobIntentService.class.getSimpleName() + " started");

        MpDataModel dataModel = MpDataModel.getInstance();
        OrderStatus orderStatus;
        OrderStatusReceivedEvent receivedEvent = new OrderStatusReceivedEvent();

        boolean shouldWaitForPaidStatus = intent.getBooleanExtra(SHOULD_WAIT_FOR_PAID_STATUS, false);
        long timeoutForWaitingInMillis = intent.getLongExtra(WAIT_TIMEOUT_IN_MILLISECONDS, 0);
        String orderId = intent.getStringExtra(ORDER_ID);
        int adPosition = intent.getIntExtra(AD_POSITION, -1);

        // Worked example with timeout 10000: polls run at about 0, 4, 8 and 12 seconds. The check
        // at 8 s passes because 8000 < 10000, so the loop ends after the 12 s poll. The grace
        // check then sees 12000 < 15000 and polls once more.
        if (shouldWaitForPaidStatus) {
            long startTime = System.currentTimeMillis();
            orderStatus = ApiProvider.getInstance().getMergedApi().getOrderStatus(orderId);
            while (!"PAID".equals(orderStatus.status) && System.currentTimeMillis() - startTime < timeoutForWaitingInMillis) {
                try {
                    Thread.sleep(RETRY_WAIT_IN_MILLIS);
                } catch (InterruptedException e) {/* wait..*/}

                orderStatus = ApiProvider.getInstance().getMergedApi().getOrderStatus(orderId);
            }

            // One extra request is allowed if the loop overran the timeout by less than half of
            // it.
            if (!"PAID".equals(orderStatus.status) && System.currentTimeMillis() - startTime < timeoutForWaitingInMillis* 1.5) {
                orderStatus = ApiProvider.getInstance().getMergedApi().getOrderStatus(orderId);
            }
        }
        else {
            orderStatus = ApiProvider.getInstance().getMergedApi().getOrderStatus(orderId);
        }

        // The ad position is passed through unchanged, so subscribers can match the result to the
        // ad they asked about; -1 marks an unknown position.
        receivedEvent.setIsPaid("PAID".equals(orderStatus.status)).setAdPosition(adPosition);

        if (orderStatus.ad != null) {
            dataModel.vipAd = orderStatus.ad;
        } else {
            dataModel.vipAd = null;
        }

        // A paid order without an ad still reports isPaid true, but it also carries an error text
        // so the UI can ask the user to retry.
        if ("PAID".equals(orderStatus.status) && orderStatus.ad == null) {
            receivedEvent.setError(getResources().getString(R.string.errorTryAgainLater));
        }

        // Posted sticky so that a subscriber registering after the job finishes still receives the
        // latest result.
        EventBus.getDefault().postSticky(receivedEvent);

        uploadTrace.stop();
    }

    /**
     * A timeout of 0 turns waiting off, so this variant checks the status once.
     */
    public static void checkPaymentFor(String orderId, int adPosition) {
        checkPaymentFor(orderId, adPosition, 0L);
    }

    /**
     * Sets adPosition to -1, the marker for an unknown position, as onHandleWork does when the extra is missing.
     */
    public static void checkPaymentFor(String orderId, long timeout) {
        checkPaymentFor(orderId, -1, timeout);
    }

    public static void checkPaymentFor(String orderId, int adPosition, long timeout) {
        Intent intent = new Intent(MpApplication.getInstance().lastResumedActivity, OrderStatusJobIntentService.class);

        intent.putExtra(ORDER_ID, orderId);
        // Waiting is enabled exactly when a timeout is given, so 0 always means a single check.
        intent.putExtra(SHOULD_WAIT_FOR_PAID_STATUS, timeout != 0);
        intent.putExtra(WAIT_TIMEOUT_IN_MILLISECONDS, timeout);
        intent.putExtra(AD_POSITION, adPosition);

        // Uses the last resumed activity as the context, and every request shares job id 1010.
        JobIntentService.enqueueWork(MpApplication.getInstance().lastResumedActivity, OrderStatusJobIntentService.class, 1010, intent);
    }
}
