/*
 * Supplies JUnit theory parameters from the ints array of the parameter's TestedOn annotation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.junit.experimental.theories.PotentialAssignment;

public class IntArrayValueSource extends ParameterSupplier {
    @Override // unnamed.ParameterSupplier
    public List<PotentialAssignment> getValueSources(ParameterSignature sig) {
        List<PotentialAssignment> result = new ArrayList<>();
        // Gives one assignment per array entry, in array order, each named ints, and duplicate
        // entries give duplicate assignments.
        for (int val : ((TestedOn) sig.getAnnotation(TestedOn.class)).ints()) {
            result.add(PotentialAssignment.forValue("ints", Integer.valueOf(val)));
        }
        return result;
    }
}
