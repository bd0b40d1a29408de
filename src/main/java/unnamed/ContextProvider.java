/*
 * Supplies a Context taken from the wrapped ContextSource, passing it through
 * ProvisionChecks.checkNotNull before returning it, both directly and as the untyped value behind
 * provide().
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements ValueProvider {
    private final ContextSource contextSource;

    public ContextProvider(ContextSource contextSource) {
        super();
        this.contextSource = contextSource;
    }

    public final Context getContext() {
        Context source = this.contextSource.getContext();
        ProvisionChecks.checkNotNull(source);
        return source;
    }

    @Override
    public final Object provide() {
        return this.getContext();
    }
}
