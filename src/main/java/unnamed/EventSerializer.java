/*
 * Turns any object into a String, failing with SerializationException.
 */
package unnamed;

import com.optimizely.ab.event.internal.serializer.SerializationException;

public interface EventSerializer {
    public <T> String serialize(T obj) throws SerializationException;
}
