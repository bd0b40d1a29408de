/*
 * Catches WebView navigations to command URLs and turns them into calls on the injected
 * interceptManager, which must be set before such a URL arrives. Both overloads pass matching URLs
 * to handleCommand and return true to stop the load, while other URLs get the default handling.
 */
package unnamed

import android.annotation.TargetApi
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject

class CommandWebViewClient : WebViewClient() {
    @Inject
    lateinit var interceptManager: InterceptManager

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A null request, URL or scheme compares unequal here, so the load takes the default path.
        return when (request?.url?.scheme.equals("command")) {
            true -> {
                val commandUrl = request?.url?.toString() ?: ""
                handleCommand(commandUrl)
                true
            }
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (url.startsWith("command")) {
            true -> {
                handleCommand(url)
                true
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    fun handleCommand(commandUrl: String) {
        val command = commandUrl.replace("command://", "")
        when (command) {
            "yes" -> interceptManager.accept()
            "no" -> interceptManager.cancel()
            "privacypolicy" -> interceptManager.openPrivacyPolicy()
            "trustePrivacy" -> interceptManager.openTrustePrivacy()
            "close" -> interceptManager.close()
        }
    }
}
