package unnamed

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * The shared Jackson mappers of the app.
 */
object JsonMapperProvider {

    /**
     * Property names as in the code (camelCase); unknown properties are skipped.
     */
    @JvmStatic
    val camelCase: ObjectMapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * The value as JSON, or null when it cannot be written.
     */
    @JvmStatic
    fun string(value: Any?): String? = runCatching { camelCase.writeValueAsString(value) }.getOrNull()
}
