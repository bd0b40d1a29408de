/*
 * Supplies a do-nothing overscroll behaviour as one shared instance. Scroll and fling requests go
 * straight to the supplied callbacks, no visual modifier is added, and it never reports an active
 * effect.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import unnamed.Nullable;

/** Overscroll effect that passes scroll and fling deltas through unchanged and draws nothing. */
public final class NoOverscrollEffect implements OverscrollHandler {
    public static final int $stable = 0;
    @NotNull
    public static final NoOverscrollEffect INSTANCE = new NoOverscrollEffect();

    private NoOverscrollEffect() {
    }

    @Override // unnamed.OverscrollHandler
    public long applyToScroll_Rhakbz0(long delta, int source, @NotNull Function1<? super PackedOffset, PackedOffset> performScroll) {
        // Boxes the packed delta, lets performScroll consume it, and returns that callback's
        // result unchanged, so the caller sees exactly what the scroll consumed.
        return performScroll.invoke(PackedOffset.box_impl(delta)).unbox_impl();
    }

    @Override // unnamed.OverscrollHandler
    @Nullable
    public Object applyToFling_BMRW4eQ(long velocity, @NotNull Function2<? super PackedVelocity, ? super Continuation<? super PackedVelocity>, ? extends Object> performFling, @NotNull Continuation<? super Unit> continuation) {
        Object invoke;
        invoke = performFling.invoke(PackedVelocity.box_impl(velocity), continuation);
        // If the fling suspended, the suspension marker is passed back so the caller's coroutine
        // waits. Otherwise the returned velocity is discarded and Unit signals completion.
        return invoke == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? invoke : Unit.INSTANCE;
    }

    @Override // unnamed.OverscrollHandler
    @NotNull
    public Modifier getEffectModifier() {
        Modifier modifier;
        modifier = Modifier.Companion;
        return modifier;
    }

    @Override // unnamed.OverscrollHandler
    public boolean isInProgress() {
        return false;
    }
}
