package unnamed

/**
 * Class providing the workSpecId and its generation.
 */
data class WorkGenerationalId(
    /**
     * The WorkSpec id
     */
    val workSpecId: String,
    /**
     * The generation of the WorkSpec
     */
    val generation: Int,
)
