/*
 * Immutable holder pairing a possibly null Intent with a flag saying whether the home page stays
 * in the back stack; both are set once in the constructor and only read afterwards.
 */
package unnamed;

import android.content.Intent;
import androidx.annotation.Nullable;

public final class BackStackIntent {
    @Nullable
    private final Intent intent;

    private final boolean keepHomePageInBackStack;

    public BackStackIntent(
        @Nullable Intent intent,
        boolean keepHomePageInBackStack
    ) {
        this.intent = intent;
        this.keepHomePageInBackStack = keepHomePageInBackStack;
    }

    @Nullable
    public final Intent getIntent() {
        return intent;
    }

    public final boolean getKeepHomePageInBackStack() {
        return keepHomePageInBackStack;
    }
}
