/*
 * Wraps an nfj delegate and exposes its query string, query bundle and request id through getters
 * that forward to the delegate's zzb, zza and zzd. The static generate method creates a g0k from
 * the context, ad format and optional request info, then hands the callback to its zzb instead of
 * returning anything.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdFormat;

@InternalApi
public class AdQueryInfo {

    private final nfj delegate;

    public AdQueryInfo(nfj delegate) {
        this.delegate = delegate;
    }

    @InternalApi
    public static void generate(@RecentlyNonNull Context context, @RecentlyNonNull AdFormat adFormat,
                                @Nullable2 fd requestInfo, @RecentlyNonNull qub callback) {
        // A null requestInfo reaches g0k as null; otherwise only the value of its zza() is passed
        // on.
        new g0k(context, adFormat, requestInfo == null ? null :
                requestInfo.zza()).zzb(callback);
    }

    @RecentlyNonNull
    @InternalApi
    public String getQuery() {
        return delegate.zzb();
    }

    @RecentlyNonNull
    @InternalApi
    public Bundle getQueryBundle() {
        return delegate.zza();
    }

    @RecentlyNonNull
    @InternalApi
    public String getRequestId() {
        return delegate.zzd();
    }

    @NonNull
    public final nfj getDelegate() {
        return delegate;
    }
}
