package unnamed;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterProvider {
    /**
     * Returns the adapter for the given type, as part of Gson's adapter lookup.
     */
    com.google.gson.b create(com.google.gson.a gson, TypeToken typeToken);
}
