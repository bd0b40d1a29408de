/*
 * Abstract base whose only public constructor takes a Kotlin default-constructor marker and
 * delegates to the private constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NonInstantiableBase {
    private NonInstantiableBase() {
    }

    public NonInstantiableBase(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
