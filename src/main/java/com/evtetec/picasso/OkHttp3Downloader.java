package com.evtetec.picasso;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;

import nl.brisabex.android.utils.TrustUtil;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * A {@link Downloader} which uses OkHttp3 to download images.
 * <p/>
 * Instances of this class will create their own {@link Call.Factory}. For more
 * information, see {@link OkHttpClient}.
 */
public final class OkHttp3Downloader implements Downloader {
    /**
     * Hands the builder to TrustUtil for its socket factory and returns the same builder so the
     * calls can be chained.
     */
    private static OkHttpClient.Builder addSslSocket(OkHttpClient.Builder builder) {
        TrustUtil.get().addSslSocketFactoryTo(builder);
        return builder;
    }

    private final Call.Factory client;
    private final okhttp3.Cache cache;

    /**
     * Create new downloader that uses OkHttp. This will install an image cache
     * into your application cache directory.
     *
     * @param context application context.
     */
    public OkHttp3Downloader(final Context context) {
        this(Utils.createDefaultCacheDir(context));
    }

    /**
     * Create a new downloader that uses OkHttp. Optionally, this allows you to specify the
     * directory to use for the HTTP response cache.
     *
     * @param cacheDir The directory in which the cache should be stored.
     */
    public OkHttp3Downloader(final File cacheDir) {
        this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
    }

    /**
     * Create new downloader that uses OkHttp. This will install an image cache
     * into your application cache directory.
     *
     * @param context application context.
     * @param maxSize The size limit for the cache.
     */
    public OkHttp3Downloader(final Context context, final long maxSize) {
        this(Utils.createDefaultCacheDir(context), maxSize);
    }

    /**
     * Create a new downloader that uses OkHttp. Optionally, this allows you to specify the
     * directory to use for the HTTP response cache.
     *
     * @param cacheDir The directory in which the cache should be stored.
     * @param maxSize  The size limit for the cache.
     */
    public OkHttp3Downloader(final File cacheDir, final long maxSize) {
        // The whole chain builds one client, with the socket setup and this disk cache, and every
        // load shares that client.
        this(addSslSocket(new OkHttpClient.Builder())
                .cache(new okhttp3.Cache(cacheDir, maxSize))
                .build());
    }

    private OkHttp3Downloader(OkHttpClient client) {
        this.client = client;
        // Kept so shutdown can close the response cache. It is null when the client has no cache.
        this.cache = client.cache();
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        // A policy of zero leaves this null, so OkHttp's normal HTTP caching rules apply.
        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // If nothing is cached, FORCE_CACHE makes OkHttp answer 504, and the code check
                // below turns that into a ResponseException.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    // noCache makes OkHttp validate with the server instead of serving the stored
                    // copy directly.
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    // noStore keeps this response out of the disk cache.
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()));
        int responseCode = response.code();
        // OkHttp follows redirects itself, so 300 and above is a failure here. The body is closed
        // first to release the connection.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        // Also true for a conditional request that the server answered with 304.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // -1 when the length is unknown.
        long contentLength = responseBody.contentLength();

        // The stream stays open, and the caller must close it to free the connection.
        return new Response(responseBody.byteStream(), fromCache, contentLength);
    }


    @Override
    public void shutdown() {
        if (cache != null) {
            try {
                // A failed close is ignored because nothing more can be done at shutdown.
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
