/*
 * Hosts CustomWebViewFragment full screen and builds the intents that open it. The URL and other
 * arguments go in as intent extras. onCreate copies all extras into the fragment's arguments and
 * adds the URL under the fragment's own key. The URL survives recreation through the saved state.
 * The back key first steps back through the web view's history.
 */
package nl.brisabex.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.AnalyticsPageView;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.utils.analytics.AnalyticsLoginAndRegistration;

public class CustomWebViewActivity extends MpFragmentActivity {

    /**
     * Key under which the page URL travels in the launch intent and in the saved instance state.
     */
    private static final String URL_KEY = "horizon.url";

    private String pageUrl;
    /**
     * Tag used to add the fragment and to find it again in onKeyDown.
     */
    private String fragmentTag = "customWebviewFragment";

    /**
     * Returns null for an empty URL. Otherwise the extras carry the success and cancel URL
     * prefixes, the analytics events for each outcome, the caller's bundle, which is returned on
     * finish, and the create-account page view.
     */
    public static Intent createLaunchIntentCreateAccount(String url, String[] successRedirect, String[] cancelRedirect, Bundle callerBundle) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bundle bundle = new Bundle();

        bundle.putStringArray(CustomWebViewFragment.SUCCESS_REDIRECT, successRedirect);
        bundle.putSerializable(CustomWebViewFragment.SUCCESS_REDIRECT_EVENT, AnalyticsLoginAndRegistration.REGISTRATION_SUCCESS_EVENT);
        bundle.putSerializable(CustomWebViewFragment.CANCEL_REDIRECT_EVENT, AnalyticsLoginAndRegistration.REGISTRATION_CANCEL_EVENT);
        bundle.putStringArray(CustomWebViewFragment.CANCEL_REDIRECT, cancelRedirect);
        bundle.putBundle(CustomWebViewFragment.BUNDLE_FROM_CALLER, callerBundle);
        bundle.putSerializable(CustomWebViewFragment.PAGE_VIEW, new AnalyticsPageView("/CREATEACCOUNT", AnalyticsPageType.CREATE_ACCOUNT));

        Intent intent = new Intent(MpApplication.getAppContext(), CustomWebViewActivity.class);

        intent.putExtra(URL_KEY, url);
        intent.putExtras(bundle);
        // CLEAR_TOP brings an existing instance of this activity forward with the activities above
        // it removed, instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Opens the url in the app's web view, without redirects to watch for.
     */
    public static Intent createLaunchIntentFor(String url) {
        Intent intent = new Intent(MpApplication.getAppContext(), CustomWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            pageUrl = savedInstanceState.getString(URL_KEY);
        } else {
            // On a fresh start the shared static web view is dropped, so the fragment builds a new
            // one instead of showing the previous page.
            CustomWebViewFragment.clearWebView();

            pageUrl = getIntent().getStringExtra(URL_KEY);
        }

        // The lambda builds the fragment; its arguments are a copy of every intent extra, so
        // redirect prefixes, events and the caller bundle reach the fragment.
        setContentView(savedInstanceState, () -> {
            Fragment fragment = new CustomWebViewFragment();
            Bundle bundle;
            if (getIntent().getExtras() != null) {
                bundle = new Bundle(getIntent().getExtras());
            } else {
                bundle = new Bundle();
            }

            bundle.putString(CustomWebViewFragment.URL, pageUrl);
            bundle.putString(CustomWebViewFragment.REFERRER, getIntent().getStringExtra(CustomWebViewFragment.REFERRER));

            fragment.setArguments(bundle);
            return fragment;
        }, fragmentTag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && fragmentTag != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && (fragment instanceof CustomWebViewFragment)) {
                // Consumed only when the web view could go back a page. Otherwise default back
                // handling runs.
                if (((CustomWebViewFragment) fragment).backButtonPressed()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets onCreate restore the same URL after the activity is recreated.
        outState.putString(URL_KEY, pageUrl);
    }
}
