/*
 * Shows a page reached by an HTTP POST of form parameters from the fragment arguments, and
 * finishes the host activity with RESULT_OK once the page navigates to a URL that starts with a
 * configured prefix. One WebView is kept in a static field so it outlives fragment instances.
 * onCreateView decides from the saved state whether a fresh view is needed. onStart then calls
 * init, which builds the view and posts only in that case, and otherwise moves the existing view
 * into the newly inflated layout. clearWebView drops the shared view so the next start builds a
 * new one.
 */
package nl.brisabex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class PostRequestWebViewFragment extends MpFragment {
    
    /**
     * Argument keys: PARAMETERS holds a Map of String to String posted as the form body, URL is
     * the target of the POST, and SUCCESS_REDIRECT_URL_BEGINS_WITH is the prefix that ends the
     * flow; all arguments are also returned as result extras.
     */
    public static final String PARAMETERS = "parameters";
    public static final String SUCCESS_REDIRECT_URL_BEGINS_WITH = "successRedirectUrl";
    public static final String URL = "url";
    
    /**
     * Static, so all instances of this class share one view, and its loaded page stays until
     * clearWebView or a fresh creation replaces it.
     */
    private static WebView mWebView;
    private boolean newWebViewNeeded = true;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // True only on a fresh creation; after a restore, such as a configuration change, the
        // shared view and its page are reused instead of posting again.
        newWebViewNeeded = savedInstanceState == null;
        View mainView = inflater.inflate(R.layout.state_retaining_webview, container, false);
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but init rebuilds only when needed, so coming back from the
        // background keeps the current page.
        init(getView());

    }
    
    @SuppressWarnings("unchecked")
    private void init(View mainView) {
        if (mWebView == null || newWebViewNeeded) {
            newWebViewNeeded = false;

            // This makes sure cookies are synced to the cookie store for the webview
            CookieSyncManager.createInstance(MpApplication.getAppContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // Each new view starts with no cookies, so the POST carries no session left over from
            // an earlier page.
            cookieManager.removeAllCookie();
            
            
            mWebView = new WebView(getActivity());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (getActivity() != null) {
                        // WebView reports progress as 0 to 100 while the activity range is 0 to
                        // 10000, hence the factor: 42 becomes 4200.
                        getActivity().setProgress(progress * 100);
                        // Only at 100 is the value also passed to setSupportProgress of an
                        // MpFragmentActivity host.
                        if (progress >= 100 && getActivity() instanceof MpFragmentActivity) {
                            ((MpFragmentActivity) getActivity()).setSupportProgress(progress * 100);
                        }
                    }
                }
            });
            mWebView.setWebViewClient(new PostRequestWebViewClient());
            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            mWebView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                    }
                    // Returning false lets the WebView go on handling the touch itself after focus
                    // has been requested.
                    return false;
                }
            });

            // process the POST request with parameters if any
            String url = getArguments().getString(URL);
            // The arguments must hold this map; an empty map posts an empty body, and each entry
            // becomes one form pair.
            Map<String, String> parameters = (Map<String, String>) getArguments().getSerializable(PARAMETERS);
            ArrayList<BasicNameValuePair> requestBody = new ArrayList<BasicNameValuePair>();
            for (Map.Entry<String, String> nameValueEntry : parameters.entrySet()) {
                requestBody.add(new BasicNameValuePair(nameValueEntry.getKey(), nameValueEntry.getValue()));
            }
            // No need to percentage encode in this case because URLEncodedUtils.format does this.
            
            Log.d("MpApp", String.format("Post request for url %s with parameters:\n%s", url, parameters));
            // The body is form-encoded text: pairs a=1 and b=x y become a=1&b=x+y, sent as the
            // bytes of that string.
            mWebView.postUrl(url, URLEncodedUtils.format(requestBody, "UTF-8").getBytes());
        }

        // A reused web view must report to this fragment, not to the one that created it.
        mWebView.setWebViewClient(new PostRequestWebViewClient());

        FrameLayout frame = (FrameLayout) mainView.findViewById(R.id.webViewFrame);

        // If the mWebView is already attached to some view: remove it and add to the new root view
        if (mWebView.getParent() != null && mWebView.getParent() != frame) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            frame.addView(mWebView);
        }
        // A fresh view has no parent yet; after the move above its parent is the frame, so the
        // view is added at most once and one already in the frame is left alone.
        if (mWebView.getParent() == null) {
            frame.addView(mWebView);
        }
    }
    
    /**
     * Lets the host step back through page history; returns true when a page was popped, and false
     * when there is no history so the host can handle the key itself.
     */
    public boolean backButtonPressed() {
        boolean back = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            back = true;
        }

        return back;
    }
    
    /**
     * Drops the shared view so the next onStart of any instance builds and posts again.
     */
    public static void clearWebView() {
        mWebView = null;
    }
    
    /**
     * Uses the enclosing fragment's arguments and activity to end the flow when the success prefix
     * is reached.
     */
    private class PostRequestWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("MpApp", String.format("shouldOverrideUrlLoading for url: %s", url));
            // Returning true cancels the navigation, so the success page itself is never loaded;
            // other URLs fall back to the default handling.
            if (!handleUrl(url)) {
                return super.shouldOverrideUrlLoading(view,url);
            } else {
                return true;
            }
        }

        /**
         * Matches case-insensitively: with a prefix of Done, the URL done?id=7 ends the flow. An
         * empty URL or a missing prefix argument never matches.
         */
        private boolean handleUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                String successRedirect = getSuccessRedirectFromArguments();
                if (successRedirect != null) {
                    if (url.toLowerCase().startsWith(successRedirect.toLowerCase())) {
                        finishWithResult(Activity.RESULT_OK);
                        return true;
                    }
                }
            }

            return false;
        }

        private void finishWithResult(int result) {
            Intent returnIntent = new Intent();
            // The result carries every argument back, so the caller gets the URL, parameters and
            // prefix it passed in.
            returnIntent.putExtras(getArguments());
            getActivity().setResult(result, returnIntent);
            getActivity().finish();
        }

        private String getSuccessRedirectFromArguments() {
            return getArguments() != null ? getArguments().getString(SUCCESS_REDIRECT_URL_BEGINS_WITH) : null;
        }
    }
    
}
