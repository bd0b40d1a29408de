/*
 * Injects a dependency into a consumer by wrapping the stored provider with LazyUtils.lazy and
 * assigning the result to the consumer's dependency field.
 */
package unnamed;

public final class LazyMembersInjector implements MembersInjector {
    public final InjectorProvider<Dependency> provider;

    public LazyMembersInjector(DependencyProvider provider) {
        this.provider = provider;
    }

    @Override // unnamed.MembersInjector
    public final void injectMembers(Object obj) {
        // Any object that is not a DependencyConsumer causes a ClassCastException here.
        DependencyConsumer consumer = (DependencyConsumer) obj;
        consumer.dependency = LazyUtils.lazy(this.provider);
    }
}
