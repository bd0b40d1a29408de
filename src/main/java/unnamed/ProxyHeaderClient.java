/*
 * Client contract for two auth proxy operations, each giving a pending result: fetching a header
 * string through SpatulaHeaderResult, and running a ProxyRequest whose ProxyResponse comes back
 * through ProxyResponseResult.
 */
package unnamed;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.proxy.ProxyResponse;

@PublicApi
@InternalApi
public interface ProxyHeaderClient {

    @PublicApi
    @InternalApi
    public interface ProxyResponseResult extends ApiResult {
        @InternalApi
        @NonNull
        public ProxyResponse getResponse();
    }

    @PublicApi
    @InternalApi
    public interface SpatulaHeaderResult extends ApiResult {
        @PublicApi
        @InternalApi
        @NonNull
        public String getSpatulaHeader();
    }

    /**
     * Both operations are deprecated and take the api client as their first argument.
     */
    @Deprecated
    @PublicApi
    @InternalApi
    @NonNull
    public PendingApiResult<SpatulaHeaderResult> getSpatulaHeader(@NonNull com.google.android.gms.common.api.c apiClient);

    @Deprecated
    @InternalApi
    @NonNull
    public PendingApiResult<ProxyResponseResult> performProxyRequest(@NonNull com.google.android.gms.common.api.c apiClient, @NonNull ProxyRequest proxyRequest);
}
