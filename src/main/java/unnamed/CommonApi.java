/*
 * Holds the static Play services Api named "Common.API", built from a client builder and a key for
 * CommonServiceClient, plus a shared ApiHelper.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public final class CommonApi {
    @NonNull
    @InternalApi
    public static final Api.ClientKey<CommonServiceClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder clientBuilder = new ClientBuilderImpl();
    /**
     * Declared after CLIENT_KEY and clientBuilder so both are already set when this Api is
     * constructed; moving it above them would pass null.
     */
    @NonNull
    @InternalApi
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Common.API",
            clientBuilder,
            CLIENT_KEY
    );

    public static final ApiHelper commonHelper = new ApiHelper();
}
