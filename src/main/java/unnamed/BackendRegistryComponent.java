/*
 * Dagger-style module binding BackendRegistryModule as the BackendRegistry implementation.
 */
package unnamed;

@DiModule
public abstract class BackendRegistryComponent {

    @Binds
    abstract BackendRegistry backendRegistry(BackendRegistryModule module);

}
