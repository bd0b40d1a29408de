package nl.brisabex.android.availability.network

/**
 * The ApiMapper should be used to map received API data into different data objects.
 */
interface ApiMapper<in I, out O> {
    /**
     * Maps input to output.
     */
    operator fun invoke(input: I): O?
}
