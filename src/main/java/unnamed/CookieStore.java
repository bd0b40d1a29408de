package unnamed;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * A cookie store receives cookies from HTTP responses and provides cookies for outgoing HTTP
 * requests.
 */
public interface CookieStore {
    /**
     * Saves [cookies] from an HTTP response to this store.
     */
    void saveFromResponse(@NotNull HttpUrl url, @NotNull List<Cookie> cookies);

    /**
     * Returns cookies to be included in an HTTP request to [url].
     *
     * If no cookies apply to this request, this should return an empty list.
     */
    @NotNull
    List<Cookie> loadForRequest(@NotNull HttpUrl url);

    @NotNull
    CookieStoreCompanion Companion = CookieStoreCompanion.$$INSTANCE;

    /** A cookie store that never accepts any cookies. */
    @SingletonInstance
    @NotNull
    CookieStore NO_COOKIES = new CookieStoreCompanion.NoCookieStore();

    final class CookieStoreCompanion {
        private CookieStoreCompanion() {
        }

        /**
         * Discards every saved cookie and never returns any, so requests through it carry no
         * cookies.
         */
        private static final class NoCookieStore implements CookieStore {
            @Override
            public void saveFromResponse(@NotNull HttpUrl url, @NotNull List<Cookie> cookies) {
                // The checks still run, so null arguments fail here even though nothing is stored.
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(cookies, "cookies");
            }

            @NotNull
            @Override
            public List<Cookie> loadForRequest(@NotNull HttpUrl url) {
                Intrinsics.checkNotNullParameter(url, "url");

                // Returns an empty list rather than null, as the interface contract asks when no
                // cookies apply.
                return kotlin.collections.CollectionsKt.emptyList();
            }
        }

        static final CookieStoreCompanion $$INSTANCE = new CookieStoreCompanion();
    }
}
