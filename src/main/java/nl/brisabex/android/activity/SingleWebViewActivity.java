package nl.brisabex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.brisabex.android.fragment.MpFragmentActivity;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

/**
 * A Single WebView Activity is used by other modules in the application to show a specific WebView page.
 */
public class SingleWebViewActivity extends MpFragmentActivity {
	private static final String URL_KEY = "urlKey";
	/**
	 * intend Extra flag for allowing zoom of the WebView in the Activity. This argument won't apply directly to the
	 * content of the WebView but only to the zoom of the WebView itself. It is false by default.
	 */
	public static final String ALLOW_ZOOM = "allowZoom";

	/**
	 * intend Extra flag for enabling javascript in the WebView. It is false by default.
	 */
	public static final String ALLOW_JAVASCRIPT = "allowJavascript";

	/**
	 * intend Extra flag for showing WebView with title in the Activity. You can set the Title of the Activity using
	 * this argument.
	 */
	public static final String TITLE = "title";

	/** The page url */
	@Nullable
	private String pageUrl;

	/**
	 * The url of the most recent createLaunchIntentFor call. onCreate reads the url from the intent extra instead.
	 */
	private static String nextUrlToLoad;

	/**
	 * Creates an Intent that opens the given url in this activity.
	 * 
	 * @param pUrl
	 *            The url for the page to open
	 * @return a new intent to later start the activity
	 */
	@NonNull
	public static Intent createLaunchIntentFor(String pUrl, String title) {
		// The url is passed as an intent extra, so each intent keeps its own url.
		nextUrlToLoad = pUrl;
		final Intent singleWebViewActivityIntent = new Intent(MpApplication.getAppContext(), SingleWebViewActivity.class);
		singleWebViewActivityIntent.putExtra(URL_KEY, pUrl);
		singleWebViewActivityIntent.putExtra(TITLE, title);
		// CLEAR_TOP finishes any activities stacked above an existing instance of this activity in
		// the task.
		singleWebViewActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return singleWebViewActivityIntent;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);

		// Saved state takes precedence, so a recreated activity reloads its own page rather than
		// the url from the launch intent.
		if (savedInstanceState != null) {
			pageUrl = savedInstanceState.getString(URL_KEY);
		} else {
			pageUrl = getIntent().getStringExtra(URL_KEY);
		}

		final WebView webView = (WebView)findViewById(R.id.webview);

		// The progress bar stays visible until the first onPageFinished callback.
		MultiScreenHelper.changeVisibility(findViewById(R.id.progressBar), View.VISIBLE);

		boolean allowZoom = getIntent().getExtras().getBoolean(ALLOW_ZOOM, false);
		boolean allowJavascript = getIntent().getExtras().getBoolean(ALLOW_JAVASCRIPT, false);

		webView.getSettings().setJavaScriptEnabled(allowJavascript);
		// Turning on zoom also enables the wide viewport, so the page is laid out at the width its
		// viewport declares.
		if (allowZoom) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
		}
		
		String title = getIntent().getExtras().getString(TITLE);
		if (getSupportActionBar() != null && title != null) {
			getSupportActionBar().setTitle(title);
		}

		// Set the user agent for web view
		final WebSettings webSettings = webView.getSettings();
		// Appends the app suffix to the default user agent instead of replacing it.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + getResources().getString(R.string.user_agent_suffix));

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Defers to the default behaviour, so the WebView loads links itself rather than
				// handing them to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				MultiScreenHelper.changeVisibility(findViewById(R.id.progressBar), View.GONE);
			}
		});

		webView.loadUrl(pageUrl);
	}


	/**
	 * Saving the url lets recreation work without the static field.
	 */
	@Override
	protected void onSaveInstanceState(@NonNull final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(URL_KEY, pageUrl);
	}

}
