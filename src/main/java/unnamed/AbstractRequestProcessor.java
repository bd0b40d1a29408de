/*
 * Declares one abstract hook that returns an int for a context, a holder and an inspect flag.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractRequestProcessor {

    protected abstract int processRequest(Context context, ProviderInfoHolder candidate, boolean inspect);
}
