/*
 * Provides a property delegate that creates a ViewModel on first access and then returns the same
 * instance on every later read. The delegate uses the owner's ViewModelStore and a factory from
 * factoryProducer.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelsKt {
    public static final <R extends ViewModel> ValueGetter<androidx.fragment.app.k, R> viewModels(final Function0<? extends ViewModelProvider.Factory> factoryProducer) {
        Intrinsics.checkNotNullParameter(factoryProducer, "factoryProducer");
        Intrinsics.needClassReification();
        return new ValueGetter<androidx.fragment.app.k, R>() {
            @Nullable
            private R cached;

            @Override // unnamed.ValueGetter
            @NotNull
            public R getValue(@NotNull androidx.fragment.app.k thisRef, @NotNull KProperty<?> property) {
                Intrinsics.checkNotNullParameter(thisRef, "thisRef");
                Intrinsics.checkNotNullParameter(property, "property");
                R r = this.cached;
                // The provider is built only on the first read, so factoryProducer is invoked at
                // most once per successful creation. Later reads return the cached value, even if
                // a different thisRef is passed in.
                if (r == null) {
                    // Because the provider uses thisRef's ViewModelStore, the instance is shared
                    // with anything else that uses the same store and class.
                    ViewModelProvider provider = new ViewModelProvider(thisRef.getViewModelStore(), factoryProducer.invoke(), null, 4, null);
                    Intrinsics.reifiedOperationMarker(4, "R");
                    r = (R) provider.get(ViewModel.class);
                    this.cached = r;
                }
                Intrinsics.checkNotNull(r);
                return r;
            }
        };
    }
}
