/*
 * Receives a string value through Android's ValueCallback, ignores it, and tells the renderer's
 * listener the ad view loaded, doing nothing if no listener is set.
 */
package unnamed;

import android.webkit.ValueCallback;

final class AdViewLoadCallback implements ValueCallback<String> {
  final AdWebViewClient webViewClient;

  AdViewLoadCallback(AdWebViewClient webViewClient) {
    this.webViewClient = webViewClient;
  }
  
  @Override
  public final void onReceiveValue(String value) {
    if (AdLoadHelper.getListener(this.webViewClient.adRenderer) != null)
      AdLoadHelper.getListener(this.webViewClient.adRenderer).onAdViewLoaded(); 
  }
}
