/*
 * Volley request that serialises an object into its JSON body and parses the response into a given
 * class through Mapper. The body is built once in the constructor. Volley later hands the raw
 * response bytes to parseNetworkResponse, and the parsed value or a ParseError reaches the
 * listener pair. Caching is disabled for every instance.
 */
package nl.brisabex.android.capi;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.Map;

import nl.brisabex.android.MpApplication;

import org.codehaus.jackson.map.ObjectMapper;

public class JacksonRequest<T> extends JsonRequest<T> {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private Class<T> responseType;
    /**
     * Passed to Mapper on every parse. The shorter constructor leaves it false.
     */
    private boolean responseIsCamelCase = false;

    public JacksonRequest(int method, String url, Object requestData, Class<T> clazz,
                          Response.Listener<T> listener, Response.ErrorListener errorListener, boolean responseCamelCase) {
        // A null requestData sends no body. Any other object is turned into a JSON string by
        // Mapper.string before the superclass stores it.
        super(
                method,
                url,
                requestData == null ? null : Mapper.string(requestData),
                listener,
                errorListener
        );
        this.responseIsCamelCase = responseCamelCase;
        this.responseType = clazz;
        if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
            Log.d("MpApp", "creating " + (method == Method.GET ? "GET" : method == Method.POST ? "POST" : "PUT or DELETE") + " for url: " + url);
        }
        // Turns off Volley's response cache so each request goes to the network.
        setShouldCache(false);
    }

    public JacksonRequest(int method, String url, Object requestData, Class<T> clazz,
            Response.Listener<T> listener, MpVolleyErrorListener errorListener) {
        this(method, url, requestData, clazz, listener, errorListener, false);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> parsed;
        // A null response class means only success or failure matters. The body is ignored, and
        // null is delivered with the parsed cache headers.
        if (responseType == null) {
            parsed = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            try {
                parsed = Response.success(Mapper.objectOrThrow(response.data, responseType, responseIsCamelCase),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any exception from mapping, runtime ones included, becomes a ParseError, which
                // Volley routes to the error listener instead of throwing.
                parsed = Response.error(new ParseError(e));
            }
        }
        return parsed;
    }

}
