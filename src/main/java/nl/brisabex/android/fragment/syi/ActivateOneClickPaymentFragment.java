/*
 * Shows the one-click payment opt-in for the order whose id arrives in the arguments. It ends by
 * handing those same arguments, marked with whether one-click was activated, to the wizard's VIP
 * step. Accepting requires the conditions checkbox, then shows a waiting dialog and starts the
 * opt-in request. Its result arrives later as a OneClickOptInResultEvent, which closes the dialog
 * and either shows an error or moves on. Cancel and back both leave without activating. Analytics
 * paths depend on whether an ad is being placed.
 */
package nl.brisabex.android.fragment.syi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.SingleWebViewActivity;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.OneClickOptInResultEvent;
import nl.brisabex.android.fragment.dialog.ActivateOneClickInfoDialogFragment;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.fragment.syi.newsyi.MpNewSyiFragment;
import nl.brisabex.android.utils.MpTextUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class ActivateOneClickPaymentFragment extends MpNewSyiFragment {

    public static final String ORDER_ID = "orderId";
    public static final String ONE_CLICK_ACTIVATED = "oneClickActivated";
    private String orderId;

    /**
     * Called by the hosting activity on a back-key press. It leaves exactly like the cancel
     * button, but records no analytics event.
     */
    @Override
    public boolean backButtonPressed() {
        showVip(false);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.syi_one_click_activate, container, false);
        // Arguments must be set, as the hosting activity does from its intent extras.
        orderId = getArguments().getString(ORDER_ID);

        v.findViewById(R.id.activateNegativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVip(false);
                MpAnalyticsTracker.trackEvent(GAEventCategory.OCP_OPT_IN, "CancelSelected", getAnalyticsCategoryLabel());
            }
        });

        final CheckBox conditionsCheckbox = (CheckBox)v.findViewById(R.id.oneClickConditionsAgree);

        v.findViewById(R.id.activatePositiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the box is unticked, only an error dialog appears and no request is made.
                if (!conditionsCheckbox.isChecked()) {
                    InfoDialogFragment.showWithMessage(0, R.string.syiOneClickActivateGeneralConditionsNeedToBeCheckedError, getActivity());
                } else {
                    oneClickOptIn();
                }
            }
        });

        v.findViewById(R.id.activateReadMoreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivateOneClickInfoDialogFragment.show(getActivity());

                // With no ad in progress the RYI path is tracked, otherwise the SYI path. The
                // terms page uses the same split.
                if (dataModel.getSyiAdInProgress() == null) {
                    MpAnalyticsTracker.trackPageView("/RYI/ONE_CLICK_PAYMENT_OPTIN/LEES_MEER", PageType.OCP_READ_MORE);
                } else {
                    MpAnalyticsTracker.trackPageView("/SYI/ONE_CLICK_PAYMENT_OPTIN/LEES_MEER", PageType.OCP_READ_MORE);
                }
            }
        });

        TextView conditionsLinkText = (TextView)v.findViewById(R.id.oneClickConditionsLinkText);
        MpTextUtils.processLinkAnnotations(conditionsLinkText);
        conditionsLinkText.setOnClickListener(clickedView -> showOneClickGeneralConditions());

        // This runs only on first creation, so recreating the view does not report SUCCESS again.
        // dataModel.vipAd must be non-null here.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, "SUCCESS", GoogleAnalyticsUrlBuilder.getCategoryString(dataModel.vipAd.getAdCategory()));
        }
        return v;
    }

    private void oneClickOptIn() {
        WaitingDialogFragment.showWaitingDialog(getActivity());
        // The outcome is not read here. The waiting dialog stays up until onEventMainThread
        // handles the result event.
        ApiProvider.getInstance().getMergedApi().oneClickOptIn(orderId);
        MpAnalyticsTracker.trackEvent(GAEventCategory.OCP_OPT_IN, "OptInSelected", getAnalyticsCategoryLabel());
    }

    /**
     * Delivered by EventBus on the main thread. On error the user stays on this screen and can
     * retry. On success the VIP step opens with ONE_CLICK_ACTIVATED set to true.
     */
    public void onEventMainThread(OneClickOptInResultEvent event) {
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0, R.string.oneClickActivateError, getActivity());
        } else {
            showVip(true);
        }

        WaitingDialogFragment.hideWaitingDialog(getActivity());
        // Removing the sticky event stops it from being delivered again, which would repeat the
        // dialog or the navigation.
        EventBus.getDefault().removeStickyEvent(event);
    }

    protected void showVip(boolean oneClickActivated) {
        Bundle argumentsBundle = getArguments();
        // This writes into the fragment's own arguments bundle, so the flag also remains there
        // after the call.
        argumentsBundle.putBoolean(ONE_CLICK_ACTIVATED, oneClickActivated);

        SyiWizardController.showVip(getActivity(), argumentsBundle);
    }

    private void showOneClickGeneralConditions() {
        // The terms page URL is the configured API endpoint with "/resources/1klik.html" appended.
        startActivity(SingleWebViewActivity.createLaunchIntentFor(String.format("%s/resources/1klik.html",
            MpApplication.apiConfig.getApiEndPoint()), getString(R.string.OneClickTerms)));

        if (dataModel.getSyiAdInProgress() == null) {
            MpAnalyticsTracker.trackPageView("/RYI/ONE_CLICK_PAYMENT_OPTIN/ALGEMENE_FORWAARDEN", PageType.OCP_TERMS);
        } else {
            MpAnalyticsTracker.trackPageView("/SYI/ONE_CLICK_PAYMENT_OPTIN/ALGEMENE_FORWAARDEN", PageType.OCP_TERMS);
        }
    }

    private String getAnalyticsCategoryLabel() {
        int categoryId = 0;

        if (dataModel.getSyiAdInProgress() != null) {
            categoryId = dataModel.getSyiAdInProgress().getCategoryId();
        } else if (dataModel.vipAd != null) {
            categoryId = dataModel.vipAd.getCategoryId();
        }

        return GoogleAnalyticsUrlBuilder.formatFullCategoryString("%s:%s/%s:%s", MpApplication.categoryCache.getCachedCategory(categoryId));
    }

}
