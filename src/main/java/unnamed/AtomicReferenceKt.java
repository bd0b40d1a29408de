/*
 * Kotlin-style helpers over an AtomicReference: getValue and setValue pass straight through to get
 * and set, and loop keeps handing the action the reference together with a fresh read of its
 * value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AtomicReferenceKt {
    @NonNull
    public static final <T> T getValue(@NonNull AtomicReference<T> reference) {
        return reference.get();
    }

    /**
     * Has an empty body and does nothing when called.
     */
    public static void getValue$annotations(AtomicReference atomicReference) {
    }

    // Runs the action forever with the current value; only leaving through an exception ends it.
    public static final <T> void loop(@NonNull AtomicReference<T> reference, @NonNull Function2<? super AtomicReference<T>, ? super T, Unit> action) {
        while (true) {
            action.invoke(reference, getValue(reference));
        }
    }

    public static final <T> void setValue(@NonNull AtomicReference<T> reference, T value) {
        reference.set(value);
    }
}
