/*
 * Single-method factory that returns a Gson TypeAdapter for a given Gson instance and type token.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterProvider {
    com.google.gson.TypeAdapter create(com.google.gson.Gson gson, TypeToken typeToken);
}
