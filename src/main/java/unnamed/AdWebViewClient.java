/*
 * Connects an ad's WebView to its AdLoadHelper. Once a page finishes, it runs the helper's script
 * and passes the result to an AdViewLoadCallback. Every link the page opens goes to an external
 * activity, not the WebView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {

    final AdLoadHelper adRenderer;

    AdWebViewClient(AdLoadHelper adRenderer) {
        this.adRenderer = adRenderer;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // The callback is given this client, so it can reach adRenderer once the script returns.
        webView.evaluateJavascript(
                AdLoadHelper.getScript(adRenderer),
                new AdViewLoadCallback(this)
        );
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Any URL, whatever its scheme, becomes an ACTION_VIEW intent. If no activity can handle
        // it, startActivity throws and the listener is never told.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        webView.getContext().startActivity(intent);
        if (AdLoadHelper.getListener(adRenderer) != null) {
            AdLoadHelper.getListener(adRenderer).onAdLeftApplication();
        }
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
