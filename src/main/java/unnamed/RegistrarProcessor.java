/*
 * Hook that turns a ComponentRegistrar into its list of components; NOOP returns the registrar's
 * own components unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    RegistrarProcessor NOOP = (componentRegistrar) -> componentRegistrar.getComponents();

    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
