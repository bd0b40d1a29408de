package com.evtetec.android.base;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * Holds two shared Jackson mappers built once in the static initializer. Both ignore unknown JSON
 * properties and read unrecognised enum constants as null instead of failing.
 */
public final class Mapper {

    private Mapper() {
    }

    private static ObjectMapper camelCasemapper;
    private static ObjectMapper snakeCaseMapper;
    static {
        createCamelCaseMapper();
        createSnakeCaseMapper();
    }

    private static void createCamelCaseMapper() {
        camelCasemapper = new ObjectMapper();
        camelCasemapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        camelCasemapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
    }

    private static void createSnakeCaseMapper() {
        snakeCaseMapper = new ObjectMapper();
        snakeCaseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Maps Java names to snake case keys. For example, the field imageId is read from and
        // written to the key image_id.
        snakeCaseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        // Dates are written as text instead of numeric timestamps.
        snakeCaseMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        snakeCaseMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
    }

    /**
     * Get camel case naming ObjectMapper.
     *
     * @return The camel case naming ObjectMapper.
     */
    public static ObjectMapper getCamelCase() {
        return camelCasemapper;
    }

    /**
     * Get snake case naming ObjectMapper.
     *
     * @return The snake case naming ObjectMapper.
     */
    public static ObjectMapper getSnakeCased() {
        return snakeCaseMapper;
    }

    /**
     * Deserialize a snake case json string. Any exception leads to null.
     *
     * @param <T> The type
     * @param json The string
     * @param clazz The class
     *
     * @return The result
     */
    public static <T> T object(String json, Class<T> clazz) {
        // Any exception is logged and turns into null. A JSON literal null also returns null, so
        // callers cannot tell the two cases apart.
        try {
            return objectOrThrow(json, clazz);
        } catch (Exception e) {
            Log.w("Mapper", "exception caught", e);
            return null;
        }
    }

    /**
     * Deserialize a snake case json string.
     *
     * @param <T>   The wrapped type
     * @param json  the string
     * @param clazz the class
     *
     * @return The deserialized json
     *
     * @throws IOException exception
     */
    public static <T> T objectOrThrow(String json, Class<T> clazz) throws IOException {
        // Uses the snake case mapper. camelCase keys in the input are silently ignored as unknown
        // rather than raising an error.
        return snakeCaseMapper.readValue(json, clazz);
    }

    /**
     * Serialize object to json.<p> All exceptions result to null </p>
     *
     * <p> Keep in mind that this method is only reliable for jackson annotated classes </p>
     *
     * @param o the object
     *
     * @return string representation
     */
    public static String string(Object o) {
        // Output uses snake case keys, matching what objectOrThrow expects.
        try {
            return snakeCaseMapper.writeValueAsString(o);
        } catch (Exception e) {
            Log.e("Mapper", "exception caught", e);
            return null;
        }
    }
}
