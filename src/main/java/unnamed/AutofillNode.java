/*
 * Holds one autofill target: its autofill types, a mutable bounding box, an optional fill callback
 * and an integer id. Each constructed node draws a new id from a synchronized counter in the
 * companion, so ids increase across all nodes in the process. equals and hashCode compare only the
 * types, the box and the callback, so two nodes with different ids can still be equal.
 */
package unnamed;

import androidx.compose.ui.autofill.AutofillType;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Autofill entry holding its autofill types, its bounding box and the callback that fills it.
 */
@StabilityInferred(
  parameters = 0
)
@ExperimentalComposeUiApi
public final class AutofillNode {
    @NotNull
    public static final AutofillNode.AutofillNodeCompanion Companion = new AutofillNode.AutofillNodeCompanion((DefaultConstructorMarker)null);
    @NotNull
    private final List<AutofillType> autofillTypes;
    @Nullable
    private MenuRect boundingBox;
    @Nullable
    private final UnaryFunction<String, Unit> onFill;
    /**
     * Left out of equals and hashCode.
     */
    private final int id;
    /**
     * Shared counter, read and written only inside generateId under the companion's lock.
     */
    private static int previousId;
    public static final int $stable;

    public AutofillNode(@NotNull List<? extends AutofillType> autofillTypes, @Nullable MenuRect boundingBox, @Nullable UnaryFunction<? super String, Unit> onFill) {
        this.autofillTypes = (List<AutofillType>) autofillTypes;
        this.boundingBox = boundingBox;
        this.onFill = (UnaryFunction<String, Unit>) onFill;
        // The first node created gets 1 and the second gets 2, because the counter starts at 0 and
        // is incremented before it is read.
        this.id = Companion.generateId();
    }

    // Applies default values for the parameters flagged in defaultMask.
    public AutofillNode(List autofillTypes, MenuRect boundingBox, UnaryFunction onFill, int defaultMask, DefaultConstructorMarker marker) {
        // For example, mask 3 replaces the types with an empty list and the box with null; onFill
        // is always the given value, because no mask bit covers it.
        this((defaultMask & 1) != 0 ? CollectionsKt.emptyList() : autofillTypes, (defaultMask & 2) != 0 ? null : boundingBox, onFill);
    }

    @NotNull
    public final List<AutofillType> getAutofillTypes() {
        return this.autofillTypes;
    }

    @Nullable
    public final MenuRect getBoundingBox() {
        return this.boundingBox;
    }

    @Nullable
    public final UnaryFunction<String, Unit> getOnFill() {
        return this.onFill;
    }

    public final int getId() {
        return this.id;
    }

    public final void setBoundingBox(@Nullable MenuRect boundingBox) {
        this.boundingBox = boundingBox;
    }

    @Override
    public int hashCode() {
        int result = this.autofillTypes.hashCode() * 31;
        // setBoundingBox can replace the box, so the hash can change over the node's lifetime.
        MenuRect boundingBox = this.boundingBox;
        // The whole hash equals types*961 + box*31 + onFill, with null counted as 0; a types hash
        // of 1 with no box and no callback gives 961.
        result = (result + (boundingBox != null ? boundingBox.hashCode() : 0)) * 31;
        UnaryFunction<String, Unit> onFill = this.onFill;
        return result + (onFill != null ? onFill.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AutofillNode)) {
            return false;
        }
        AutofillNode node = (AutofillNode) other;
        if (!KotlinIntrinsics.areEqual(this.autofillTypes, node.autofillTypes)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.boundingBox, node.boundingBox)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.onFill, node.onFill)) {
            return false;
        }
        return true;
    }

    static {
        $stable = 8;
    }

    @SourceDebugExtension("SMAP\nAutofill.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Autofill.kt\nandroidx/compose/ui/autofill/AutofillNode$Companion\n+ 2 JvmActuals.jvm.kt\nandroidx/compose/ui/platform/JvmActuals_jvmKt\n*L\n1#1,105:1\n35#2:106\n*S KotlinDebug\n*F\n+ 1 Autofill.kt\nandroidx/compose/ui/autofill/AutofillNode$Companion\n*L\n82#1:106\n*E\n")
    public static final class AutofillNodeCompanion {
        private AutofillNodeCompanion() {
        }

        private final int generateId() {
            int id;
            // The lock makes the increment and the read atomic, so concurrent constructors never
            // receive the same id.
            synchronized(this) {
                AutofillNode.previousId = AutofillNode.previousId + 1;
                id = AutofillNode.previousId;
            }
            return id;
        }

        public AutofillNodeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
