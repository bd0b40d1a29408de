/*
 * Shows the order being paid for during ad placement, lets the user pick a payment method, and
 * follows the payment through a browser until the order's status is known. The order comes from
 * the shared PaymentController on first creation, or from saved state after recreation, and fills
 * the summary. A grid cell or the one-click button leads to initializePayment, which sends the
 * start-order request. A PaymentInitializationResultEvent then opens the payment URL either in an
 * in-app activity, whose outcome comes back through onActivityResult, or in an external browser,
 * whose return is checked in onResume. An OrderStatusReceivedEvent finally either completes the
 * placement or recreates the order. The fields order, needsOrderCheckOnReturn and
 * externalBrowserStartedTimestamp carry this flow across screen changes and are saved in
 * onSaveInstanceState.
 */
package nl.brisabex.android.fragment.syi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.Order;
import nl.brisabex.android.capi.json.OrderItem;
import nl.brisabex.android.capi.json.PaymentInitializationResponse;
import nl.brisabex.android.capi.json.Product;
import com.evtetec.android.core.datamodel.AdFeatureType;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.OrderStatusReceivedEvent;
import nl.brisabex.android.event.PaymentInitializationResultEvent;
import nl.brisabex.android.fragment.PaymentItemType;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.OneClickConfirmationDialogFragment;
import nl.brisabex.android.fragment.dialog.OneClickInfoDialogFragment;
import nl.brisabex.android.fragment.dialog.PayingSafeDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.dialog.WaitingWithProgressDialogFragment;
import nl.brisabex.android.fragment.syi.newsyi.MpNewSyiFragment;
import nl.brisabex.android.intentservice.OrderStatusIntentService;
import nl.brisabex.android.service.OrderRecreator;
import nl.brisabex.android.service.PaymentController;
import nl.brisabex.android.uielements.ImageSquare;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.MpUiTextUtils;
import nl.brisabex.android.utils.PriceUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class PaymentOrderFragment extends MpNewSyiFragment {

    /**
     * Minimum time in milliseconds spent in the external browser before returning triggers a
     * payment status check; needsToHaveOrderVerified compares against it.
     */
    public static final int BROWSER_TIME_THRESHOLD_IN_MILLIS = 10000;
    /*
     * This is the number to distinguish the request from the internal browser to finish the order
     */
    private static final int RBS_REQUEST_CODE = 8;

    public static final String TAG = "paymentOrder";

    private static final String PAYING_SAFELY_TAG = "payingSafely";
    private static final String ORDER_KEY = "orderKey";

    private static final String NEEDS_ORDER_CHECK_ON_RETURN = "needsOrderCheckOnReturn";

    private static final String EXTERNAL_BROWSER_STARTED_TIMESTAMP_KEY = "externalBrowserStartedTS";

    public static final String OTHER_PAYMENTS_EXPANDED = "otherPaymentsExpanded";
    /**
     * Null when the controller has no order, in which case the summary and the
     * running-subscription disclaimer are left as laid out.
     */
    private Order order;
    /**
     * Set when the payment page opens in the external browser, so that the next onResume checks
     * the order; onResume and paymentRedirectReceived clear it.
     */
    private boolean needsOrderCheckOnReturn = false;
    /**
     * Wall-clock time of the external browser launch; it is saved with the instance state so the
     * elapsed time can still be measured after recreation.
     */
    private long externalBrowserStartedTimestamp;

    private boolean expandOtherPayments = false;

    /**
     * For OneClick payments, show the warning.
     */
    private final View.OnClickListener oneClickPayNowListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Users who opted out of the warning start the one-click payment at once; otherwise
            // this listener only shows the confirmation dialog and tracks a page view, without
            // starting a payment.
            if (MpSettings.userDoesNotWantOneClickWarning()) {
                initializePayment(PaymentTags.ONE_CLICK);
            } else {
                OneClickConfirmationDialogFragment.show(getActivity());

                // With no ad in progress a fixed RYI path is tracked; otherwise the SYI path is
                // filled in with the ad's category id and whether a feature is selected.
                if (dataModel.getSyiAdInProgress() == null) {
                    MpAnalyticsTracker.trackPageView("/RYI/ONE_CLICK_PAYMENT_CONFIRMATION", PageType.ORDER_PAGE);
                } else {
                    MpAnalyticsTracker.trackPageViewWithCategory(GoogleAnalyticsUrlBuilder.buildSyiPageUrl("/SYI/ONE_CLICK_PAYMENT_CONFIRMATION/%s:%s/%s:%s", dataModel.getSyiAdInProgress().getCategoryId(), dataModel.getSyiAdInProgress().hasSelectedFeature()),
                            dataModel.getSyiAdInProgress().getCategoryId(),PageType.ORDER_PAGE);
                }
            }
        }
    };

    public static final String PAYMENT_FAILED_STOP = "PAYMENT_FAILED_STOP";
    public static final String PAYMENT_FAILED_TRY_AGAIN = "PAYMENT_FAILED_TRY_AGAIN";
    public static final String PAYMENT_FINALIZATION = "paymentFinalization";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.syi_payment_order, container, false);

        /* If the current order was restored, restore what's needed */
        if (savedInstanceState == null) {
            // A fresh screen takes the controller's current order; a recreated one uses the
            // serialized copy written in onSaveInstanceState.
            order = MpApplication.getPaymentController().getOrder();
        } else {
            order = (Order)savedInstanceState.getSerializable(ORDER_KEY);
        }

        // Must run after order is assigned, because the summary is built only from that field.
        initOrderSummary(root, MpApplication.getPaymentController().getOrderScreenTopMessage());

        // Restoring these flags lets onResume still run the return check when the screen was
        // recreated while the user was in the browser.
        if (savedInstanceState != null) {
            expandOtherPayments = savedInstanceState.getBoolean(OTHER_PAYMENTS_EXPANDED, false);
            needsOrderCheckOnReturn = savedInstanceState.getBoolean(NEEDS_ORDER_CHECK_ON_RETURN, false);
            externalBrowserStartedTimestamp = savedInstanceState.getLong(EXTERNAL_BROWSER_STARTED_TIMESTAMP_KEY, 0);
        }

        initRunningSubscriptionDisclaimer(root);

        initPaymentSectionContents(root,
                MpApplication.getPaymentController().isOneClickAvailable(),
                MpApplication.getPaymentController().isOneClickBlocked()
        );

        root.findViewById(R.id.payingSafely).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayingSafeDialogFragment.newInstance().show(getActivity().getSupportFragmentManager(), PAYING_SAFELY_TAG);
            }
        });

        GridView paymentGrid = (GridView) root.findViewById(R.id.paymentGrid);

        // Each cell's tag is set by the adapter to its payment method string, which the click
        // listener below reads back and passes on.
        paymentGrid.setAdapter(new PaymentOptionAdapter(
                MpApplication.getPaymentController().getPaymentOptions())
        );
        paymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String clickedItemTag = (String) view.getTag();
                initializePayment(clickedItemTag);
            }
        });

        root.findViewById(R.id.oneClickPaymentInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneClickInfoDialogFragment.show(getActivity());
            }
        });
        root.findViewById(R.id.oneClickPayNowButton).setOnClickListener(oneClickPayNowListener);

        configureRightOfWithdrawalView((TextView) root.findViewById(R.id.paymentRightOfWithdrawalText));

        return root;
    }

    private void initRunningSubscriptionDisclaimer(View root) {
        // The disclaimer is made visible only for orders that contain a running subscription.
        if (order != null && order.containsRunningSubscription) {

            TextView textFragment = (TextView) root.findViewById(R.id.runningSubscriptionsAgreeDisclaimerText);
            int inversedLinkColor = getResources().getColor(R.color.mpBlue);

            // Colors the link part of the disclaimer text blue; the whole text view is clickable,
            // not just that part.
            MpUiTextUtils.setSubTextToColor(textFragment, getResources().getString(R.string.runningSubscriptionsAgreeDisclaimerText), getResources().getString(R.string.runningSubscriptionsAgreeDisclaimerTextLink), inversedLinkColor);
            textFragment.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    InfoDialogFragment.showWithMessage(R.string.runningSubscriptionsAgreeHeader, R.string.runningSubscriptionsAgreeMessage, getActivity());

                    MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildSyiPageUrl("/SYI/SELECTPAYMENT_RS_POPUP_SHOWN/%s:%s/%s:%s",
                                    dataModel.getSyiAdInProgress().getCategoryId(),
                                    dataModel.getSyiAdInProgress().hasSelectedFeature()),
                            PageType.ORDER_PAGE);
                }
            });
            textFragment.setVisibility(View.VISIBLE);

        }
    }

    private void configureRightOfWithdrawalView(TextView rightOfWithdrawalTextView) {
        int inversedLinkColor = getResources().getColor(R.color.mpBlue);
        // Same link styling as the disclaimer; tapping anywhere on the text opens the
        // withdrawal-rights page in a browser.
        MpUiTextUtils.setSubTextToColor(rightOfWithdrawalTextView,
                getResources().getString(R.string.euStuffsWithdrawalRight),
                getResources().getString(R.string.euStuffsWithdrawalRightBlueText),
                inversedLinkColor);
        rightOfWithdrawalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserUtils.openUrlInBrowser(getResources().getString(R.string.euStuffsWithdrawalLink));
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here is read back in onCreateView when the bundle is not null.
        outState.putBoolean(NEEDS_ORDER_CHECK_ON_RETURN, needsOrderCheckOnReturn);
        outState.putLong(EXTERNAL_BROWSER_STARTED_TIMESTAMP_KEY, externalBrowserStartedTimestamp);
        outState.putBoolean(OTHER_PAYMENTS_EXPANDED, expandOtherPayments);
        outState.putSerializable(ORDER_KEY, order);
    }

    /**
     * Initialize the payment process for a specific payment method
     * @param paymentMethod
     */
    public void initializePayment(java.lang.String paymentMethod) {
        // payment call is asynchronous and will block ui, show some waiting dialogs
        WaitingDialogFragment.showWaitingDialog(getActivity());

        // The chosen method is stored on the controller before the initialization request is taken
        // from it; the waiting dialog shown above stays up until a later handler hides it.
        PaymentController pc = MpApplication.getPaymentController();
        pc.setSelectedPaymentMethod(paymentMethod);
        ApiProvider.getInstance().getCapiEndpoint().startOrder(pc.getPaymentInitialization());

        MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, GoogleAnalyticsEvents.POST_AD_PAYMENT_ATTEMPT.getValue(), GoogleAnalyticsEvents.POST_AD_PAYMENT_ATTEMPT.getValue());
    }

    /**
     * Clearing the flag makes the next onResume skip the return check, the blanket removal and the
     * dialog handling.
     */
    public void paymentRedirectReceived() {
        setNeedsOrderCheckOnReturn(false);
    }

    /**
     * Fill the order summary with the total, the ordered products and the optional top message.
     *
     * @param root
     */
    private void initOrderSummary(View root, String orderScreenTopMessage) {
        /* Also update the order view */
        if(order != null) {
            TextView totalTextView = (TextView) root.findViewById(R.id.orderTotal);
            // Prices are kept in cents and formatted as euros for display.
            totalTextView.setText(PriceUtils.centsToEuroString(order.totalPriceInCents));

            LinearLayout orderItemLayout = (LinearLayout) root.findViewById(R.id.orderItems);
            // Clearing first keeps rows from being duplicated if the summary is built again on the
            // same view.
            orderItemLayout.removeAllViews();

            if (orderScreenTopMessage != null && !orderScreenTopMessage.isEmpty()) {
                TextView orderTopMessageView = (TextView) root.findViewById(R.id.orderScreenTopMessage);
                orderTopMessageView.setText(orderScreenTopMessage);
                orderTopMessageView.setVisibility(View.VISIBLE);
            }

            // One row per product across all order items; inflating with attach set to true adds
            // the row to the layout, so the new row is fetched as the last child.
            for (OrderItem item : order.items) {
                for (Product product : item.products) {
                    getActivity().getLayoutInflater().inflate(R.layout.key_value_row_small, orderItemLayout, true);

                    LinearLayout row = (LinearLayout) orderItemLayout.getChildAt(orderItemLayout.getChildCount() - 1);
                    ((TextView) row.findViewById(R.id.keyText)).setText(getPrettyProductString(product.productType, product.duration));
                    ((TextView) row.findViewById(R.id.keyText)).setTypeface(null, Typeface.NORMAL);
                    ((TextView) row.findViewById(R.id.valueText)).setText(PriceUtils.centsToEuroString(product.priceInCents));
                }
            }
        }

    }


    private void initPaymentSectionContents(View root, boolean isOneClickAvailable, boolean isOneClickBlocked) {

        // One-click shows its own section when available, and the title of the remaining methods
        // changes wording to match; the blocked notice is independent of availability.
        if (root != null) {
            View oneClickSection = root.findViewById(R.id.oneClickPaymentSection);
            TextView normalPaymentTitle = (TextView) root.findViewById(R.id.normalPaymentMethodsTitle);

            oneClickSection.setVisibility(isOneClickAvailable ? View.VISIBLE : View.GONE);

            TextView oneClickPaymentBlockedTextView = ((TextView) root.findViewById(R.id.oneClickPaymentBlocked));
            // Link movement lets links inside the blocked notice respond to taps.
            oneClickPaymentBlockedTextView.setMovementMethod(LinkMovementMethod.getInstance());
            oneClickPaymentBlockedTextView.setVisibility( isOneClickBlocked ? View.VISIBLE : View.GONE );

            if (!isOneClickAvailable) {
                normalPaymentTitle.setText(getResources().getString(R.string.pickSafePaymentOption));
            } else {
                normalPaymentTitle.setText(getResources().getString(R.string.oneClickOtherPaymentTitle));
            }
        }
    }


    public void setNeedsOrderCheckOnReturn(boolean returnCheckRequired) {
        needsOrderCheckOnReturn = returnCheckRequired;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only true after the payment page was opened in the external browser.
        if (needsOrderCheckOnReturn) {
            if (getView() != null) {
                findViewById(R.id.topBlanket).setVisibility(View.GONE);
            }
            // Reset before checking so later resumes do not repeat the check.
            needsOrderCheckOnReturn = false;

            // A short stay in the browser only hides the waiting dialog; a stay longer than the
            // threshold starts a payment status check.
            if (needsToHaveOrderVerified()) {
                WaitingDialogFragment.hideWaitingDialog(getActivity());
                // show the progress dialog shortly after the waiting dialog was hidden
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            WaitingWithProgressDialogFragment.showWaitingDialog(activity, activity.getString(R.string.waitWhileCheckingPaymentStatus), 30000L, System.currentTimeMillis());
                        }
                    }
                }, 500);

                // The 30000 ms passed here matches the timeout given to the progress dialog.
                OrderStatusIntentService.checkPaymentFor(order.id, 30000L);
            } else if(getActivity() != null){
                WaitingDialogFragment.hideWaitingDialog(getActivity());
            }
        }
    }

    /**
     * If diff is zero or negative, time stays 0 and the result is false; otherwise it is compared
     * with the threshold, e.g. a launch 4000 ms ago gives false and 12000 ms ago gives true. A
     * timestamp still at 0 makes diff the full current time, so the result is true.
     */
    private boolean needsToHaveOrderVerified() {
        long currentTimeStamp=System.currentTimeMillis();
        long diff=currentTimeStamp-externalBrowserStartedTimestamp;
        long time=0;
        if (diff > time) {
            time=BROWSER_TIME_THRESHOLD_IN_MILLIS;
        }
        return diff > time;
    }

    private CharSequence getPrettyProductString(String productType, int duration) {
        // Known feature types use their own label; a few fixed product codes map to strings;
        // anything else is shown as the raw code.
        AdFeatureType adFeatureType = AdFeatureType.forString(productType);

        String productTypeString;

        if (AdFeatureType.TYPE_NOT_FOUND != adFeatureType) {
            productTypeString = getString(adFeatureType.getPrettyProductStringResource());
        } else {
            if ("INSERTION".equals(productType)) {
                productTypeString = getString(R.string.insertionFee);
            } else if ("RUNNING_SUBSCRIPTION".equals(productType)) {
                // The duration is inserted into the label as text, e.g. 30 gives the days variant
                // filled with "30".
                productTypeString = getString(R.string.insertionFeeForDays, duration + "");
            } else if ("TOP_AD".equals(productType)) {
                productTypeString = getString(R.string.topAd);
            } else if ("DAG_TOPPER".equals(productType)) {
                productTypeString = getString(R.string.dagTopper);
            } else if ("URL_FEATURE".equals(productType)) {
                productTypeString = getString(R.string.websiteOnVip);
            } else if ("BUMP_UP".equals(productType)) {
                productTypeString = getString(R.string.bumpUp);
            } else if ("EXTENSION".equals(productType)) {
                productTypeString = getString(R.string.extension);
            } else if ("BLIKVANGER".equals(productType)) {
                productTypeString = getString(R.string.blikvanger);
            } else {
                productTypeString = productType;
            }
        }
        return productTypeString;

    }

    /**
     * Paid orders complete, unpaid ones are recreated, and errors show a generic try-later
     * message.
     */
    public void onEventMainThread(OrderStatusReceivedEvent orderStatusReceivedEvent) {

        if (!orderStatusReceivedEvent.hasError()) {
            if (orderStatusReceivedEvent.isPaid()) {
                handleOrderAlreadyPaid();
            } else {
                handleOrderRetry();
            }
        } else {
            InfoDialogFragment.showWithMessage(0, getActivity().getString(R.string.errorTryAgainLater), getActivity());
        }

        // Removing the sticky event stops EventBus from delivering it again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(orderStatusReceivedEvent);
    }

    public void onEventMainThread(PaymentInitializationResultEvent paymentInitializationResultEvent) {
        PaymentInitializationResponse paymentInitializationResponse = paymentInitializationResultEvent.getResponse();
        if (null != paymentInitializationResponse) {
            // Both failure statuses show the server's message; a status matching none of the three
            // cases shows nothing.
            if (paymentInitializationResponse.status.equals(PAYMENT_FAILED_STOP)) {
                InfoDialogFragment.showWithMessage(0, paymentInitializationResponse.message, getActivity(), new Bundle());
            } else if (paymentInitializationResponse.status.equals("PAYMENT_INITIALIZED")) {
                // The blanket covers the screen while the payment page is open; onResume and
                // onActivityResult hide it again.
                findViewById(R.id.topBlanket).setVisibility(View.VISIBLE);
                // Resets the counter that onActivityResult reads when the in-app payment page is
                // cancelled.
                SyiRbsWebFragment.backButtonPresses = 0;
                checkShouldStartExternalBrowser(paymentInitializationResultEvent);
            } else if (paymentInitializationResponse.status.equals(PAYMENT_FAILED_TRY_AGAIN)) {
                InfoDialogFragment.showWithMessage(0, paymentInitializationResponse.message, getActivity());
            }
        } else {
            // A missing response shows the generic retry-later message.
            InfoDialogFragment.showWithMessage(0, getString(R.string.paymentFailureRetryLater), getActivity(), new Bundle());
        }

        EventBus.getDefault().removeStickyEvent(paymentInitializationResultEvent);
    }

    private void checkShouldStartExternalBrowser(PaymentInitializationResultEvent paymentInitializationResultEvent) {
        // With the kill switch set, the in-app activity is used and its outcome comes back through
        // onActivityResult with RBS_REQUEST_CODE; otherwise the external browser path relies on
        // onResume.
        if (MpApplication.getAbbaTestController().isKillSwitchSet("MAD3487")) {
            startInInternalBrowser(paymentInitializationResultEvent);
        } else {
            startInExternalBrowser(paymentInitializationResultEvent);
        }
    }

    private void startInInternalBrowser(PaymentInitializationResultEvent paymentInitializationResultEvent) {
        startActivityForResult(SyiRbsWebActivity.launchIntentFor(paymentInitializationResultEvent.getResponse().url, getActivity()), RBS_REQUEST_CODE);
    }

    private void startInExternalBrowser(PaymentInitializationResultEvent paymentInitializationResultEvent) {
        String url = paymentInitializationResultEvent.getResponse().url;
        //Show order processing dialogs
        setNeedsOrderCheckOnReturn(true);
        // Taken right after setting the flag so needsToHaveOrderVerified can measure the time
        // spent in the browser.
        externalBrowserStartedTimestamp=System.currentTimeMillis();
        // API 16 and later get a Custom Tab with a toolbar color and slide animations; older
        // devices open the URL in the default browser.
        if (Build.VERSION.SDK_INT >= 16) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(getResources().getColor(R.color.terra));

            builder.setStartAnimations(getActivity(), R.anim.apptentive_slide_right_in, R.anim.apptentive_slide_left_out);
            builder.setExitAnimations(getActivity(), R.anim.apptentive_slide_left_in, R.anim.apptentive_slide_right_out);

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
        } else {
            BrowserUtils.openUrlInBrowser(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RBS_REQUEST_CODE) {
            // An accepted payment finalizes the order with the result carried in the
            // PAYMENT_FINALIZATION extra; the early return skips the clean-up below.
            if(resultCode == Activity.RESULT_OK) {
                /* Payment accepted */
                ApiProvider.getInstance().getCapiEndpoint().finalizeOrder((FinalizedPayment) data.getSerializableExtra(PAYMENT_FINALIZATION));
                return;
            } else if (resultCode == Activity.RESULT_CANCELED){
                // Cancelling without any back presses recreates the order; after back presses the
                // order status is checked instead, with the waiting dialog's message changed.
                if(SyiRbsWebFragment.backButtonPresses == 0) {
                    handleOrderRetry();
                } else {
                   WaitingDialogFragment.changeDialogMessage(getActivity(), getString(R.string.waitWhileCheckingPaymentStatus));
                   OrderStatusIntentService.checkPaymentFor(order.id, 30000L);
                }
                return;
            }
        }

        // Any other request code or result code clears the web view, hides the waiting dialog and
        // removes the blanket.
        SyiRbsWebFragment.clearWebView();
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        findViewById(R.id.topBlanket).setVisibility(View.GONE);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void handleOrderAlreadyPaid() {
        PaymentItemType paymentItemType = MpApplication.getPaymentController().getPaymentItemType();
        // Feature fees open the ad's detail screen and finish this activity; ad orders finish
        // placement; any other item type does nothing here.
        if (PaymentItemType.FEATURE_FEE.equals(paymentItemType)) {
            // show the ad now in vip
            Intent intent = new Intent(getActivity(),SingleVipFragmentActivity.class);
            // Clear-top brings an existing detail screen instance to the front and drops the
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("hadNoPayment", false);
            intent.putExtra("adUrn", dataModel.vipAd.getAdUrn());
            startActivity(intent);

            getActivity().finish();
        } else if (PaymentItemType.AD.equals(paymentItemType)) {
            SyiWizardController.handleSuccessfulPlacement(getActivity(), true,null);
        }

    }

    private void handleOrderRetry() {
        OrderRecreator orderRecreator = MpApplication.getPaymentController().getOrderRecreator();
        // Without a recreator the order cannot be retried, so the retry-later message is shown.
        if (orderRecreator != null) {
            orderRecreator.recreateOrder();
        } else {
            InfoDialogFragment.showWithMessage(0, getString(R.string.paymentFailureRetryLater), getActivity(), new Bundle());
        }
    }

    /**
     * Cells carry their payment method string as their tag; getItem and getItemId return fixed
     * placeholders, so the click handler relies on that tag.
     */
    class PaymentOptionAdapter extends BaseAdapter {
        private final ArrayList<String> paymentOptions;

        public PaymentOptionAdapter(ArrayList<String> paymentOptions) {
            this.paymentOptions = paymentOptions;
        }

        @Override public int getCount() {
            // A null options list gives an empty grid.
            return (paymentOptions == null ? 0 : paymentOptions.size());
        }

        @Override public Object getItem(int i) {
            return null;
        }

        @Override public long getItemId(int i) {
            return 0;
        }

        @Override public View getView(int index, View view, ViewGroup viewGroup) {
            // Recycled views are reused; only a new cell gets the scale type and the 8-pixel
            // padding.
            if (view == null) {
                view = new ImageSquare(getActivity());
                ((ImageSquare) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                view.setPadding(8, 8, 8, 8);
            }

            ((ImageSquare) view).setImageResource(getResourceForPaymentOption(paymentOptions.get(index)));
            // Image, background, description and tag are set on every call because a recycled cell
            // may have shown another method.
            view.setBackgroundResource(R.drawable.payment_option_background);
            view.setContentDescription(paymentOptions.get(index));
            view.setTag(paymentOptions.get(index));
            return view;
        }

        private int getResourceForPaymentOption(String paymentMethod) {
            // Maps a method string to its icon, e.g. "PAYPAL" gives the PayPal drawable; unknown
            // methods fall back to the small default photo.
            if (PaymentTags.IDEAL.equals(paymentMethod)) {
                return R.drawable.ideal;
            } else if (PaymentTags.PAYPAL.equals(paymentMethod)) {
                return R.drawable.paypal;
            } else if (PaymentTags.MASTERCARD.equals(paymentMethod)) {
                return R.drawable.mastercard;
            } else if (PaymentTags.VISA.equals(paymentMethod)) {
                return R.drawable.visa;
            } else if (PaymentTags.AMERICAN_EXPRESS.equals(paymentMethod)) {
                return R.drawable.amex;
            } else {
                return R.drawable.photo_default_small;
            }
        }
    }
}
