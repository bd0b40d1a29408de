/*
 * Supplies the ViewModel framework with a terms-and-conditions view model bound to one seller id
 * and API, both fixed when the factory is built.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import nl.brisabex.android.fragment.dialog.termsandconditions.TermsAndConditionsViewModel;

@StabilityInferred(parameters = 0)
public final class TermsAndConditionsViewModelFactory implements ViewModelProvider.Factory {
    public static final int $stable = 8;

    @NotNull
    private final TermsAndConditionsApi api;

    @NotNull
    private final String sellerId;

    public TermsAndConditionsViewModelFactory(@NotNull TermsAndConditionsApi api, @NotNull String sellerId) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(sellerId, "sellerId");
        this.api = api;
        this.sellerId = sellerId;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked: a TermsAndConditionsViewModel is built regardless, so
        // callers must request that class or a supertype for the unchecked cast to hold.
        return (T) new TermsAndConditionsViewModel(this.api, this.sellerId);
    }
}
