/*
 * Provides a new f1 on each get() call. It fetches a member injector from injectorProvider,
 * creates the instance, injects its members and returns it after a null check.
 */
package unnamed;

public final class SdkComponentFactory implements mq4 {
    public final PlaceholderHolder placeholderHolder;
    public final grb<fx8<com.userzoom.sdk.f1>> injectorProvider;

    public SdkComponentFactory(PlaceholderHolder placeholderHolder,
                               grb<fx8<com.userzoom.sdk.f1>> injectorProvider) {
        this.placeholderHolder = placeholderHolder;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public final Object get() {
        // The injector is fetched anew on every call. Nothing is cached between calls, so each
        // result is a separate instance.
        fx8<com.userzoom.sdk.f1> injector = this.injectorProvider.get();
        ms6.checkNotNullParameter(injector, "injector");
        com.userzoom.sdk.f1 instance = new com.userzoom.sdk.f1();
        injector.injectMembers(instance);
        return wgb.checkNotNull(instance,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
