/*
 * Account-creation variant of the web view flow: it reports a /CREATEACCOUNT page view and sends
 * registration cancel or success analytics events when the base fragment signals how the flow
 * ended.
 */
package nl.brisabex.android.login;

import nl.brisabex.android.utils.analytics.AnalyticsLoginAndRegistration;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class CreateAccountWebViewFragment extends CustomWebViewFragment{

    @Override
    protected void trackPageView() {
        MpAnalyticsTracker.trackPageView("/CREATEACCOUNT", PageType.CREATE_ACCOUNT);
    }

    @Override
    protected void onFlowCanceled() {
        AnalyticsLoginAndRegistration.track("UserRegistrationCancel");
    }

    @Override
    protected void onFlowFinishedSuccessfully() {
        AnalyticsLoginAndRegistration.track("UserRegistrationSuccess");
    }

}
