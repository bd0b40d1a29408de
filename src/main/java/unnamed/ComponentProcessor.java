/*
 * Returns a registrar's components in their original order. The factory of each named component is
 * replaced by one that brackets creation between y35.pushTrace and y35.popTrace.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class ComponentProcessor implements yh2 {

    @Override
    public List<mg2<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<mg2<?>> processedComponents = new ArrayList<>();
        for (final mg2<?> component : componentRegistrar.getComponents()) {
            final String componentName = component.getName();
            mg2<?> processedComponent = component;
            // Components with a null name are added unchanged, with no tracing.
            if (componentName != null) {
                // Wrap the factory so that creating a named component is traced
                processedComponent = component.withFactory(componentContainer -> {
                    try {
                        y35.pushTrace(componentName);
                        // component is the unwrapped original, so this calls its own factory
                        // rather than the wrapper.
                        return component.getFactory().create(componentContainer);
                    } finally {
                        // In a finally block, so the pushed trace is popped even when the factory
                        // throws.
                        y35.popTrace();
                    }
                });
            }
            processedComponents.add(processedComponent);
        }
        return processedComponents;
    }
}
