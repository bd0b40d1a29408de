/*
 * Builds a Volley request that sends an optional body as JSON and decodes the reply into
 * responseType. The constructor turns requestData into a JSON string with Mapper, using camel-case
 * naming. getHeaders adds a bearer token, and parseNetworkResponse maps the reply body back with
 * the same naming. Responses are kept out of the Volley cache.
 */
package nl.brisabex.android.mpapi;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.HashMap;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import com.evtetec.android.base.Mapper;

import org.codehaus.jackson.map.ObjectMapper;

public class NewJacksonRequest<T> extends JsonRequest<T> {

        private static final boolean IS_CAMELCASE = true;
        private Class<T> responseType;
        private final ObjectMapper objectMapper = new ObjectMapper();

        public NewJacksonRequest(int method, String url, Object requestData, Class<T> responseType,
                                 Response.Listener<T> listener, Response.ErrorListener errorListener) {
            // A null requestData sends no body; any other object goes through Mapper.string first.
            super(method, url, requestData == null ? null : Mapper.string(requestData, IS_CAMELCASE), listener, errorListener);
            this.responseType = responseType;
            if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
                Log.d("MpApp", "creating " + (method == Method.GET ? "GET" : method == Method.POST ? "POST" : "PUT or DELETE") + " for url: " + url);
            }
            // With caching off, Volley sends every request to the network.
            setShouldCache(false);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {


            // Only the Authorization header is returned.
            Map<String, String> headers = new HashMap<String, String>();
            // The token is read each time getHeaders runs, not when the request is built.
            String bearerString = "Bearer " + NewApi.getCurrentToken();
            headers.put("Authorization", bearerString);

            return headers;

        }


        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
            Response<T> response;
            // A null responseType ignores the body and delivers success with a null result.
            if (responseType == null) {
                response = Response.success(null, HttpHeaderParser.parseCacheHeaders(networkResponse));
            } else {
                try {
                    T responseObject = Mapper.objectOrThrow(networkResponse.data, responseType, IS_CAMELCASE);
                    response = Response.success(responseObject, HttpHeaderParser.parseCacheHeaders(networkResponse));
                } catch (Exception e) {
                    // Any exception from Mapper, such as malformed JSON, becomes a ParseError for
                    // the error listener.
                    response = Response.error(new ParseError(e));
                }
            }

            return response;
        }
    }
