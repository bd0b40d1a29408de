/*
 * Network logging interceptor that routes each call to one of two loggers, a pretty logger or the
 * standard OkHttp logging interceptor, chosen by a flag. One shared INSTANCE is configured from
 * debug settings and added to an HTTP client builder by addInterceptorTo. Level and truncation
 * settings are forwarded to the underlying loggers, so those getters read the loggers' current
 * state rather than local fields.
 */
package unnamed;

import java.io.IOException;

import com.evtetec.android.core.base.settings.DebugSettings2;

import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor.Level;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class PrettyNetworkLogger implements ChainInterceptor {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        public final void addInterceptorTo(@NotNull HttpClient.Builder okHttpClientBuilder, @NotNull DebugSettings2 debugSettings) {
            Intrinsics.checkNotNullParameter(okHttpClientBuilder, "builder");
            Intrinsics.checkNotNullParameter(debugSettings, "settings");
            // Settings are applied to the shared instance, so configuring a second builder also
            // changes logging for every client that already holds it.
            PrettyNetworkLogger logger = PrettyNetworkLogger.INSTANCE;
            logger.setPrettyLoggerEnabled(debugSettings.getPrettyNetworkLoggerEnabled());
            // Level.valueOf needs the stored string to match an enum constant name exactly;
            // otherwise it throws IllegalArgumentException.
            logger.setOkHttpLevel(Level.valueOf(debugSettings.getNetworkLogLevel()));
            logger.setTruncateLongBodies(debugSettings.getPrettyNetworkLoggerTruncateLongBodies());
            okHttpClientBuilder.addInterceptor(logger);
        }
    }

    @NotNull
    public static final Companion Companion;
    @SingletonInstance
    @NotNull
    public static final PrettyNetworkLogger INSTANCE;
    @NotNull
    private final HttpLoggingInterceptor defaultLogger;
    @NotNull
    private final HttpLoggingInterceptor2 prettyLogger;
    private boolean prettyLoggerEnabled;

    static {
        Companion = new Companion(null);
        INSTANCE = new PrettyNetworkLogger();
    }

    public PrettyNetworkLogger() {
        // Built with its default arguments, so its level stays at the library default until
        // setOkHttpLevel runs.
        this.defaultLogger = new HttpLoggingInterceptor(null, 1, null);
        this.prettyLogger = new HttpLoggingInterceptor2();
        this.prettyLoggerEnabled = true;
    }

    @JvmStatic
    public static final void addInterceptorTo(@NotNull HttpClient.Builder builder, @NotNull DebugSettings2 settings) {
        // Static bridge to the companion method.
        PrettyNetworkLogger.Companion.addInterceptorTo(builder, settings);
    }

    @NotNull
    public final Level getOkHttpLevel() {
        return this.defaultLogger.getLevel();
    }

    public final boolean getPrettyLoggerEnabled() {
        return this.prettyLoggerEnabled;
    }

    public final boolean getTruncateLongBodies() {
        return this.prettyLogger.getTruncateLongBodies();
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // Only one logger sees each request. The flag is read on every call, so toggling it takes
        // effect on the next request.
        return this.prettyLoggerEnabled ? this.prettyLogger.intercept(chain) : this.defaultLogger.intercept(chain);
    }

    public final void setOkHttpLevel(@NotNull Level value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.defaultLogger.level(value);
    }

    public final void setPrettyLoggerEnabled(boolean value) {
        this.prettyLoggerEnabled = value;
    }

    public final void setTruncateLongBodies(boolean value) {
        this.prettyLogger.setTruncateLongBodies(value);
    }
}
