package unnamed;

import androidx.lifecycle.b0;
import androidx.lifecycle.d0;

public final class ViewModelExtensionsKt {

    /** Retrieves a view model of type [VM]. */
    @InlineOnly
    public static final <VM extends b0> VM get(d0 provider) {
        KotlinIntrinsics.checkNotNullParameter(provider, "<this>");
        // The class passed below is only the upper bound; the inlined call substitutes VM's class
        // at each call site.
        KotlinIntrinsics.reifiedOperationMarker(4, "VM");
        return (VM) provider.get(b0.class);
    }

    /**
     * Extracts default view model creation extras based on the owner implementation.
     */
    @NotNull
    public static final CreationExtras defaultCreationExtras(@NotNull ViewModelOwner owner) {
        KotlinIntrinsics.checkNotNullParameter(owner, "owner");
        // Owners that provide no defaults of their own get the shared empty extras.
        return owner instanceof androidx.lifecycle.h
                ? ((androidx.lifecycle.h) owner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }
}
