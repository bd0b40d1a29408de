package unnamed;

import com.evtetec.android.core.utils.activity.StackBaseType;

/**
 * Provides the stack type.
 */
public interface StackTypeProvider {

    /**
     * Provides stack type.
     *
     * @return stack type
     */
    @NotNull
    StackBaseType getStackType();
}
