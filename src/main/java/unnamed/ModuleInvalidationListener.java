/*
 * Callback that receives a non-null AppModule when that module is reported invalidated.
 */
package unnamed;

public interface ModuleInvalidationListener {
    void notifyModuleInvalidated(@KotlinNotNull AppModule module);
}
