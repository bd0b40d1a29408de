/*
 * Supplies the app's package name by taking a Context from the injected provider and passing it to
 * PackageNameModule.packageName, rejecting a null result.
 */
package unnamed;

import android.content.Context;

public final class PackageNameFactory implements Factory<String> {
    private final InjectorProvider<Context> contextProvider;

    @Override
    public String get() {
        // The provider is queried on every get call, and the resulting name is not cached.
        return packageName(this.contextProvider.get());
    }

    public PackageNameFactory(InjectorProvider<Context> injectorProvider) {
        this.contextProvider = injectorProvider;
    }

    public static PackageNameFactory create(InjectorProvider<Context> injectorProvider) {
        return new PackageNameFactory(injectorProvider);
    }

    public static String packageName(Context context) {
        return Preconditions.checkNotNull(PackageNameModule.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
