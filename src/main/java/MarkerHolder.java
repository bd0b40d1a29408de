/*
 * Abstract base requiring subclasses to supply a MapMarker; both constructors end in the same
 * protected no-argument one.
 */
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class MarkerHolder {
    protected MarkerHolder() {
    }

    @NotNull
    public abstract MapMarker getMarker();

    public MarkerHolder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
