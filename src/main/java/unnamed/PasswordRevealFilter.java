/*
 * Input transformation that decides which just-typed character of a secure text field stays
 * visible. Each edit is checked in transformInput: one change that inserts exactly one character
 * where nothing was replaced, with no selection, moves the reveal to that character's start
 * offset; any other edit clears it to -1. Before storing a new offset, scheduleHide is invoked so
 * the caller can hide it later through hide(). The offset lives in snapshot int state, so Compose
 * readers see each update.
 */
package unnamed;

import androidx.compose.foundation.text2.input.InputTransformation;
import androidx.compose.foundation.text2.input.TextFieldBuffer;
import androidx.compose.ui.text.TextRange;

@StabilityInferred(parameters = 1)
@SourceDebugExtension({"SMAP\nBasicSecureTextField.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BasicSecureTextField.kt\nandroidx/compose/foundation/text2/PasswordRevealFilter\n+ 2 SnapshotIntState.kt\nandroidx/compose/runtime/SnapshotIntStateKt__SnapshotIntStateKt\n*L\n1#1,523:1\n75#2:524\n108#2,2:525\n*S KotlinDebug\n*F\n+ 1 BasicSecureTextField.kt\nandroidx/compose/foundation/text2/PasswordRevealFilter\n*L\n412#1:524\n412#1:525,2\n*E\n"})
public final class PasswordRevealFilter implements InputTransformation {
    public static final int $stable = 0;

    @NotNull
    private final Function0<Unit> scheduleHide;

    @NotNull
    private final MutableIntState revealCodepointIndexState;

    public PasswordRevealFilter(@NotNull Function0<Unit> scheduleHide) {
        super();
        this.scheduleHide = scheduleHide;
        // -1 means no character is revealed.
        this.revealCodepointIndexState = SnapshotIntStateKt.mutableIntStateOf(-1);
    }

    private final void setRevealCodepointIndex(int i) {
        this.revealCodepointIndexState.setIntValue(i);
    }

    public final int getRevealCodepointIndex$foundation_release() {
        return this.revealCodepointIndexState.getIntValue();
    }

    @NotNull
    public final Function0<Unit> getScheduleHide() {
        return this.scheduleHide;
    }

    public final void hide() {
        setRevealCodepointIndex(-1);
    }

    @Override
    public void transformInput(@NotNull TextFieldCharSequence originalValue, @NotNull TextFieldBuffer buffer) {
        // Example: typing one char at offset 3 gives a single change with range 3..4 (length 1)
        // and original range 3..3 (length 0), so it passes; a two-char paste, a deletion or a
        // replacement fails a check and clears the reveal.
        if (buffer.getChanges().getChangeCount() != 1 || TextRange.getLength_impl(buffer.getChanges().getRange__jx7JFs(0)) != 1 || TextRange.getLength_impl(buffer.getChanges().getOriginalRange__jx7JFs(0)) != 0 || buffer.hasSelection()) {
            setRevealCodepointIndex(-1);
            return;
        }
        int min_impl = TextRange.getMin_impl(buffer.getChanges().getRange__jx7JFs(0));
        // Typing again at the same offset neither reschedules the hide nor rewrites the state.
        if (getRevealCodepointIndex$foundation_release() != min_impl) {
            this.scheduleHide.invoke();
            setRevealCodepointIndex(min_impl);
        }
    }
}
