/*
 * Shows a page in one WebView held in a static field, so the loaded page and history survive view
 * and activity recreation. onStart calls init, which creates the view when needed and attaches it
 * to the current layout. CustomWebViewClient checks every URL the view starts or navigates to
 * against success and cancel prefixes from the arguments. A match ends the activity with the
 * caller's bundle and a result code, and tracks the matching analytics event. Other URLs this app
 * can open are handed to InternalRedirectActivity. The web view's MutableContextWrapper is pointed
 * at the activity while attached and at the application context after onDestroyView.
 */
package nl.brisabex.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.tracking.analytics.AnalyticsEventData;
import com.evtetec.android.tracking.analytics.AnalyticsPageView;

import java.util.HashMap;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.redirect.InternalRedirectActivity;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class CustomWebViewFragment extends MpFragment {

    public static final String CANCEL_REDIRECT_EVENT = "cancelRedirectEvent";
    public static final String SUCCESS_REDIRECT_EVENT = "successRedirectEvent";

    public static final String PAGE_VIEW = "pageView";

    public static final String REFERRER = "referrer";
    public static final String URL = "url";
    public static final String SUCCESS_REDIRECT = "successRedirect";
    public static final String CANCEL_REDIRECT = "cancelRedirect";
    public static final String BUNDLE_FROM_CALLER = "callerBundle";

    private static final String REFERER_HEADER_NAME = "Referer";

    /**
     * Shared by all instances of this fragment. CustomWebViewActivity.clearWebView sets it to null
     * on a fresh launch.
     */
    private static WebView mWebView;
    private String startUrl;

    /**
     * Set in onCreateView to whether there was no saved state. init builds a new web view when
     * this is true or none exists.
     */
    private boolean newWebViewNeeded = true;

    public static void clearWebView() {
        mWebView = null;
    }

    private boolean containsUrl(String url, String[] toCompareUrls) {
        String lowerCaseUrl = url.toLowerCase();
        for (String toCompareUrl : toCompareUrls) {
            if (lowerCaseUrl.startsWith(toCompareUrl.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void init(View view) {
        if (mWebView == null || newWebViewNeeded) {
            newWebViewNeeded = false;

            // Each newly built web view starts with all cookies removed.
            CookieSyncManager.createInstance(MpApplication.getAppContext());
            CookieManager.getInstance().removeAllCookie();

            // The wrapper lets the base context be swapped later without recreating the view.
            mWebView = new WebView(new MutableContextWrapper(getActivity()));
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setWebViewClient(new CustomWebViewClient());
            mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " " + getResources().getString(R.string.user_agent_suffix));

            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            // The first press gives the view focus so page inputs can take keyboard input.
            // Returning false leaves the touch to the web view.
            mWebView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            });

            // startUrl is set only when a new web view is built. processUrl skips redirecting for
            // this exact URL.
            startUrl = getArguments().getString(URL);
            Log.d("MpApp", String.format("Loading webview for url: %s", startUrl));

            String referrer = getArguments().getString(REFERRER);
            // The Referer header is sent only when a non-empty referrer argument exists.
            if(!TextUtils.isEmpty(referrer)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put(REFERER_HEADER_NAME, referrer);
                mWebView.loadUrl(startUrl, extraHeaders);
            }else{
                mWebView.loadUrl(startUrl);
            }
        }

        // Points the wrapper at the current activity before the view is attached.
        setWebViewBaseContext(getActivity());
        ViewGroup parent = view.findViewById(R.id.webviewContainer);

        // A view still attached elsewhere is moved into this container. One with no parent is
        // added. One already here is left alone.
        if (mWebView.getParent() != null) {
            if (mWebView.getParent() != parent) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                parent.addView(mWebView);
            }
        }
        if (mWebView.getParent() == null) {
            parent.addView(mWebView);
        }
    }

    /**
     * Returns whether the web view went back a page. The activity uses this to decide whether to
     * handle the back key itself.
     */
    public boolean backButtonPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newWebViewNeeded = savedInstanceState == null;

        View view = inflater.inflate(R.layout.state_retaining_webview, container, false);
        // Page view is tracked only on first creation, not after state restore.
        if (savedInstanceState == null) {
            trackPageView();
        }

        MultiScreenHelper.changeVisibility(view.findViewById(R.id.progressBar), View.VISIBLE);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching and switching to the application context lets the static view outlive this
        // view hierarchy without referring to the activity.
        if (mWebView != null) {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            setWebViewBaseContext(MpApplication.getAppContext());
        }
        super.onDestroyView();
    }

    private void setWebViewBaseContext(Context context) {
        if (mWebView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) mWebView.getContext()).setBaseContext(context);
        }
    }

    protected void onFlowCanceled() {
        AnalyticsEventData eventData = (AnalyticsEventData) getArguments().getSerializable(CANCEL_REDIRECT_EVENT);
        if (eventData != null) {
            MpAnalyticsTracker.trackEvent(eventData);
        }
    }

    protected void onFlowFinishedSuccessfully() {
        AnalyticsEventData eventData = (AnalyticsEventData) getArguments().getSerializable(SUCCESS_REDIRECT_EVENT);
        if (eventData != null) {
            MpAnalyticsTracker.trackEvent(eventData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart, after onCreateView, so getView returns the inflated layout holding the
        // container.
        init(getView());
    }

    /**
     * For a URL other than startUrl, builds a VIEW intent limited to this app's package. If an
     * activity here resolves it, the URL goes to InternalRedirectActivity and true tells callers
     * to stop the web load. True is returned even when no activity is attached to redirect from.
     */
    protected boolean processUrl(String url) {
        if (url != null && !url.equals(startUrl)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setPackage(MpApplication.getAppContext().getPackageName());
            if (i.resolveActivity(MpApplication.getAppContext().getPackageManager()) != null) {
                if (getActivity() != null) {
                    InternalRedirectActivity.internalRedirectToUri(getActivity(), url, null);
                }

                return true;
            }
        }

        return false;
    }

    protected void trackPageView() {
        AnalyticsPageView view = (AnalyticsPageView) getArguments().getSerializable(PAGE_VIEW);
        if (view != null) {
            MpAnalyticsTracker.trackPageView(view.destination, view.pageType);
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * Returns the caller's bundle, when present, in the result intent and finishes the hosting
         * activity.
         */
        private void finishWithResult(int resultCode) {
            Intent intent = new Intent();
            Bundle bundle = getArguments().getBundle(BUNDLE_FROM_CALLER);
            if (bundle != null) {
                intent.putExtra(BUNDLE_FROM_CALLER, bundle);
            }

            getActivity().setResult(resultCode, intent);
            getActivity().finish();
        }

        private String[] getCancelRedirectFromArguments() {
            if (getArguments() != null) {
                return getArguments().getStringArray(CANCEL_REDIRECT);
            }
            return null;
        }

        private String[] getSuccessRedirectFromArguments() {
            if (getArguments() != null) {
                return getArguments().getStringArray(SUCCESS_REDIRECT);
            }
            return null;
        }

        /**
         * Success prefixes are checked before cancel ones, so a URL matching both counts as
         * success. Empty URLs and non-matching ones fall through to processUrl.
         */
        private boolean handleUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                String[] successRedirect = getSuccessRedirectFromArguments();
                if (successRedirect != null && containsUrl(url, successRedirect)) {
                    finishWithResult(Activity.RESULT_OK);
                    onFlowFinishedSuccessfully();
                    return true;
                }

                String[] cancelRedirect = getCancelRedirectFromArguments();
                if (cancelRedirect != null && containsUrl(url, cancelRedirect)) {
                    finishWithResult(Activity.RESULT_CANCELED);
                    onFlowCanceled();
                    return true;
                }
            }

            return processUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar shown since onCreateView once any page finishes.
            MultiScreenHelper.changeVisibility(findViewById(R.id.progressBar), View.GONE);

            // Pages whose URL contains CHAT_ON get the disabledMobileScroll class removed from the
            // body by script.
            if (url != null && url.contains("CHAT_ON")) {
                view.loadUrl("javascript: document.body.classList.remove('disabledMobileScroll')");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("MpApp", String.format("onPageStarted for url: %s", url));
            // A handled URL stops the load already under way.
            if (handleUrl(url)) {
                view.stopLoading();
                return;
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("MpApp", String.format("shouldOverrideUrlLoading for url: %s", url));
            // Returning true keeps the web view from loading a URL that was handled here.
            if (handleUrl(url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
