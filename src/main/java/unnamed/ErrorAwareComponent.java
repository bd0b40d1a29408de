/*
 * Merges the error, view, processing, view-handling and action-handling contracts into one
 * component type. DefaultImpls.onError forwards to ErrorHandling's default implementation.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.adyen.checkout.core.exception.CheckoutException;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface ErrorAwareComponent extends ErrorHandling, ViewComponent, ProcessingHandling, ViewHandling, ActionHandling {

    public static final class DefaultImpls {
        public static void onError(@NotNull ErrorAwareComponent errorAwareComponent, @NotNull CheckoutException e) {
            // Only the exception is null-checked here. The component is passed through unchecked.
            Intrinsics.checkNotNullParameter(e, "e");
            ErrorHandling.DefaultImpls.onError(errorAwareComponent, e);
        }
    }
}
