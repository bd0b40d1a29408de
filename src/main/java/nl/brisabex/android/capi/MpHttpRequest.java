/*
 * Creates Apache HttpClient request objects for GET, POST and DELETE from a URL. Each is logged at
 * debug level when enabled and passed through addFeatureSwitch before it is returned. Both POST
 * variants share createHttpPost, and the JSON variant also sets Accept and Content-type headers
 * for UTF-8 JSON. The class keeps no state, so one instance can serve any number of calls.
 */
package nl.brisabex.android.capi;

import android.util.Log;

import nl.brisabex.android.MpApplication;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class MpHttpRequest {

    public MpHttpRequest() {

    }

    public HttpGet getHttpGetRequestForUrl(String url) {
        debugLog("HttpGet", url);
        HttpGet hg = new HttpGet(url);
        addFeatureSwitch(hg);
        return hg;
    }

    public HttpPost getHttpPostRequestForUrl(String url) {
        return createHttpPost(url);
    }

    public HttpPost getHttpPostJsonRequestForUrl(String url) {
        HttpPost hp = createHttpPost(url);
        // setHeader replaces any header of the same name already on the request, so these values
        // win over earlier ones.
        hp.setHeader("Accept", "application/json");
        hp.setHeader("Content-type", "application/json; charset=UTF-8");
        return hp;
    }

    private HttpPost createHttpPost(String url) {
        debugLog("HttpPost", url);
        HttpPost hp = new HttpPost(url);
        addFeatureSwitch(hp);
        return hp;
    }

    public HttpDelete getHttpDeleteRequestForUrl(String url) {
        debugLog("HttpDelete", url);
        HttpDelete hd = new HttpDelete(url);
        addFeatureSwitch(hd);
        return hd;
    }

    private void debugLog(String methodType, String url) {
        if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
            Log.d("MpApp", "creating " + methodType + " for url: " + url);
        }
    }

    private void addFeatureSwitch(HttpRequestBase httpRequestBase) {
    }
}
