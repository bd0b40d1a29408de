/*
 * Represents a page's state as a small hierarchy of singleton subclasses carrying no data: Failed,
 * Empty and Loading. Each has a private constructor and one shared INSTANCE, so callers can tell
 * states apart by identity or type alone. The public constructor taking a DefaultConstructorMarker
 * forwards to the private no-argument one and is how the nested states are built.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(
        parameters = 1
)
public abstract class PageState {
    public static final int $stable = 0;

    /**
     * Holds no state, so every PageState differs only by its concrete class.
     */
    private PageState() {
    }

    // Synthetic constructor used by the nested states.
    public PageState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    @StabilityInferred(
            parameters = 1
    )
    public static final class Failed extends PageState {
        @NotNull
        public static final Failed INSTANCE = new Failed();
        public static final int $stable = 0;

        private Failed() {
            // The null marker only selects the overload that forwards to the private constructor.
            super((DefaultConstructorMarker)null);
        }
    }

    @StabilityInferred(
            parameters = 1
    )
    public static final class Empty extends PageState {
        @NotNull
        public static final Empty INSTANCE = new Empty();
        public static final int $stable = 0;

        private Empty() {
            super((DefaultConstructorMarker)null);
        }
    }

    @StabilityInferred(
            parameters = 1
    )
    public static final class Loading extends PageState {
        @NotNull
        public static final Loading INSTANCE = new Loading();
        public static final int $stable = 0;

        private Loading() {
            super((DefaultConstructorMarker)null);
        }
    }
}
