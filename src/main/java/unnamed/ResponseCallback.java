/*
 * Callback pair for an HTTP call: onFailure receives the IOException, and onResponse receives the
 * okhttp Response.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseCallback {

    void onFailure(@NotNull Call call, @NotNull IOException e);

    void onResponse(@NotNull Call call, @NotNull Response response) throws IOException;

}
