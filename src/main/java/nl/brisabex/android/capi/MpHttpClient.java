package nl.brisabex.android.capi;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Makes the HTTP client of the classic API (CapiHelper): 30 s to connect and to read; its connections are
 * pooled, as requests come from several threads at once.
 */
public final class MpHttpClient {

    private static final int TIMEOUT_MILLIS = 30_000;

    private MpHttpClient() {
    }

    public static HttpClient getNewHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        return new DefaultHttpClient(new PoolingClientConnectionManager(), params);
    }
}
