/*
 * Singleton factory that builds a registry entry linking TargetComponent to the container's
 * provider for SourceComponent.
 */
package unnamed;

public final class ComponentFactory implements InstanceFactory {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    private ComponentFactory() {
    }

    @Override
    public final Object create(DependencyContainer container) {
        return new ComponentRegistry.Entry(TargetComponent.class, container.getProvider(SourceComponent.class));
    }
}
