package unnamed;

import com.datadog.android.trace.TracingHeaderType;

import java.util.Set;

import okhttp3.HttpUrl;

/**
 * A registry which keeps track of tracing header types configured for different hosts.
 */
public interface TracingHeaderRegistry {

    /**
     * @return the set of aggregated header types registered for all the first party hosts
     */
    @NotNull
    Set<TracingHeaderType> getAllHeaderTypes();

    /**
     * Resolves the header types configured for the URL provided.
     * @param url the URL to be resolved
     * @return configured header types for the URL specified
     */
    @NotNull
    Set<TracingHeaderType> headerTypesForUrl(@NotNull String url);

    /**
     * Resolves the header types configured for the URL provided.
     *
     * @param url the url to be matched
     * @return configured header types for the URL specified
     */
    @NotNull
    Set<TracingHeaderType> headerTypesForUrl(@NotNull HttpUrl url);

    /**
     * @return true if the registry is empty of first-party hosts, false otherwise
     */
    boolean isEmpty();

    /**
     * Checks if provided host is a first party or not.
     * @param url the URL to be checked
     * @return true if the request URL belongs to the list of first party hosts, false otherwise
     */
    boolean isFirstPartyUrl(@NotNull String url);

    /**
     * Checks if provided host is a first party or not.
     * @param url the URL to be checked
     * @return true if the request URL belongs to the list of first party hosts, false otherwise
     */
    boolean isFirstPartyUrl(@NotNull HttpUrl url);
}
