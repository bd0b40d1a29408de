package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Builds a TypeAdapter for the type given by typeToken. The Gson instance is passed in for use
 * while creating it.
 */
public interface GsonAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, wxf<T> typeToken);
}
