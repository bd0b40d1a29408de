/*
 * Keeps one WebView in a static field and shows it in whichever layout the current fragment
 * instance inflates, so a page loaded by GET survives recreation of the fragment. onCreateView
 * marks whether the view must be rebuilt. onStart calls init, which in that case clears cookies,
 * creates the view and loads the URL from the arguments; otherwise it only moves the existing view
 * into the new frame. clearWebView forces the next start to rebuild.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public class StateRetainingWebViewFragment extends MpFragment {
    
    public static final String URL = "url";
    /**
     * Shared by all instances of this class, and separate from the field of the same name in
     * PostRequestWebViewFragment.
     */
    private static WebView mWebView;
    private boolean newWebViewNeeded = true;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restore reuses the shared view and its page; only a fresh creation loads the URL
        // again.
        newWebViewNeeded = savedInstanceState == null;
        View mainView = inflater.inflate(R.layout.state_retaining_webview, container, false);
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        init(getView());

    }
    
    private void init(View mainView) {
        if (mWebView == null || newWebViewNeeded) {
            newWebViewNeeded = false;
            
            // This makes sure cookies are synced to the cookie store for the webview
            CookieSyncManager.createInstance(MpApplication.getAppContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            
            
            mWebView = new WebView(getActivity());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (getActivity() != null) {
                        // Scales the WebView's 0 to 100 into the activity's 0 to 10000 range, so
                        // 100 becomes 10000.
                        getActivity().setProgress(progress * 100);
                        if (progress >= 100 && getActivity() instanceof MpFragmentActivity) {
                            ((MpFragmentActivity) getActivity()).setSupportProgress(progress * 100);
                        }
                    }
                }
            });
            
            mWebView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                    }
                    // False keeps the WebView's own touch handling after focus is requested.
                    return false;
                }
            });

            String url = getArguments().getString(URL);
            mWebView.loadUrl(url);
        }
        
        FrameLayout frame = (FrameLayout) mainView.findViewById(R.id.webViewFrame);

        // If the mWebView is already attached to some view: remove it and add to the new root view
        if (mWebView.getParent() != null && mWebView.getParent() != frame) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            frame.addView(mWebView);
        }
        // Adds a freshly built view, and does nothing when the view already sits in this frame.
        if (mWebView.getParent() == null) {
            frame.addView(mWebView);
        }
    }
    
    /**
     * Returns false when there is no history, leaving the back key to the caller.
     */
    public boolean backButtonPressed() {
        boolean back = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            back = true;
        }

        return back;
    }
    
    public static void clearWebView() {
        mWebView = null;
    }
    
}
