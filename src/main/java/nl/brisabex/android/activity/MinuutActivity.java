package nl.brisabex.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.newsyi.MpNewSyiActivity;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.uielements.LoadingDotsAnimator;

/**
 * An Activity that contains an embedded browser on the Minuut dashboard of the user.
 * <p/>
 * This activity will handle urls with protocol 'minuutbridge' in the app.
 * The url host selects the action:
 * minuutbridge://close   - closes this activity
 * minuutbridge://openvip - opens single-vip for the query of the url
 * minuutbridge://search  - opens the search results; the activity closes as well when the query contains 'close=true'
 * minuutbridge://syi     - opens the syi flow
 *
 * @see SingleVipFragmentActivity
 */
public class MinuutActivity extends MpFragmentActivity {

    /**
     * Key under which getBundleForLaunch stores the dashboard Uri.
     */
    public static final String BUNDLE_TAG = MinuutActivity.class.getSimpleName();

    private static final String EXTRA_BASE_URL = "extraBaseUrl";
    private static final String SAVED_VISIBILITY_LOADING_SCREEN = "savedVisibilityLoading";

    private static final String URL_APPEND_PLATFORM = "&platform=android";
    private static final String URL_APPEND_POSTCODE = "&postcode=";

    private LinearLayout loadingView;

    /**
     * Put the Uri in a bundle.
     *
     * @param data the uri build up for the minuut dashboard.
     * @return the bundle containing the data.
     */
    public static Bundle getBundleForLaunch(@NonNull Uri data) {
        Bundle b = new Bundle();
        b.putParcelable(BUNDLE_TAG, data);
        return b;
    }

    public static Intent getLaunchIntent(@NonNull Context context, @NonNull String uri) {
        Intent launchIntent = new Intent(context, MinuutActivity.class);
        launchIntent.putExtra(EXTRA_BASE_URL, uri);
        return launchIntent;
    }

    @SuppressLint("SetJavaScriptEnabled") // Needed for Minuut
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lock orientation to portrait only if the resources ask for it
        boolean isPortraitLocked = getResources().getBoolean(R.bool.portraitOnlyForMinuutPhones);
        // The resource decides per device class, so only configurations that set it are locked.
        if (isPortraitLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.minuut_layout);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        loadingView = (LinearLayout) findViewById(R.id.minuut_loading);
        // Restores the overlay state on recreation, so a page that was already shown does not show
        // the loading screen again. A missing value falls back to VISIBLE.
        if (savedInstanceState != null) {
            int visibility = savedInstanceState.getInt(SAVED_VISIBILITY_LOADING_SCREEN, View.VISIBLE);
            this.loadingView.setVisibility(visibility);
        }

        ImageView close = (ImageView) findViewById(R.id.minuut_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LoadingDotsAnimator.animateLoading(this, findViewById(R.id.loadingDotsLayout));

        String baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);
        // With no base URL there is nothing to load, so the activity closes. The return skips the
        // WebView setup.
        if (TextUtils.isEmpty(baseUrl)) {
            finish();
            return;
        }

        baseUrl = createHomeUrl(baseUrl);

        WebView webView = (WebView) findViewById(R.id.minuut_webview);

        WebSettings settings = webView.getSettings();
        // Appends the app suffix to the default WebView user agent, separated by a space.
        String userAgent = settings.getUserAgentString() + " " + getResources().getString(R.string.user_agent_suffix);
        settings.setUserAgentString(userAgent);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl(baseUrl);

    }

    /**
     * Create the home URL by adding the platform and, if known, the postcode query parameters to the base URL.
     *
     * @param baseUrl the base URL
     */
    private String createHomeUrl(@NonNull String baseUrl) {
        StringBuilder sb = new StringBuilder(baseUrl);

        sb.append(URL_APPEND_PLATFORM);

        if (!TextUtils.isEmpty(MpSettings.getPostcode())) {
            sb.append(URL_APPEND_POSTCODE).append(MpSettings.getPostcode());
        }

        return sb.toString();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_VISIBILITY_LOADING_SCREEN, loadingView.getVisibility());
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Older platforms call this overload and API 24+ calls the request overload. Both route
         * through handleUri.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            return handleUri(uri);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUri(uri);
        }

        /**
         * Returns true when the URL was handled here, which stops the WebView loading it. Any
         * scheme other than minuutbridge, or an unknown host, returns false so the WebView loads
         * it normally.
         */
        private boolean handleUri(Uri uri) {

            boolean handled = true;

            MinuutActivity activity = MinuutActivity.this;
            String host = uri.getHost();

            if (!uri.getScheme().equalsIgnoreCase("minuutbridge")) {
                return false;
            }

            if (host.equalsIgnoreCase("close")) {
                MinuutActivity.this.finish();
            } else if (host.equalsIgnoreCase("openvip")) {
                String query = uri.getQuery();
                MinuutActivity.this.startActivity(SingleVipFragmentActivity.createNewVipFor(query, activity));
            } else if (host.equalsIgnoreCase("search")) {
                // force the default search activity to determine what we need to open.
                MinuutActivity.this.startActivity(AdSearchResultsActivity.handleSearchUri(uri, activity));

                // close the dashboard as well when the search asks for it
                String query = uri.getQuery();
                // A search without a query, or without close=true, leaves the dashboard open
                // behind the results.
                if (query != null && query.contains("close=true")) {
                    MinuutActivity.this.finish();
                }
            } else if (host.equalsIgnoreCase("syi")) {

                final Intent intent = new Intent(MinuutActivity.this.getActivity(), MpNewSyiActivity.class);

                // If an MpNewSyiActivity already exists in the task, the activities above it are
                // cleared and it receives this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtras(SyiWizardController.createSyiBundle(uri));

                MinuutActivity.this.startActivity(intent);
            } else {
                handled = false;
            }

            return handled;
        }
    }
}
